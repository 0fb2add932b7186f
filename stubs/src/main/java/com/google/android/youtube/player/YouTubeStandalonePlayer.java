// Stand-in for the YouTube Android Player API 1.2 com.google.android.youtube.player.YouTubeStandalonePlayer:
// createVideoIntent hands an ACTION_VIEW intent for https://www.youtube.com/watch?v=<videoId>; the key, start time,
// autoplay and lightbox settings are not used.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId, int timeMillis,
            boolean autoplay, boolean lightboxMode) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
    }
}
