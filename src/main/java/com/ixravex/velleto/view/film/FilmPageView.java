/*
 * View contract for the film page: banners, filter options and current filter values, the film
 * list, a two-button alert and, through TheatreNoticeView, a theatre notice.
 */
package com.ixravex.velleto.view.film;

import android.content.DialogInterface;

import com.velleto.commonui.widget.banner.BannerView;
import com.ixravex.velleto.model.common.FilterMo;
import com.ixravex.velleto.model.film.FilmMo;

import java.util.List;
import java.util.Map;

public interface FilmPageView extends TheatreNoticeView {

    void showLoading();

    void showBanners(List<BannerView.BannerData> bannerDataList);


    Map<String, String> getFilterParams();

    void showFilterParams(List<FilterMo> filterList);

    void showFilmPage(List<FilmMo> filmList);

    /**
     * The alert takes a text and a separate click listener for each of its two buttons.
     */
    void showAlert(CharSequence title, CharSequence message, CharSequence positiveText, DialogInterface.OnClickListener positiveListener, CharSequence navigateText, DialogInterface.OnClickListener onClickListener);

}
