/*
 * Runnable that starts a Picasso load of the push image into the given target. Picasso's
 * into(Target) must run on the main thread, so TnMessagingService posts this task to a main-thread
 * Handler instead of running it directly.
 */
package com.velleto.business.push;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ImageLoadTask implements Runnable {
    final TnMessagingService service;
    final String imageUrl;
    final Target target;

    ImageLoadTask(TnMessagingService service, String imageUrl, Target target) {
        this.service = service;
        this.imageUrl = imageUrl;
        this.target = target;
    }

    @Override
    public void run() {
        Picasso.with(service).load(imageUrl).into(target);
    }
}
