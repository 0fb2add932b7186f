/*
 * Applies a bitmap prepared by the owning BlurBitmapLoader as the activity's blurred background,
 * then shows the cover image, so the cover appears only once its backdrop is in place.
 */
package com.ixravex.velleto.ui.order.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class BlurBackgroundTask implements Runnable {
    final BlurBitmapLoader owner;
    final Bitmap bitmap;

    BlurBackgroundTask(BlurBitmapLoader owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.activity.blurBackground.setImageDrawable(new BitmapDrawable(bitmap));
        owner.activity.coverImage.setVisibility(View.VISIBLE);
    }
}
