/*
 * Downloads a poster image with Picasso on the calling thread, blurs it and hands the blurred
 * bitmap back to the UI thread. The raw bitmap is stored on the activity before blurring. The
 * BlurBackgroundTask is posted through the activity's movie name view so it runs on the main
 * thread.
 */
package com.ixravex.velleto.ui.order.activity;

import android.content.Context;
import android.graphics.Bitmap;

import com.velleto.util.BlurUtil;
import com.velleto.util.Logger;
import com.squareup.picasso.Picasso;

import java.io.IOException;

class BlurBitmapLoader implements Runnable {
    final Context context;
    final MovieBookingInfoActivity activity;
    final String imageUrl;

    BlurBitmapLoader(MovieBookingInfoActivity activity, Context context, String imageUrl) {
        this.activity = activity;
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        try {
            // Picasso's get() loads synchronously, so run must not be on the main thread; a failed
            // load throws IOException, which is only logged.
            activity.posterBitmap = Picasso.with(context).load(imageUrl).get();
            if (activity.posterBitmap == null) {
                return;
            }

            final Bitmap blurredBitmap = BlurUtil.blur(activity.posterBitmap, 20);
            if (activity.movieNameView != null) {
                activity.movieNameView.post(new BlurBackgroundTask(this, blurredBitmap));
            }
        } catch (IOException e) {
            Logger.logError(MovieBookingInfoActivity.TAG, e.toString());
        }
    }
}
