/*
 * Hosts a StateLayout as a list row and shows one named state in it. The state is chosen by the
 * string data passed to the constructor, or by a NamedState set through setStateConfig, which
 * takes precedence when set. captureAnchor must be called before binding for the row to be
 * stretched: it records where the anchor ends in the window, and bindContent sizes the layout to
 * fill the screen below that point.
 */
package com.velleto.commonui.component.listitem.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velleto.commonui.R;
import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.statemanager.state.NamedState;
import com.velleto.commonui.component.statemanager.layout.StateLayout;
import com.velleto.commonui.component.statemanager.manager.StateListener;
import com.velleto.util.ScreenUtil;

public class StateItem extends ListItem {

    private NamedState stateConfig;

    /**
     * Handed to the layout on every bind, so events from the shown state reach it.
     */
    public StateListener listener;

    private int[] anchorLocation;

    public StateItem(String data, StateListener listener) {
        super(data);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        bindContent((ViewHolder) holder);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(
                R.layout.state_item,
                parent, false);
    }

    // Remembers the window y position of the anchor's bottom edge
    public void captureAnchor(View anchorView) {
        if (anchorView != null) {
            // Index 0 receives x and index 1 receives y; only y is read later.
            anchorLocation = new int[2];
            anchorView.getLocationInWindow(anchorLocation);
            // For example, an anchor at y 200 with height 100 stores 300.
            anchorLocation[1] += anchorView.getHeight();
        }
    }

    public void setStateConfig(NamedState stateConfig) {
        this.stateConfig = stateConfig;
    }

    public void bindContent(final ViewHolder holder) {
        if (stateConfig == null) {
            holder.stateLayout.showState((String) data);
        } else {
            holder.stateLayout.showStateConfig(stateConfig);
        }

        holder.stateLayout.setStateListener(listener);

        // Fill the space from below the anchor to the bottom of the screen
        if (anchorLocation != null && anchorLocation[1] > 0) {
            ViewGroup.LayoutParams params = holder.stateLayout.getLayoutParams();
            if (params != null) {
                params.height = ScreenUtil.getScreenHeight() - anchorLocation[1];
            }
            holder.stateLayout.setLayoutParams(params);
        }
    }

    public static class ViewHolder extends ItemViewHolder {

        public StateLayout stateLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            stateLayout = itemView.findViewById(R.id.state_layout);
        }
    }
}
