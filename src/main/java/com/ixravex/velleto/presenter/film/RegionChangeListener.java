/*
 * Dialog click handler for the switch-city prompt: whichever button it is attached to stores the
 * given region as RegionService's user region, ignoring which; nothing reloads here, and
 * refreshIfRegionChanged picks up the change when it is called.
 */
package com.ixravex.velleto.presenter.film;

import android.content.DialogInterface;

import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.model.region.RegionMo;

class RegionChangeListener implements DialogInterface.OnClickListener{

    final NowplayingListPresenter presenter;
    final RegionMo region;

    RegionChangeListener(NowplayingListPresenter presenter, RegionMo region){
        this.presenter = presenter;
        this.region = region;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        RegionService.getInstance().setUserRegion(region);
    }
}
