/*
 * Opens a theatre notice. A non-empty url goes to Navigator.open. Otherwise a non-empty
 * description opens the noticeinfo action with the notice stored in a Bundle. A null notice, or
 * one with neither field, does nothing.
 */
package com.ixravex.velleto.presenter.notice;

import android.os.Bundle;
import android.text.TextUtils;

import com.velleto.core.app.AppContext;
import com.velleto.business.navigation.Navigator;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.cinema.TheatreNoticeMo;

public class NoticeNavigator {

    public static void openNotice(TheatreNoticeMo notice) {
        if (notice != null) {
            if (!TextUtils.isEmpty(notice.url)) {
                Navigator.open(AppContext.getInstance().getContext(), notice.url);
            } else if (!TextUtils.isEmpty(notice.description)) {
                Bundle bundle = new Bundle();
                // The key must match the one the noticeinfo screen reads the notice back under.
                bundle.putSerializable("THEATRE_NOTICE_MO", notice);
                Navigator.launchAction(AppContext.getInstance().getContext(), "noticeinfo", bundle);
            }
        }
    }

    public static void openTheatreNotice(TheatreMo cinema) {
        // The cinema itself must be non-null; only its notice is checked here.
        if (cinema.notice != null) {
            openNotice(cinema.notice);
        }
    }
}
