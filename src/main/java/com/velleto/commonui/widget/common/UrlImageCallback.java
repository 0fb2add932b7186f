/*
 * Picasso load callback for a UrlImageView without logging. Success stores the url and refreshes
 * the matrix. Error swaps in placeholderRes, refreshes the matrix and sets url to null.
 */
package com.velleto.commonui.widget.common;

import com.squareup.picasso.Callback;

class UrlImageCallback implements Callback {

    final UrlImageView imageView;
    final String url;

    UrlImageCallback(UrlImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void onSuccess() {
        imageView.url = url;
        imageView.updateMatrix();
    }

    @Override
    public void onError() {
        imageView.setImageResource(imageView.placeholderRes);
        imageView.updateMatrix();
        imageView.url = null;
    }

}
