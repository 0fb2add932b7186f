/*
 * Supplies the two-level drawer list from a list of group names and a map from each group name to
 * its child names. Child lookups go through the group's name, so every group in the list needs an
 * entry in the map. Rows are inflated only when no recycled view is passed in, and only their text
 * is reset on reuse.
 */
package com.ixravex.velleto.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixravex.cinemaxuae.R;

import java.util.HashMap;
import java.util.List;

public class DrawerMenuAdapter extends BaseExpandableListAdapter {


    private Context context;
    private List<String> groups;
    /**
     * Keyed by group name, so two groups with the same name would share one child list.
     */
    private HashMap<String, List<String>> childrenMap;

    public DrawerMenuAdapter(Context context,
                             List<String> groups,
                             HashMap<String, List<String>> childrenMap) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenMap;
    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // A group missing from the map makes get return null, and this line then throws.
        return this.childrenMap.get(this.groups.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, and hasStableIds reports false accordingly.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {

        final String childNameText = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent, so the layout params on the layout file's root view are
            // not applied.
            convertView = inflater.inflate(R.layout.explistchild_list_item,
                    null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childNameText);



        return convertView;
    }



    @Override
    public int getChildrenCount(int groupPosition) {
        // Groups with an empty list, which in the main drawer means every group but Offer, report
        // zero children and show no rows when expanded.
        return this.childrenMap.get(this.groups.get(groupPosition))
                .size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }


    @Override
    public int getGroupCount() {
        return this.groups.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String groupName = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.explistheader_list_group, null);
        }

        TextView groupTextView = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        // The bold typeface is set on every bind, so a reused view always ends up bold.
        groupTextView.setTypeface(null, Typeface.BOLD);
        groupTextView.setText(groupName);
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // True so child rows deliver clicks to the child click listener.
        return true;
    }



}
