/*
 * Loadable view contract for the home screen: a banner carousel, a theatre list and a loading
 * state.
 */
package com.ixravex.velleto.view.home;

import com.velleto.commonui.component.presenter.LoadView;
import com.velleto.commonui.widget.banner.BannerView;
import com.ixravex.velleto.model.cinema.TheatreMo;

import java.util.List;

public interface HomeView extends LoadView {
    void showBanners(List<BannerView.BannerData> bannerDataList);
    void showTheatres(List<TheatreMo> theatreList);

    void showLoading();
}
