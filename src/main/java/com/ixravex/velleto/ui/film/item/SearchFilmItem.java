/*
 * Search result row for one film. getView inflates the row layout, the nested ViewHolder looks up
 * the name and three chip views, and binding fills them from the FilmMo passed at construction.
 * The name is rendered from HTML. The language, version and certificate chips are hidden when
 * their value is empty. The whole row reports taps as event 5.
 */
package com.ixravex.velleto.ui.film.item;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.widget.common.RoundedTextView;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.cinemaxuae.R;

public class SearchFilmItem extends ListItem {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // The holder must be this class's nested ViewHolder; any other holder type throws
        // ClassCastException here.
        ViewHolder viewHolder = (ViewHolder) holder;
        bindFilmDetails(viewHolder);
    }
    public SearchFilmItem(FilmMo data, ItemEventListener listener) {
        super(data, listener);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // Inflating against the parent applies the XML layout params, and attachToRoot false
        // leaves adding the view to the RecyclerView.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_film_search, parent, false);
    }

    public void bindFilmDetails(ViewHolder viewHolder) {
        // Html.fromHtml turns tags and entities in the display name into styled text instead of
        // showing them literally.
        viewHolder.filmName.setText(Html.fromHtml(((FilmMo) data).displayName));
        setTextOrHide(viewHolder.filmLanguage, ((FilmMo) data).language);
        setTextOrHide(viewHolder.filmVersion, ((FilmMo) data).version);
        setTextOrHide(viewHolder.filmCertification, ((FilmMo) data).certificate);
        // A new listener is set on each bind, so a reused row reports taps for its current film.
        viewHolder.itemView.setOnClickListener(new SearchFilmClickListener(this));

    }

    private void setTextOrHide(RoundedTextView textView, String value) {
        // TextUtils.isEmpty treats null and "" the same, so a missing value also hides the chip.
        // Visibility is set in both branches because a reused view may still hold the other state.
        if (TextUtils.isEmpty(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }

    /**
     * Looks up the four views once per row view, so binding does no findViewById calls.
     */
    public static class ViewHolder extends ItemViewHolder {
        public TextView filmName;
        public RoundedTextView filmLanguage;
        public RoundedTextView filmVersion;
        public RoundedTextView filmCertification;



        public ViewHolder(View itemView) {
            super(itemView);
            filmName = (TextView) itemView.findViewById(R.id.film_name);
            filmLanguage = (RoundedTextView) itemView.findViewById(R.id.film_language);
            filmVersion = (RoundedTextView) itemView.findViewById(R.id.film_version);
            filmCertification = (RoundedTextView) itemView.findViewById(R.id.film_certificate);
        }
    }

}
