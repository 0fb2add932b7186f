/*
 * Picasso target that holds the text of one push message until its image is ready, then asks
 * TnMessagingService to show the notification. It passes the bitmap when the load succeeds and
 * null when it fails, so a failed image still leads to a text-only notification.
 */
package com.velleto.business.push;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class PushImageTarget implements Target {
    final TnMessagingService service;
    final String title, message, scheme;

    PushImageTarget(TnMessagingService service, String title, String message, String scheme) {
        this.service = service;
        this.title = title;
        this.message = message;
        this.scheme = scheme;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        try {
            service.showNotification(title, message, scheme, bitmap);
        } catch (Exception e) {
        }

    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        service.showNotification(title, message, scheme, null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
