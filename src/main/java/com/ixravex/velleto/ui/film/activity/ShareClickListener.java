/*
 * On click, saves the poster with getImageFromUrl first and then sends the saved file through
 * shareImage.
 */
package com.ixravex.velleto.ui.film.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final FilmDetailActivity activity;

    ShareClickListener(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getImageFromUrl(activity.shareimage);
        activity.shareImage();
    }
}
