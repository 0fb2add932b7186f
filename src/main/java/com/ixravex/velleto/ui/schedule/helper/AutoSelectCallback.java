/*
 * Turns the count chosen in the auto-select dialog into ScheduleHelper.autoBookSeat for the area
 * of the show class captured when this callback was built.
 */
package com.ixravex.velleto.ui.schedule.helper;

import com.ixravex.velleto.model.common.ShowClassMo;
import com.ixravex.velleto.ui.schedule.autoselect.AutoSelectDialog;

class AutoSelectCallback implements AutoSelectDialog.CountCallback {
    final ScheduleHelper helper;
    final ShowClassMo showClass;

    AutoSelectCallback(ScheduleHelper helper, ShowClassMo showClass) {
        this.helper = helper;
        this.showClass = showClass;
    }

    @Override
    public void onCountSelected(int count) {
        helper.autoBookSeat(showClass.AreaId, count);
    }
}
