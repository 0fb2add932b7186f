/*
 * Aliases for the library's layout resource ids, passed to an inflater by callers.
 */
package com.velleto.commonui.res;

import com.velleto.commonui.R;

public final class LayoutIds {
    public static final int loadingDialog = R.layout.loading_dialog;
    public static final int warningTipsView = R.layout.warning_tips_view;
    public static final int filterPopup = R.layout.filter_popup;
    public static final int filterPopupItem = R.layout.filter_popup_item;
    /**
     * toolbarFragment points at activity_base_toolbar under a different name.
     */
    public static final int toolbarFragment = R.layout.activity_base_toolbar;
    public static final int view_banner = R.layout.view_banner;
    public static final int item_banner = R.layout.item_banner;
    public static final int banner_page = R.layout.banner_page;
}
