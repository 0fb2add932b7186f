/*
 * Helpers for the showtime list: build one of three ticket dialogs that back cannot dismiss, test
 * whether a schedule has stopped selling or has passed, and style a showtime button by the seats
 * left. Styling cuts the screen name to a pixel width and picks colours by the first rule that
 * matches: closed, sold out, five or fewer seats, or above or at most about 30 percent free.
 */
package com.ixravex.velleto.ui.schedule.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velleto.core.app.AppContext;
import com.velleto.util.DateUtil;
import com.velleto.util.StringUtil;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.common.ShowClassMo;
import com.ixravex.cinemaxuae.R;

/**
 * Ticket dialogs and schedule button styles.
 */
public class ScheduleAvailability {

  /**
   * Type 0 fills the level dialog with str and str2; type 1 uses the type layout and any other
   * value the pending layout, both ignoring the strings.
   */
  public static Dialog createDialog(Activity context, int type,final String str,final String str2) {

    final Dialog dialog = new Dialog(context, R.style.Theme_CommonDialog_Alert);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    if (type==0) {
      dialog.setContentView(R.layout.row_view_dialog_ticketlevel);
      final TextView text=(TextView) dialog.findViewById(R.id.text);
      text.setText(str);
      final TextView tvname=(TextView) dialog.findViewById(R.id.tv_screenname);
      tvname.setText(str2);
    } else if (type==1) {
      dialog.setContentView(R.layout.row_view_dialog_tickettype);
    } else {
      dialog.setContentView(R.layout.row_view_dialog_pendingtickets);

    }
    dialog.setCancelable(false);
    return dialog;
  }

  public static boolean isDefaultSelectionMode(ShowClassMo showClass){
    return showClass.selectionMode == 0;
  }

  public static boolean isClosed(ScheduleMo schedule) {
    if (schedule == null) return true;
    // Sales close once the current time is strictly past closeTime; a null schedule counts as
    // closed.
    if (AppContext.getInstance().getCurrentTime() > schedule.closeTime) return true;
    else return false;
  }


  public static boolean isExpired(ScheduleMo schedule) {
    if (schedule == null) return true;
    // Expired needs both: sales closed and the showtime passed.
    if (isClosed(schedule) && (AppContext.getInstance().getCurrentTime() > schedule.showtime)) return true;
    else return false;
  }

  /**
   * apply schedule button style.
   */
  public static boolean applyScheduleStyle(TextView textView, TheatreMo theatre, ScheduleMo schedule, int width) {
    // Without a seat count the ratio stays 1, so a schedule with more than five free seats shows
    // green.
    float avaPercent = 1;
    if (schedule.seatCount > 0) {
      avaPercent = (float) schedule.availableSeatCount / schedule.seatCount;
    }

    String time = DateUtil.getDateFormat("hh:mm aa").format(schedule.showtime);

    // 设置影厅名称
    Paint paint = textView.getPaint();
    // Finds the longest prefix that fits width pixels: if six characters of "Screen 12" fit and
    // seven do not, maxLength is 6 and the label becomes "Screen..."; an empty name gives an empty
    // label.
    int maxLength = 0;
    for (int i = 1; i <= schedule.screen.length(); ++i) {
      if (paint.measureText(schedule.screen, 0, i) > width) {
        break;
      }
      maxLength = i;
    }
    maxLength = Math.min(schedule.screen.length(), maxLength);
    String screenname = schedule.screen.substring(0, maxLength) + ((schedule.screen.length() > maxLength) ? "..." : "");

    // Rules run in order, so a closed schedule is grey even with seats left, and five or fewer
    // seats turn red before the ratio is looked at.
    if (ScheduleAvailability.isClosed(schedule)) {//停止销售
      // Each size list has one entry per text segment that follows it.
      textView.setText(StringUtil.createSizedText("13,10", time, "\n" + screenname));
      textView.setBackgroundResource(R.drawable.common_grey_corner_bg);
      textView.setTextColor(textView.getContext().getResources().getColor(R.color.common_color37));
    } else if (schedule.availableSeatCount <= 0) {//已满座
      textView.setText(StringUtil.createSizedText("13,10,10", time, "\n" + screenname, "\n" + textView.getContext().getString(R.string.ticket_sold_out)));
      textView.setBackgroundResource(R.drawable.common_grey_corner_bg);
      textView.setTextColor(textView.getContext().getResources().getColor(R.color.common_color37));
    } else if (schedule.availableSeatCount <= 5) {//余票紧张
      // Theatres that hide seat counts get the two-line label without the count.
      if (theatre.hiddenAvailableSeat) {
        textView.setText(StringUtil.createSizedText("13,10", time, "\n" + screenname));
      } else {
        textView.setText(StringUtil.createSizedText("13,10,10", time, "\n" + screenname, "\n" + textView.getContext().getString(R.string.ticket_available_count, schedule.availableSeatCount)));
      }
      textView.setBackgroundResource(R.drawable.common_red_corner_bg);
      textView.setTextColor(textView.getContext().getResources().getColor(R.color.common_color8));
    } else if (avaPercent > 0.3001) {//余票较多
      textView.setText(StringUtil.createSizedText("13,10", time, "\n" + screenname));
      textView.setBackgroundResource(R.drawable.common_green_corner_bg);
      textView.setTextColor(textView.getContext().getResources().getColor(R.color.common_color3));
    } else if (avaPercent <= 0.3001) {//余票一般
      if (theatre.hiddenAvailableSeat) {

        textView.setText(StringUtil.createSizedText("13,10", time, "\n" + screenname));
      } else {
        textView.setText(StringUtil.createSizedText("13,10,10", time, "\n" + screenname, "\n" + textView.getContext().getString(R.string.ticket_available_count, schedule.availableSeatCount)));
      }
      textView.setBackgroundResource(R.drawable.common_yellow_corner_bg);
      textView.setTextColor(textView.getContext().getResources().getColor(R.color.common_color2));
    } else {
      textView.setVisibility(View.GONE);
      return false;
    }

    // True means the button was styled and left visible.
    return true;
  }

}
