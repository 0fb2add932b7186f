/*
 * Row of date tabs built from a list of epoch-style long values. It reports the chosen date
 * through the item listener. bindTabs builds one tab per date, with the date as the tab tag and a
 * two-line label. It marks the tab equal to selectedDate as selected, and only then registers this
 * item for tab callbacks. onTabSelected sends event 6 with the date and records it as
 * selectedDate. getSelectedDate reads the live selection from the bound tab layout instead.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.util.DateUtil;
import com.velleto.util.StringUtil;
import com.ixravex.cinemaxuae.R;

import java.util.List;

public class DateSelectItem extends ListItem implements TabLayout.OnTabSelectedListener {
    private boolean tabsInitialized = false;
    private TabLayout initializedTabLayout;
    /**
     * Date to preselect when tabs are built; also updated on every tab selection.
     */
    private long selectedDate;

    public DateSelectItem(List<Long> data, ItemEventListener listener) {
        super(data, listener);
    }

    public void setSelectedDate(long date) {
        selectedDate = date;
    }

    public long getSelectedDate() {
        try {
            // Reads the tag of the currently selected tab rather than the selectedDate field. Any
            // failure in this chain, such as no selected tab, falls through to 0.
            return viewHolder == null ? 0L : (Long) ((ViewHolder) viewHolder).dateTabLayout.getTabAt(((ViewHolder) viewHolder).dateTabLayout.getSelectedTabPosition()).getTag();
        } catch (Exception e) {}
        return 0L;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindTabs(viewHolder);
    }

    public void bindTabs(ViewHolder holder) {
        // Tabs are built only on the first bind of each holder. The flag is set before the null check,
        // so a null list is never retried for that holder.
        if (tabsInitialized && initializedTabLayout == holder.dateTabLayout) return;
        tabsInitialized = true;
        initializedTabLayout = holder.dateTabLayout;
        // Clears any tabs left in the layout so the loop below starts from an empty row.
        holder.dateTabLayout.removeAllTabs();
        if (data == null) return;
        for (int i = 0; i < ((List) data).size(); i++) {
            long date = (Long) ((List) data).get(i);
            TabLayout.Tab tabView = holder.dateTabLayout.newTab();
            // Only a tab whose date equals selectedDate is added as selected.
            holder.dateTabLayout.addTab(tabView, date == selectedDate);
            tabView.setTag(((List) data).get(i));
            tabView.setText(StringUtil.createSizedText("10,13", DateUtil.getOrdinalDay(date), "\n" + DateUtil.getWeekdayLabel(date)));
        }
        // Registered after all tabs exist, so the selection made while adding tabs does not send
        // event 6.
        holder.dateTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (listener != null) {
            // Event 6 carries the selected date as both arguments.
            listener.onEvent(6, tab.getTag(), tab.getTag());
        }
        // Kept so that a later first bind on a new holder preselects the date the user last chose.
        selectedDate = (Long) tab.getTag();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_date_selelct;
    }

    public static class ViewHolder extends ItemViewHolder {
        TabLayout dateTabLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.dateTabLayout = (TabLayout) itemView.findViewById(R.id.tab_layout);
            // The holder is never recycled, which fits the build-once check in bindTabs that is
            // keyed on its tab layout.
            this.setIsRecyclable(false);
        }
    }
}
