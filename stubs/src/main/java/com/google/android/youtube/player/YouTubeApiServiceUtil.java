// Stand-in for the YouTube Android Player API 1.2 com.google.android.youtube.player.YouTubeApiServiceUtil: the
// stand-in player is a plain ACTION_VIEW intent, so the service always counts as available.
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {
    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SUCCESS;
    }
}
