/*
 * An ImageView that shows a placeholder drawable and loads remote images with Picasso, with the
 * placeholder also used while loading and on error. A request with the same address as the stored
 * url is skipped, and an empty address only shows the placeholder. With the MATRIX scale type and
 * a fixed pixel width, updateMatrix fits the image to the width, or to the height and centred when
 * the image is relatively wider. updateMatrix runs again whenever the drawable or layout params
 * change.
 */
package com.velleto.commonui.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velleto.commonui.res.DrawableIds;
import com.velleto.commonui.res.StyleableIds;
import com.velleto.util.ImageUrl;
import com.squareup.picasso.Picasso;

public class UrlImageView extends ImageView {

    /**
     * Checked to skip repeat requests and set to null before every new request.
     */
    String url;
    /**
     * Stays 0 when the view is created without attributes.
     */
    int placeholderRes;

    public UrlImageView(Context context) {
        this(context, null);
    }

    public UrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.UrlImageView);
            placeholderRes = a.getResourceId(StyleableIds.UrlImageView_placeholder, DrawableIds.defaultImage);
            a.recycle();
        }

        // The placeholder is shown at once, and the matrix is fitted to it.
        setImageResource(placeholderRes);
        updateMatrix();
    }

    public void setImageUrl(String url) {

        // Comparison and loading both use the value returned here, not the raw argument.
        String trimmedUrl = ImageUrl.getStringIfAttached(this, url);

        // TextUtils.equals treats two nulls as equal, so passing null again when url is null
        // returns early.
        if (TextUtils.equals(this.url, trimmedUrl)) {
            // nothing to do
            return;
        }

        // Cleared before branching, so an empty address leaves url null.
        this.url = null;
        // An empty address only shows the placeholder; Picasso rejects an empty path.
        if (TextUtils.isEmpty(trimmedUrl)) {
            setImageResource(placeholderRes);
            updateMatrix();
            return;
        }

        // Picasso shows the placeholder while loading and the same drawable if loading fails.
        Picasso.with(getContext())
                .load(trimmedUrl)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(this, new LoggingImageCallback(this, trimmedUrl));
    }

    /**
     * Behaves like setImageUrl except for which Picasso callback is attached.
     */
    public void setImageUrlWithFallback(String url) {

        String trimmedUrl = ImageUrl.getStringIfAttached(this, url);

        if (TextUtils.equals(this.url, trimmedUrl)) {
            // nothing to do
            return;
        }

        this.url = null;
        // An empty address only shows the placeholder; Picasso rejects an empty path.
        if (TextUtils.isEmpty(trimmedUrl)) {
            setImageResource(placeholderRes);
            updateMatrix();
            return;
        }

        // One fixed address, compared ignoring case, is loaded with UrlImageCallback; every other
        // address uses LogSuccessImageCallback.
        if (trimmedUrl.equalsIgnoreCase("http://www.movies.example/admin/MovieImages/Mobile/814.jpg")) {
            Picasso.with(getContext())
                    .load(trimmedUrl)
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .into(this, new UrlImageCallback(this, trimmedUrl));
        } else {
            Picasso.with(getContext())
                    .load(trimmedUrl)
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .into(this, new LogSuccessImageCallback(this, trimmedUrl));
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        // The matrix depends on the layout width and height, so it is recomputed whenever they
        // change.
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        updateMatrix();
    }

    final void updateMatrix() {
        // Only the MATRIX scale type uses the image matrix, and there must be a drawable to
        // measure.
        if (getScaleType() != ScaleType.MATRIX || getDrawable() == null) {
            return;
        }

        int dw = getDrawable().getIntrinsicWidth();
        int dh = getDrawable().getIntrinsicHeight();

        final ViewGroup.LayoutParams lp = getLayoutParams();

        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so only an exact pixel width gets a
        // computed matrix.
        if (lp == null || -2 == lp.width || -1 == lp.width) {
            // no fixed width: the matrix is left unchanged
        } else {

            int viewWidth = lp.width;
            int viewHeight = lp.height;

            float scale;
            float dx = 0;

            // Fit to width by default: a 300 x 600 drawable in a 300 x 200 view gets scale 1,
            // since 300 * 200 < 300 * 600, and its lower part falls outside the view.
            scale = (float) viewWidth / (float) dw;

            // The cross-multiplication checks whether the drawable is wider than the view in
            // proportion. For a 600 x 300 drawable in a 300 x 200 view, 120000 > 90000, so scale =
            // 200 / 300 and dx = (300 - 400) / 2 = -50, trimming 50 px from each side.
            if (dw * viewHeight > viewWidth * dh) {
                scale = (float) viewHeight / (float) dh;
                dx = (viewWidth - dw * scale) * 0.5f;
            }

            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // No vertical offset, so the image is always aligned to the top.
            matrix.postTranslate(dx, 0);

            setImageMatrix(matrix);
        }
    }


}
