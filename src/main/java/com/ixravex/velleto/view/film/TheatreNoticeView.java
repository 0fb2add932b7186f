/*
 * Loadable view contract for showing a single theatre notice.
 */
package com.ixravex.velleto.view.film;

import com.velleto.commonui.component.presenter.LoadView;
import com.ixravex.velleto.model.cinema.TheatreNoticeMo;

public interface TheatreNoticeView extends LoadView {

    void showTheatreNotice(TheatreNoticeMo theatreNotice);
}
