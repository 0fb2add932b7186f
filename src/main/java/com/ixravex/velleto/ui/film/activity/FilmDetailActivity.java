/*
 * Shows one film's details. The region and movie ids come from the launching intent, and the
 * content view starts a movie-info query with this activity as the response listener. onPrepare
 * and onFail switch to loading or error states; onSuccess stores the returned FilmMo, renders the
 * poster, trailer icon, info rows, text blocks and booking button, then shows the core state. A
 * scroll listener darkens an overlay as the page scrolls, and the share action saves the poster to
 * external storage and offers it through a chooser. onClick starts the cinema list or the YouTube
 * player.
 */
package com.ixravex.velleto.ui.film.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.commonui.component.activity.BaseStateActivity;
import com.velleto.commonui.component.statemanager.manager.StateListener;
import com.velleto.commonui.widget.common.MonitorScrollView;
import com.velleto.commonui.widget.common.RoundedTextView;
import com.velleto.commonui.widget.common.UrlImageView;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.util.CrashReporter;
import com.velleto.util.ImageUrl;
import com.velleto.util.ScreenUtil;
import com.velleto.util.StringUtil;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.ixravex.velleto.biz.film.FilmBusinessService;
import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.ui.order.helper.FilmInfoFormatter;
import com.ixravex.cinemaxuae.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class FilmDetailActivity extends BaseStateActivity implements View.OnClickListener, StateListener, OnHermesResponseListener {

    private FilmBusinessService filmBusinessService;
    private FilmMo filmMo;
    private String regionId;
    private String movieId;
    /**
     * Whether the booking button may appear at all; initParams reads it from the intent and it
     * defaults to true when the extra is absent.
     */
    private boolean showBtn;
    private View filmPosterBg;
    /**
     * Poster URL for sharing, set in renderView and read by ShareClickListener; it stays null
     * until a response has been rendered.
     */
    String shareimage;


    /**
     * Built at field initialisation with this activity, so the title bar's share control can be
     * wired in initContentView.
     */
    private View.OnClickListener shareListener = new ShareClickListener(this);

    /**
     * An empty or missing regionid falls back to the user's region from RegionService, while
     * movieid has no fallback and may be null.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        regionId = getIntent().getStringExtra("regionid");
        if(TextUtils.isEmpty(regionId)){
            regionId = RegionService.getInstance().getUserRegion().id;
        }
        movieId = getIntent().getStringExtra("movieid");
    }

    @Override
    protected void initParams() {
        showBtn = getIntent().getBooleanExtra("KEY_SHOW_BOOK_BTN", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_film_detail;
    }

    protected int getThemeId() {
        return 0;
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    protected void initContentView(View contentView) {
        // Sizes derive from screen height: the poster background gets half of it and the play icon
        // 0.6 of it, so a 1920 px screen gives 960 and 1152.
        int heigth = ScreenUtil.getScreenHeight();
        titlebar.setLeftTextRes(R.string.iconf_back);
        titlebar.setLeftTextColor(getResources().getColor(android.R.color.white));

        filmPosterBg = contentView.findViewById(R.id.film_poster_bg);
        ViewGroup.LayoutParams params = filmPosterBg.getLayoutParams();
        params.height = heigth / 2;
        titlebar.setLeftClickListener(new BackClickListener(this));
        titlebar.setRightTextRes(R.string.iconf_share);
        titlebar.setRightClickListener(shareListener);
        ViewGroup.LayoutParams playParams = contentView.findViewById(R.id.play_icon).getLayoutParams();
        playParams.height = (int)(heigth * 0.6f);

        filmBusinessService = new FilmBusinessService();
        // The query reports back to this activity, so onPrepare, onSuccess and onFail decide which
        // state view is shown.
        filmBusinessService.queryMovieInfo(regionId, movieId, this);


        MonitorScrollView scrollView = (MonitorScrollView) contentView.findViewById(R.id.scrollView);
        // Scroll distance over which the overlay reaches full darkness: 0.27 of the screen height
        // plus 50 dp. With a height of 1920 and 50 dp equal to 150 px, this is 518.4 plus 150,
        // truncated to 668.
        final int max = (int)(heigth * 0.67f - heigth * 0.4f + ScreenUtil.dpToPx(50));
        scrollView.setScrollListener(new ScrollAlphaListener(this, max, scrollView));

    }

    /**
     * Relies on initContentView having run, because filmBusinessService is only assigned there.
     */
    protected void onDestroy() {
        super.onDestroy();
        filmBusinessService.cancel();
    }

    public void onEventListener(String event, View sender) {
        filmBusinessService.queryMovieInfo(regionId, movieId, this);
    }


    /**
     * Downloads the image at imageUrl, decodes it and writes it as sample.png in the external
     * storage root, the same path that shareImage attaches. A failure at any step is reported
     * through CrashReporter and printed, and the method returns the decoded bitmap or null.
     */
    final Bitmap getImageFromUrl(String imageUrl) {
        Bitmap bitmap = null;
        try {
            File f = new File(Environment.getExternalStorageDirectory() + "/sample" + ".png");
            InputStream in = new URL(imageUrl).openStream();
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            FileOutputStream out = new FileOutputStream(f.toString());
            try {
                // PNG is lossless, so the quality value 30 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 30, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
            e.printStackTrace();
        }

        return bitmap;

    }

    /**
     * Sends the file saved by getImageFromUrl through a share chooser; if no activity can handle
     * the chooser, a short toast is shown instead.
     */
    public void shareImage() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        share.putExtra(Intent.EXTRA_SUBJECT, "TicketNew");

        share.putExtra(Intent.EXTRA_STREAM, Uri
                .fromFile(new File(Environment.getExternalStorageDirectory() + "/sample" + ".png")));
        share.putExtra(Intent.EXTRA_TEXT, "Sample content for share images");
        try {
            startActivity(Intent.createChooser(share, "Share images to..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "App not installed",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fills every section from filmMo, which onSuccess sets just before the call; each optional
     * text block hides itself through renderCommonBlock when its text is empty.
     */
    private void renderView() {
        UrlImageView filmPoster = (UrlImageView) findViewById(R.id.film_poster);
        // bigPoster is preferred and poster is the fallback; the same choice is made again below
        // for the image that is displayed.
        String posterUrl = TextUtils.isEmpty(filmMo.bigPoster) ? filmMo.poster : filmMo.bigPoster;
        shareimage = ImageUrl.getStringIfAttached(filmPoster, posterUrl);
        try {
            // The image loads only when poster is non-empty, even if bigPoster is set; any
            // exception during loading is printed and rendering goes on.
            if (!TextUtils.isEmpty(filmMo.poster)) {
                String displayImage = TextUtils.isEmpty(filmMo.bigPoster) ? filmMo.poster : filmMo.bigPoster;
                filmPoster.setImageUrlWithFallback(displayImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView playIcon = (ImageView) findViewById(R.id.play_icon);
        playIcon.setOnClickListener(FilmDetailActivity.this);
        // With no trailer the icon is INVISIBLE rather than GONE, so it keeps its space; when it
        // is shown, a show event is logged through onPageButtonClick.
        if (TextUtils.isEmpty(filmMo.trailerUrl)) {
            playIcon.setVisibility(View.INVISIBLE);
        } else {
            playIcon.setVisibility(View.VISIBLE);
            onPageButtonClick("movieDetail_ShowPlay_Event");
        }

        renderFilmIndo();

        renderCommonBlock(R.id.film_synopsis, getString(R.string.film_synopsis), filmMo.synopsis);
        // The comma-separated cast becomes one trimmed name per line, so "A, B" becomes "A\nB\n"
        // before StringUtil.trimSpaces. When casts is empty the block is not touched and keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(filmMo.casts)) {
            String casts[] = filmMo.casts.split(",");
            // A value made only of commas, such as ",,", splits into zero elements because split
            // drops trailing empty strings, so the block is skipped.
            if (casts.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < casts.length; ++i) {
                    builder.append(casts[i].trim());
                    builder.append("\n");
                }
                renderCommonBlock(R.id.film_cast, getString(R.string.film_cast), StringUtil.trimSpaces(builder.toString()));
            }
        }
        renderCommonBlock(R.id.film_director, getString(R.string.film_director), filmMo.director);
        renderCommonBlock(R.id.film_music_director, getString(R.string.film_music_director), filmMo.musicDirector);

        // The button appears only when the film is open for booking and the launching intent has
        // not turned the button off.
        TextView filmBook = (TextView) findViewById(R.id.film_book);
        if (this.filmMo.bookingStatus && showBtn) {
            filmBook.setVisibility(View.VISIBLE);
            filmBook.setOnClickListener(this);
        } else {
            filmBook.setVisibility(View.GONE);
        }
    }

    /**
     * Each scope view must contain children with the ids title and desc; a null or empty desc
     * hides the whole block.
     */
    private void renderCommonBlock(int scopeId, String title, String desc) {
        View view = findViewById(scopeId);
        if (TextUtils.isEmpty(desc)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.desc)).setText(desc);
    }

    private void renderFilmIndo() {
        ((TextView) findViewById(R.id.film_name)).setText(filmMo.displayName);
        TextView complexInfo = (TextView) findViewById(R.id.film_complex_info);
        // The formatted info is split on slashes by getVersionString and shown as HTML so that the
        // separators get their font colour.
        complexInfo.setText(Html.fromHtml(getVersionString(FilmInfoFormatter.formatFilmInfo(this.filmMo))));

        View timeContainer = findViewById(R.id.film_time_container);

        View dateContainer = findViewById(R.id.film_date_container);
        View durationContainer = findViewById(R.id.film_duration_container);
        // The literal "0" hides the date row; releaseDate must not be null here because equals is
        // called on it.
        if(filmMo.releaseDate.equals("0")) {
            dateContainer.setVisibility(View.GONE);
        } else {
            dateContainer.setVisibility(View.VISIBLE);
            TextView dateText = (TextView) dateContainer.findViewById(R.id.film_date);
            dateText.setText(filmMo.releaseDate);
        }

        // Zero or negative durations hide the row; otherwise getDuration turns the minutes into
        // text.
        if (filmMo.duration <= 0) {
            durationContainer.setVisibility(View.GONE);
        } else {
            durationContainer.setVisibility(View.VISIBLE);
            TextView timeText = (TextView) durationContainer.findViewById(R.id.film_time);
            timeText.setText(getDuration(filmMo.duration));
        }

        LinearLayout container = (LinearLayout) findViewById(R.id.film_type_container);
        if (TextUtils.isEmpty(filmMo.type)) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            // Each comma-separated type becomes a stroked rounded tag with white text, a 10 dp
            // size applied in pixels and a 5 dp right margin, so "Drama, Action" gives the tags
            // "Drama" and "Action".
            final String tags[] = filmMo.type.split(",");
            int textSize = (int) (ScreenUtil.dpToPx(10));
            int rightPaddingPx = (int) ScreenUtil.dpToPx(5);
            for (String tag : tags) {
                tag = tag.trim();
                RoundedTextView tagView = new RoundedTextView(this,
                        25, Color.WHITE, 7, 2, 0.75f, RoundedTextView.ROUND_TYPE.STROKE.ordinal());
                tagView.setBackgroundColor(Color.WHITE);
                tagView.setIncludeFontPadding(false);
                tagView.setTextColor(Color.WHITE);
                tagView.setText(tag);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ViewGroup.MarginLayoutParams params =
                        new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, rightPaddingPx, 0);
                tagView.setLayoutParams(params);
                container.addView(tagView);
            }

            // Re-apply the right margin to every tag view.
            for (int i = 0; i < container.getChildCount(); ++i) {
                View v = container.getChildAt(i);
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(0, 0, rightPaddingPx, 0);
            }
        }
    }

    /**
     * Runs when the query starts, so the loading state shows until success or failure arrives.
     */
    @Override
    public void onPrepare() {
        showState("LoadingState");
    }

    @Override
    public void onSuccess(HermesResponse response) {
        rootLayout.findStateView("CoreState");
        // response.response is cast to FilmMo, and filmMo must be set before renderView, which
        // reads it throughout.
        this.filmMo = (FilmMo) response.response;
        renderView();
        showState("CoreState");
    }

    /**
     * Error code 1 selects the network-error state; any other code shows the general exception
     * state.
     */
    @Override
    public void onFail(int error, String msg) {
        if (1 == error) {
            showState("NetErrorState");
        } else {
            showState("ExceptionState");
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.film_book: {
                Bundle bundle = new Bundle();
                bundle.putString("regionid", regionId);
                bundle.putString("movieid", movieId);
                if(filmMo != null) {
                    bundle.putString("cerf", filmMo.certificate);
                }
                Navigator.launchAction(this, Routes.CINEMA_LIST, bundle);
                break;
            }
            // filmMo is non-null here because the play icon only gets this listener in renderView.
            // trailerUrl is passed as the YouTube video id, with playback starting at 0 ms,
            // autoplay on and lightbox mode off.
            case R.id.play_icon: {
                String videoId = filmMo.trailerUrl;
                onPageButtonClick("movieDetail_Play_Click", "movieId", videoId);

                Intent intent =
                        YouTubeStandalonePlayer.createVideoIntent(this, getString(R.string.youtube_key), videoId, 0, true, false);

                if (intent != null) {
                    // A launch uses request code 1; when the YouTube service is unavailable, the
                    // service-missing dialog is shown instead with request code 2.
                    if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this).equals(YouTubeInitializationResult.SUCCESS)) {
                        onPageButtonClick("YouTubePlay");
                        startActivityForResult(intent, 1);
                    } else {
                        onPageButtonClick("NoYouTubeApp");
                        // YouTube is not installed.
                        YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog(this, 2).show();
                    }
                }
            }
            break;
        }
    }

    /**
     * Joins the slash-separated parts with a coloured HTML separator: "2D/English" becomes "2D"
     * plus the font-wrapped " / " plus "English". Null or empty input gives "", and "2D/" gives
     * just "2D" because split drops trailing empty parts.
     */
    public String getVersionString(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String arr[] = data.split("/");
        StringBuilder builder = new StringBuilder();

        if (arr.length < 0) {
            return "";
        }

        for (int i = 0; i < arr.length; ++i) {
            builder.append(arr[i]);
            if (i < arr.length - 1) {
                builder.append("<font color=#a9acb1> / </font>");
            }
        }
        return builder.toString();
    }

    /**
     * Values under 60 give "N mins"; larger values give hours plus the leftover minutes, so 150
     * gives "2 hrs 30 mins" and 120 gives "2 hrs " with a trailing space.
     */
    private String getDuration(int minutes) {
        if (minutes < 60) {
            return minutes + " mins";
        } else {
            return minutes / 60 + " hrs " + ((minutes % 60 == 0) ? "" : (minutes % 60 + " mins"));
        }
    }
}
