/*
 * Full-screen, focusable popup listing the options for one filter key. setOptions copies the
 * option list and stores the current selection and click listener. OptionAdapter renders each
 * option, with a check icon and highlight color when it equals the selection, and gives each row
 * an OptionClickListener that forwards the label to the stored listener and closes the popup. A
 * dismiss area in the layout also closes it.
 */
package com.velleto.commonui.widget.filter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velleto.commonui.res.ColorIds;
import com.velleto.commonui.res.LayoutIds;
import com.velleto.commonui.res.StyleIds;
import com.velleto.commonui.res.ViewIds;
import com.velleto.commonui.widget.common.IconfontTextView;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupWindow extends PopupWindow {

    private Context context;
    private ListView optionList;
    private OptionAdapter adapter;

    private List<String> options;
    private String selectedOption;

    /**
     * Package-visible so OptionClickListener can reach it through the adapter's outer reference.
     */
    View.OnClickListener itemClickListener;

    public FilterPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.filterPopup, null);
        setAnimationStyle(StyleIds.popupAnimation);
        setContentView(view);
        // A background drawable is set because PopupWindow on older platform versions handles
        // outside touches and the back key only when it has one.
        setBackgroundDrawable(new BitmapDrawable());
        optionList = (ListView) view.findViewById(ViewIds.filterOptionList);
        //点击关闭
        view.findViewById(ViewIds.filterPopupDismiss).setOnClickListener(
                new PopupDismissListener(this));

        adapter = new OptionAdapter();
        optionList.setAdapter(adapter);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key events, including back, which dismisses it.
        this.setFocusable(true);
    }

    public void setOptions(List<String> options, String selectedOption,
                           View.OnClickListener listener) {
        // Copied so later changes to the caller's list do not reach the adapter; a null list would
        // fail here.
        this.options = new ArrayList<>(options);
        this.selectedOption = selectedOption;
        this.itemClickListener = listener;
    }

    public class OptionAdapter extends BaseAdapter {
        // Enclosing popup, used by OptionClickListener.
        final FilterPopupWindow outer = FilterPopupWindow.this;

        @Override
        public int getCount() {
            // Before setOptions the list is null and the adapter reports no rows.
            return options == null ? 0 : options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OptionViewHolder holder;
            if (convertView != null) {
                // Recycled rows carry the holder set as their tag when first inflated.
                holder = (OptionViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        LayoutIds.filterPopupItem, null);
                holder = new OptionViewHolder();
                holder.label = (TextView) convertView
                        .findViewById(ViewIds.filterOptionLabel);
                holder.checkIcon = (IconfontTextView) convertView
                        .findViewById(ViewIds.filterOptionCheck);
                convertView.setTag(holder);
            }
            holder.label.setText(options.get(position));
            // Exact string match, so a selection of "All" highlights an "All" option if the list
            // contains one.
            if (options.get(position).equals(selectedOption)) {
                // 选择状态
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.label.setTextColor(context.getResources().getColor(
                        ColorIds.filterOptionSelected));
            } else {
                // 非选中状态
                holder.checkIcon.setVisibility(View.GONE);
                holder.label.setTextColor(context.getResources().getColor(
                        ColorIds.filterOptionNormal));
            }

            // A fresh listener is attached on every bind. It reads holder.label at click time, so
            // a recycled row reports its current text.
            convertView.setOnClickListener(new OptionClickListener(this, holder));

            return convertView;
        }

        public class OptionViewHolder {
            public TextView label;
            public IconfontTextView checkIcon;
        }

    }

}
