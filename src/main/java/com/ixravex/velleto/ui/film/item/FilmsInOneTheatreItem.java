/*
 * Renders one film at one theatre: poster, name, a formatted info line and a grid of showtime
 * cells in a FlexboxLayout. Each bind clears the grid and builds one cell per schedule, sized so
 * columnCount cells and their dividers fill the padded screen width. columnCount is static, so all
 * instances share it; it is computed on the first bind. ScheduleAvailability.applyScheduleStyle
 * styles each cell and decides whether it gets a click listener.
 */
package com.ixravex.velleto.ui.film.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velleto.core.app.AppContext;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.widget.common.UrlImageView;
import com.velleto.util.CrashReporter;
import com.velleto.util.ScreenUtil;
import com.google.android.flexbox.FlexboxLayout;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.ui.order.helper.FilmInfoFormatter;
import com.ixravex.velleto.ui.schedule.util.ScheduleAvailability;
import com.ixravex.cinemaxuae.R;

import java.util.List;

public class FilmsInOneTheatreItem extends ListItem{
    /**
     * Padding on both sides, read from resources when the class loads, so the app context must be
     * ready by then.
     */
    private static int horizontalPadding = AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.flex_padding) * 2;
    private static int dividerWidth = AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.flex_divider_width);
    private static int itemHeight = (int)ScreenUtil.dpToPx(55);

    /**
     * Shared by all items; 0 means not yet computed, and bindTheatreFilm computes it on first use.
     */
    public static int columnCount;

    public FilmsInOneTheatreItem(TheatreFilmData theatreSchedules, ItemEventListener listener) {
        super(theatreSchedules, listener);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_film_theater_item, parent, false);
        return view;
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        bindTheatreFilm((ViewHolder) holder);
    }

    public void bindTheatreFilm(ViewHolder holder) {
        try {
            if (!TextUtils.isEmpty(((TheatreFilmData)data).film.poster)) {
                holder.filmPoster.setImageUrlWithFallback(((TheatreFilmData)data).film.poster);
            }
        } catch (Exception e) {
            // Poster errors are reported and printed so the name, info and showtimes still bind.
            CrashReporter.reportException(e);
            e.printStackTrace();
        }

        holder.filmName.setText(((TheatreFilmData)data).film.displayName);

        holder.filmInfo.setText(FilmInfoFormatter.formatFilmInfo(((TheatreFilmData)data).film));

        holder.itemView.setOnClickListener(new FilmsInOneTheatreClickListener(this));

        if(columnCount == 0){
            computeColumnCount();
        }

        // Clearing first means screenCount below is 0, so each schedule gets a freshly built cell.
        holder.flexboxLayout.removeAllViews();

        Context context = holder.itemView.getContext();

        // A null schedule list counts as zero schedules, so no cell is built.
        int scheduleCount = ((TheatreFilmData)data).schedules == null ? 0 : ((TheatreFilmData)data).schedules.size();
        int screenCount = holder.flexboxLayout.getChildCount();

        // Reuse the existing showtime views first
        for(int i = 0, len = Math.min(scheduleCount, screenCount); i < len; i++){
            TextView screenView = (TextView) holder.flexboxLayout.getChildAt(i);
            screenView.setVisibility(View.VISIBLE);
            if(screenView.getTag() != null){
                boolean isClickable = ScheduleAvailability.applyScheduleStyle(screenView, ((TheatreFilmData)data).theatre, ((TheatreFilmData)data).schedules.get(i), screenView.getWidth());
                if(isClickable && listener != null){
                    screenView.setOnClickListener(new ShowtimeClickListener(this, i));
                }else{
                    screenView.setOnClickListener(null);
                }
            }
        }

        if(scheduleCount > screenCount){
            for(int i = screenCount, len = ((TheatreFilmData)data).schedules.size(); i < len; i++ ) {
                // Width splits the room left after padding and the dividers between columns: with
                // 1000 pixels after padding, 3 columns and a 10 pixel divider, each cell is (1000
                // - 20) / 3 = 326 pixels.
                int width = (ScreenUtil.getScreenWidth() - horizontalPadding - dividerWidth * (columnCount - 1))/ columnCount;
                TextView screenView = createScreenView(context);
                screenView.setVisibility(View.VISIBLE);
                screenView.setTag(((TheatreFilmData)data).schedules.get(i).screen);
                boolean isClickable = ScheduleAvailability.applyScheduleStyle(screenView, ((TheatreFilmData)data).theatre, ((TheatreFilmData)data).schedules.get(i), width);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width, itemHeight);
                // Every columnCount-th cell starts a new flex line, so cells fill rows of
                // columnCount: with 3 columns, indexes 0, 3 and 6 wrap.
                if(i%columnCount == 0){
                    layoutParams.setWrapBefore(true);
                }
                holder.flexboxLayout.addView(screenView, layoutParams);
                if(isClickable && listener != null ){
                    screenView.setOnClickListener(new ShowtimeGroupClickListener(this, i));
                }else{
                    screenView.setOnClickListener(null);
                }
            }
        }else if(scheduleCount < screenCount){
            for(int i = scheduleCount; i < screenCount;i++){
                holder.flexboxLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fits as many 100dp columns as the padded width allows, rounding down: 1000 pixels of room at
     * 3 pixels per dp (300 pixels per column) gives 3.
     */
    private void computeColumnCount(){
        columnCount = (int)((ScreenUtil.getScreenWidth() - horizontalPadding)/ScreenUtil.dpToPx(100));
    }

    /**
     * Builds a bare centred cell with 13dp text; the caller then styles it through
     * applyScheduleStyle.
     */
    private TextView createScreenView(Context context){
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        return tv;
    }


    /**
     * The item's data: the theatre, the film and the schedules whose cells are drawn; a null
     * schedules list is treated as empty.
     */
    public static class TheatreFilmData{
        public TheatreMo theatre;
        public FilmMo film;
        public List<ScheduleMo> schedules;
        public TheatreFilmData(TheatreMo theatreMo, FilmMo film, List<ScheduleMo> schedules){
            this.theatre = theatreMo;
            this.film = film;
            this.schedules = schedules;
        }
    }

    public static class ViewHolder extends ItemViewHolder{
        public UrlImageView filmPoster;
        public TextView filmName;
        public TextView filmInfo;
        public FlexboxLayout flexboxLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            filmPoster = (UrlImageView) itemView.findViewById(R.id.film_poster);
            filmName = (TextView)itemView.findViewById(R.id.film_name);
            filmInfo = (TextView)itemView.findViewById(R.id.film_info);
            flexboxLayout = (FlexboxLayout)itemView.findViewById(R.id.flexboxlayout);
        }
    }


}
