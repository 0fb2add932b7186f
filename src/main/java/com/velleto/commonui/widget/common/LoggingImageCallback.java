/*
 * Picasso load callback for a UrlImageView that logs both outcomes with the url. On success it
 * stores the url and refreshes the matrix. On error it shows placeholderRes, refreshes the matrix
 * and clears the url.
 */
package com.velleto.commonui.widget.common;

import com.velleto.util.Logger;
import com.squareup.picasso.Callback;

class LoggingImageCallback implements Callback {

    final UrlImageView imageView;
    final String url;

    LoggingImageCallback(UrlImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void onSuccess() {
        imageView.url = url;
        imageView.updateMatrix();
        Logger.logError("sucess::", url + "");
    }

    @Override
    public void onError() {
        imageView.setImageResource(imageView.placeholderRes);
        imageView.updateMatrix();
        // The url is cleared after the placeholder is shown, so the view no longer records the
        // address that failed.
        imageView.url = null;
        Logger.logError("Error::", url + "");
    }

}
