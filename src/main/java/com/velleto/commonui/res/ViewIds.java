/*
 * Aliases for view id resources, grouped by name as loading, warning, filter, toolbar and banner
 * ids; each is what findViewById takes.
 */
package com.velleto.commonui.res;

import com.velleto.commonui.R;

public final class ViewIds {
    public static final int loadingMessage = R.id.loading_message;
    public static final int warningContent = R.id.warning_content;
    public static final int warningIcon = R.id.warning_icon;
    public static final int warningText = R.id.warning_text;
    public static final int filterOptionList = R.id.filter_option_list;
    public static final int filterPopupDismiss = R.id.filter_popup_dismiss;
    public static final int filterOptionLabel = R.id.filter_option_label;
    public static final int filterOptionCheck = R.id.filter_option_check;
    /**
     * appBar points at app_bar_layout and stateLayout at root_layout under different names.
     */
    public static final int appBar = R.id.app_bar_layout;
    public static final int toolbar = R.id.toolbar;
    public static final int stateLayout = R.id.root_layout;
    public static final int banner = R.id.banner;
    public static final int banner_image = R.id.banner_image;
    public static final int banner_title = R.id.banner_title;
    public static final int banner_pager = R.id.banner_pager;
    public static final int banner_indicator = R.id.banner_indicator;
}
