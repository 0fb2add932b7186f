/*
 * Horizontal bar of filter buttons, one per key, each opening a popup of that key's options.
 * setData checks and copies the key and option lists. fillSelections then maps keys to options and
 * defaults missing selections to "All", and renderItems rebuilds the buttons with one-pixel
 * dividers. A button click goes to the external FilterViewListener if set, else to showOptions.
 * showOptions expands the button, opens FilterPopupWindow below the bar, records picks through
 * FilterItemClickListener and collapses the button on dismiss. Selections survive setData until
 * clearSelections.
 */
package com.velleto.commonui.widget.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleto.commonui.res.ColorIds;
import com.velleto.commonui.res.DrawableIds;
import com.velleto.commonui.res.StringIds;
import com.velleto.util.CollectionUtil;
import com.velleto.util.ScreenUtil;
import com.velleto.commonui.widget.common.IconfontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterView extends LinearLayout {

    /**
     * keys and values stay index-aligned because setData rejects lists of unequal size.
     */
    private List<String> keys;
    private List<List<String>> values;

    /**
     * Maps each key to its chosen option, with "All" meaning no choice; package-visible because
     * the click and dismiss listeners read and write it.
     */
    Map<String, String> selections;
    private Map<String, List<String>> optionsByKey;
    FilterViewListener listener;
    /**
     * 40 dp converted to pixels once, when the view is constructed.
     */
    private int itemHeight = (int) ScreenUtil.dpToPx(40.0F);

    /**
     * Last option text with its parenthesised suffix stripped; only updated when the tapped label
     * contains "(".
     */
    String selectedText;

    public FilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setBackgroundResource(DrawableIds.filterViewBackground);
        optionsByKey = new LinkedHashMap<>();
        keys = new ArrayList<>();
        selections = new HashMap<>();
    }

    public void setListener(FilterViewListener listener) {
        this.listener = listener;
    }

    /**
     * Every key is then reset to "All" and the buttons are rebuilt; before any setData the key
     * list is empty and nothing is rendered.
     */
    public void clearSelections() {
        selections.clear();
        fillSelections();
    }

    public boolean isAllSelected() {
        // An empty key list counts as not all-selected.
        if (CollectionUtil.isEmpty(keys)) {
            return false;
        }
        for (int i = 0; i < keys.size(); i++) {
            // Compared ignoring case here, while rendering and dismiss handling match "All"
            // exactly.
            if (!"All".equalsIgnoreCase(selections.get(keys.get(i)))) {
                return false;
            }
        }
        return true;
    }

    public void setData(List<String> keyList, List<List<String>> valueList) {
        // Invalid input hides the bar and keeps the previous keys, options and selections.
        if (CollectionUtil.isEmpty(keyList) || valueList == null || keyList.size() != valueList.size()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        keys.clear();
        // optionsByKey is refilled from the new lists in fillSelections.
        optionsByKey.clear();
        keys = new ArrayList<>(keyList);
        values = new ArrayList<>(valueList);
        fillSelections();
    }

    private void fillSelections() {
        int size = keys.size();
        for (int i = 0; i < size; i++) {
            optionsByKey.put(keys.get(i), values.get(i));
            // Only missing selections are defaulted, so keys that survive a new setData keep their
            // choice. Entries for removed keys stay in the map and appear in getSelections.
            if (selections.get(keys.get(i)) == null) {
                selections.put(keys.get(i), "All");
            }
        }
        renderItems();
    }

    private void renderItems() {
        removeAllViews();
        int size = keys.size();
        for (int i = 0; i < size; i++) {
            String key = keys.get(i);
            FilterButton button = new FilterButton(getContext());
            // An unfiltered key shows its own name as the button label.
            if ("All".equals(selections.get(key))) {
                button.setValue(key, false);
            } else {
                button.setValue(selections.get(key), false);
            }
            // A divider goes before every button but the first. With 3 keys: button, divider,
            // button, divider, button.
            if (i != 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(getContext().getResources().getColor(ColorIds.filterDivider));
                LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                // The divider is inset 8 dp from the top and bottom of the bar.
                params.topMargin = params.bottomMargin = (int) (ScreenUtil.dpToPx(8.0F));
                addView(divider, params);
            }
            // Zero width with weight 1 makes all buttons share the bar's width equally.
            LayoutParams params = new LayoutParams(0, itemHeight, 1);
            button.setLayoutParams(params);
            addView(button, params);
            button.setOnClickListener(new FilterViewClickListener(this, key));
        }
    }

    /**
     * The anchor is cast to FilterButton, so it must be one of this bar's buttons.
     */
    final void showOptions(View anchorView, String key) {
        FilterButton button = (FilterButton) anchorView;
        button.setValue("All".equals(selections.get(key)) ? key : selections.get(key), true);
        FilterPopupWindow popup = new FilterPopupWindow(getContext());
        popup.setOptions(optionsByKey.get(key), selections.get(key), new FilterItemClickListener(this, key));
        popup.setOnDismissListener(new FilterDismissListener(this, key, button));
        // The popup drops below the whole bar, not below the tapped button.
        popup.showAsDropDown(FilterView.this);
    }

    /**
     * The popup opens after a 100 ms delay through FilterViewShowRunnable; external listeners open
     * it this way because showOptions is package-private.
     */
    public void postShowOptions(View view, String key) {
        postDelayed(new FilterViewShowRunnable(this, view, key), 100);
    }

    public Map<String, String> getSelections() {
        // Callers get a copy, so editing it does not change the bar's state.
        return new HashMap<>(selections);
    }

    class FilterButton extends LinearLayout {
        private TextView labelView;
        private IconfontTextView arrowView;
        private String expandedIcon;
        private String collapsedIcon;

        public FilterButton(Context context) {
            this(context, null);
        }

        public FilterButton(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public FilterButton(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView();
        }

        public void initView() {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            labelView = new TextView(getContext());
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            labelView.setTextColor(Color.WHITE);
            labelView.setIncludeFontPadding(false);
            labelView.setGravity(Gravity.CENTER);
            arrowView = new IconfontTextView(getContext());
            arrowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 4);
            arrowView.setTextColor(0xFFA9ACB1);
            expandedIcon = getContext().getString(StringIds.iconExpanded);
            collapsedIcon = getContext().getString(StringIds.iconCollapsed);
            addView(labelView);
            MarginLayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            params.leftMargin = 10;
            params.topMargin = 2;
            addView(arrowView, params);
        }

        public void setValue(CharSequence value, boolean expanded) {
            labelView.setText(value);
            // The expanded icon shows while the popup is open; the dismiss listener restores the
            // collapsed one.
            arrowView.setText(expanded ? expandedIcon : collapsedIcon);
        }

    }

    /**
     * When a listener is set, onFilterViewShow takes over the button click. onFilterItemSelect
     * receives the chosen option text.
     */
    public interface FilterViewListener {
        void onFilterViewShow(View anchorView, String key);

        void onFilterItemSelect(String key);
    }

}
