/*
 * List item that shows a FilmMo in the item_film_info_item layout. bindFilmInfo loads the poster
 * when a URL is present. It sets the display name and the text built by FilmInfoFormatter, and
 * makes a tap on the whole row report event 5 through FilmInfoClickListener. The nested ViewHolder
 * looks up the poster, name, info and group views once when it is created.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.widget.common.UrlImageView;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.ui.order.helper.FilmInfoFormatter;
import com.ixravex.cinemaxuae.R;

public class FilmInfoItem extends ListItem{
    public FilmInfoItem(FilmMo data, ItemEventListener listener) {
        super(data, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindFilmInfo(viewHolder);
    }

    public void bindFilmInfo(ViewHolder holder) {
        // Poster loading is wrapped so that an exception from the image view is only printed; the
        // name and info below are still bound.
        try {
            // With an empty or null poster URL, the image view is left as it is, so a recycled
            // holder may keep an earlier image.
            if (!TextUtils.isEmpty(((FilmMo) data).poster)) {
                holder.filmPoster.setImageUrlWithFallback(((FilmMo) data).poster);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.filmName.setText(((FilmMo) data).displayName);
        // Secondary line is built entirely by FilmInfoFormatter from the film object.
        holder.filmInfo.setText(FilmInfoFormatter.formatFilmInfo((FilmMo) data));
        // A new listener on each bind ties the tap to this item.
        holder.itemView.setOnClickListener(new FilmInfoClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_film_info_item;
    }

    public static class ViewHolder extends ItemViewHolder{
        public UrlImageView filmPoster;
        public TextView filmName;
        public TextView filmInfo;
        public TextView filmGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            filmPoster = (UrlImageView) itemView.findViewById(R.id.film_poster);
            filmName = (TextView) itemView.findViewById(R.id.film_name);
            filmInfo = (TextView) itemView.findViewById(R.id.film_info);
            filmGroup = (TextView) itemView.findViewById(R.id.film_group_change);
        }
    }
}
