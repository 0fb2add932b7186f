/*
 * Picasso load callback for a UrlImageView. On success it records the url on the view, refreshes
 * its matrix and logs the url through Logger.logError. On failure it shows the placeholder
 * resource, refreshes the matrix and clears the recorded url.
 */
package com.velleto.commonui.widget.common;

import com.velleto.util.Logger;
import com.squareup.picasso.Callback;

class LogSuccessImageCallback implements Callback {

    final UrlImageView imageView;
    final String url;

    LogSuccessImageCallback(UrlImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void onSuccess() {
        imageView.url = url;
        imageView.updateMatrix();
        // Concatenating with "" logs the text "null" for a null url instead of passing null.
        Logger.logError("sucess::", url + "");
    }

    @Override
    public void onError() {
        imageView.setImageResource(imageView.placeholderRes);
        imageView.updateMatrix();
        imageView.url = null;
    }

}
