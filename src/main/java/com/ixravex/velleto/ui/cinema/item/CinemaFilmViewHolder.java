/*
 * Binds a theatre row plus a grid of schedule buttons into a FlexboxLayout. onBind first lets the
 * parent holder fill the cinema fields. It then reuses the TextViews already in the flexbox for
 * the first schedules, creates new ones for any surplus, and hides leftover children. Grid
 * geometry comes from class-wide static values: padding, divider width and a fixed cell height are
 * read once at class load. ROW_COUNT is filled on the first bind that has schedules and is then
 * shared by every instance. ScheduleAvailability styles each cell, and only enabled cells get a
 * click listener.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.core.app.AppContext;
import com.velleto.util.CollectionUtil;
import com.velleto.util.ScreenUtil;
import com.google.android.flexbox.FlexboxLayout;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.ui.schedule.util.ScheduleAvailability;
import com.ixravex.cinemaxuae.R;

import java.util.List;

public class CinemaFilmViewHolder extends CinemaItemViewHolder {
    /**
     * Total horizontal padding, taken as twice the flex_padding dimension and read from
     * application resources when the class loads.
     */
    private static int flexPadding = AppContext.getInstance().getApplication().getResources().getDimensionPixelSize(R.dimen.flex_padding) * 2;
    private static int flexDividerW = AppContext.getInstance().getApplication().getResources().getDimensionPixelSize(R.dimen.flex_divider_width);
    private static int flexHeight = (int) ScreenUtil.dpToPx(55);
    /**
     * Cells per row. It is computed once on the first bind that shows schedules and is never
     * recomputed afterwards, so every holder uses the same screen-width-based value.
     */
    public static int ROW_COUNT;
    private FlexboxLayout flexboxLayout;

    public CinemaFilmViewHolder(View itemView) {
        super(itemView);
        flexboxLayout = (FlexboxLayout) itemView.findViewById(R.id.flexboxlayout);
    }

    public void onBind(final TheatreMo cinemaBean,
                       final List<ScheduleMo> schedules,
                       final ListItem.ItemEventListener listener) {
        super.onBind(cinemaBean, listener);
        // An empty or null schedule list, or a non-empty ErrDesc on the theatre, hides the whole
        // grid. The parent onBind above still runs, so the cinema header stays bound.
        if (CollectionUtil.isEmpty(schedules) || !TextUtils.isEmpty(cinemaBean.ErrDesc)) {
            flexboxLayout.setVisibility(View.GONE);
            return;
        }
        flexboxLayout.setVisibility(View.VISIBLE);
        // ROW_COUNT must be set before the cell width below is computed, because it is the
        // divisor.
        if (ROW_COUNT == 0) caculateCount();

        Context context = itemView.getContext();
        int itemCount = schedules.size();
        int childCount = flexboxLayout.getChildCount();
        // Existing children are restyled in place, up to the smaller of the schedule count and the
        // child count. The branches after this loop handle the difference between the two counts.
        int indexToBind = Math.min(itemCount, childCount);
        for (int i = 0; i < indexToBind; i++) {
            TextView textView = (TextView) flexboxLayout.getChildAt(i);
            textView.setVisibility(View.VISIBLE);
            // Reused cells are styled with their current laid-out width, while new cells below get
            // the computed width.
            boolean isEnabled = ScheduleAvailability.applyScheduleStyle(textView, cinemaBean, schedules.get(i), textView.getWidth());
            if (isEnabled && listener != null) {
                textView.setOnClickListener(new ScheduleClickListener(this, listener, cinemaBean, schedules, i));
            } else {
                // Clearing is needed because reused views would otherwise keep a listener from an
                // earlier bind, along with its old schedule index.
                textView.setOnClickListener(null);
            }
        }
        if (itemCount > childCount) {
            for (int i = childCount; i < itemCount; i++) {
                // Width is split evenly after padding and the gaps between cells. Example: a 1080
                // px screen, 60 px padding, 3 px dividers and ROW_COUNT 3 give (1080 - 60 - 2*3) /
                // 3 = 338 px.
                int viewWidth = (ScreenUtil.getScreenWidth() - flexPadding - (ROW_COUNT - 1) * flexDividerW) /  ROW_COUNT;
                TextView textView = createScheduleView(context);
                boolean isEnabled = ScheduleAvailability.applyScheduleStyle(textView, cinemaBean, schedules.get(i), viewWidth);
                // Every ROW_COUNT-th schedule starts a new flex line. With ROW_COUNT 3, indices 0,
                // 3 and 6 wrap before themselves, giving rows of three.
                if (i % ROW_COUNT == 0) {
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(viewWidth, flexHeight);
                    params.setWrapBefore(true);
                    flexboxLayout.addView(textView, params);
                } else {
                    flexboxLayout.addView(textView, new FlexboxLayout.LayoutParams(viewWidth,  flexHeight));
                }
                if (isEnabled && listener != null) {
                    // Behaves the same as the ScheduleClickListener used for reused cells: both
                    // report the schedule at index i.
                    textView.setOnClickListener(new ScheduleViewClickListener(this, listener, cinemaBean, schedules, i));
                } else {
                    textView.setOnClickListener(null);
                }
            }
        } else if (itemCount < childCount) {
            // Surplus children are hidden rather than removed, so a later bind with more schedules
            // can reuse them without creating views.
            for (int i = itemCount; i < childCount; i++) {
                flexboxLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a bare centred cell with 13 dp text. Size and layout params are added by the caller.
     */
    private TextView createScheduleView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        return textView;
    }

    private void caculateCount() {
        // Number of 100 dp cells that fit after padding, truncated. Example: (1080 - 60) / 300 at
        // 3x density = 3.4, stored as 3.
        ROW_COUNT = (int) ((ScreenUtil.getScreenWidth() - flexPadding) / ScreenUtil.dpToPx(100));
    }
}
