/*
 * View contract for seat selection: the seat map for an area, the session summary, area choices, a
 * cap on how many seats can be picked, a progress dialog and page navigation.
 */
package com.ixravex.velleto.view.seat;

import android.os.Bundle;

import com.velleto.commonui.component.presenter.LoadView;
import com.ixravex.velleto.biz.seat.SeatMapResponse;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.model.seat.AreaMo;
import com.ixravex.velleto.ui.seat.widget.SeatItem;

import java.util.List;

public interface SeatSelectionView extends LoadView {


    /**
     * refresh and areaCode let the presenter redraw the map for one area instead of building it
     * fresh.
     */
    void showSeatMap(SeatMapResponse response, boolean refresh, String areaCode);

    void showSessionInfo(FilmMo film, long date, String cinemaStr, String venueStr);

    /**
     * The presenter passes the number of seats that may still be chosen.
     */
    void setSelectionLimit(int remains);

    List<SeatItem> getSeats();

    void showAreas(List<AreaMo> areas);

    void showProgressDialog();

    /**
     * The presenter reads the current selection count back from the view.
     */
    int getSelectedSeatCount();

    void dismissProgressDialog();

    void openPage(String action, Bundle mExtras);
}
