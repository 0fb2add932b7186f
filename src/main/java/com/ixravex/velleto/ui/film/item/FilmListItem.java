/*
 * Binds one film to a grid card: poster image, a version label, name and language, plus a click
 * listener on the whole card. The ViewHolder sizes the poster once when it is created so that two
 * cards and three spacings fill the screen width, and bindFilm derives the poster background size
 * from that size. certificateIcons maps certificate codes to badge drawables.
 */
package com.ixravex.velleto.ui.film.item;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.widget.common.UrlImageView;
import com.velleto.util.ScreenUtil;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.ui.film.decoration.GridSpacingDecoration;
import com.ixravex.cinemaxuae.R;

import java.util.HashMap;
import java.util.Map;

public class FilmListItem extends ListItem {
    public FilmListItem(FilmMo filmMo, ItemEventListener listener) {
        super(filmMo, listener);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_film_list, null);
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        bindFilm((ViewHolder) holder);
    }

    private int selectedPosition = -1;

    private int itemSpacing = (int)ScreenUtil.dpToPx(10);
    private int versionSpacing = (int)ScreenUtil.dpToPx(5);
    public void bindFilm(ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.filmPoster.getLayoutParams();
        // An exception while loading the poster is printed and swallowed, so the rest of the card
        // still binds.
        try {
            if (!TextUtils.isEmpty(((FilmMo)data).poster)) {
                holder.filmPoster.setImageUrlWithFallback(((FilmMo)data).poster);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewGroup.LayoutParams filmPosterBgLayoutParams = holder.filmPosterBg.getLayoutParams();
        // The background strip matches the poster width and is a fifth of its height: a 495 by 598
        // pixel poster gives a 495 by 119 strip.
        filmPosterBgLayoutParams.width = layoutParams.width;
        filmPosterBgLayoutParams.height = layoutParams.height / 5;

        // Hides the version label when the film has none, so a recycled card does not keep another
        // film's label.
        if(TextUtils.isEmpty(((FilmMo)data).version)){
            holder.filmVersion.setVisibility(View.GONE);
        }else{
            holder.filmVersion.setVisibility(View.VISIBLE);
            holder.filmVersion.setText(((FilmMo)data).version);
        }
        holder.itemView.getContext();
        holder.filmVersionContainer.removeAllViews();
        for(int i = 0; i < holder.filmVersionContainer.getChildCount(); i++){
            ViewGroup.MarginLayoutParams margin = ((ViewGroup.MarginLayoutParams)holder.filmVersionContainer.getChildAt(i).getLayoutParams());
            margin.setMargins(0, 0, versionSpacing, 0);
        }
        holder.filmName.setText(((FilmMo)data).displayName);
        holder.filmLanguage.setText(((FilmMo)data).language);

        // A new FilmListItemClickListener bound to this item is set on every bind.
        holder.itemView.setOnClickListener(new FilmListItemClickListener(this));
    }

    public static class ViewHolder extends ItemViewHolder{
        public UrlImageView filmPoster;
        public View filmPosterBg;

        public TextView filmVersion;

        public LinearLayout filmVersionContainer;

        public ImageView filmCertification;

        public TextView filmRlsDate;
        public TextView filmName;
        public TextView filmLanguage;
        public TextView filmBookBtn;

        public ViewHolder(View rootView) {
            super(rootView);

            filmPoster = (UrlImageView) rootView.findViewById(R.id.film_poster);

            // Two cards share the screen with three gaps of GridSpacingDecoration.SPACING; for a
            // 1080 pixel screen and a spacing of 30 the width is (1080 - 90) / 2 = 495.
            int filmPosterWidth = (ScreenUtil.getScreenWidth() - GridSpacingDecoration.SPACING * 3) / 2;

            // Height is 1.21 times the width, truncated: 495 * 1.21 = 598.95 gives 598.
            FrameLayout.LayoutParams layoutParams =  new FrameLayout.LayoutParams(filmPosterWidth, (int) ((float) filmPosterWidth * 1.21f));
            filmPoster.setLayoutParams(layoutParams);

            filmPosterBg = rootView.findViewById(R.id.film_poster_bg);
            filmVersion = (TextView) rootView.findViewById(R.id.film_version);

            filmCertification = (ImageView)rootView.findViewById(R.id.film_certificate);

            filmName = (TextView) rootView.findViewById(R.id.film_name);
            filmLanguage = (TextView) rootView.findViewById(R.id.film_language);

            filmBookBtn = (TextView) rootView.findViewById(R.id.film_book);

            filmRlsDate = (TextView) rootView
                    .findViewById(R.id.film_release_date);

            // Looked up through the holder's own findViewById rather than rootView.
            filmVersionContainer = (LinearLayout)findViewById(R.id.film_version_container);
        }

    }

    // Certificate code -> badge drawable
    public static Map<String, Integer> certificateIcons = new HashMap<String, Integer>(){{
        put("u/a", R.drawable.certificate_ua);
        put("a", R.drawable.certificate_a);
        put("s", R.drawable.certificate_s);
        put("u", R.drawable.certificate_u);
        put("tba", R.drawable.certificate_tba);
    }};

}
