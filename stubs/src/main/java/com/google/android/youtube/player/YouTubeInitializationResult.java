// Stand-in for the YouTube Android Player API 1.2 com.google.android.youtube.player.YouTubeInitializationResult
// (the values the app uses). getErrorDialog gives a plain AlertDialog.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING;

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("YouTube is unavailable (" + name() + ")")
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
