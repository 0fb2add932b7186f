/*
 * Gives an activity shared behaviour for signalling when the app goes to the background or
 * returns, and for showing one tracked dialog. When the user leaves, onUserLeave posts a
 * ForegroundCheckRunnable that calls back into sendBackgroundBroadcast. If another package now
 * owns the top task, that method sends a local background broadcast and sets a persisted flag.
 * sendForegroundBroadcast sends the matching foreground broadcast only while that flag is set,
 * then clears it, so each background event yields at most one foreground event. The progress and
 * alert methods share the progressDialog field and dismiss the previous dialog before replacing
 * it.
 */
package com.velleto.commonui.component.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import com.velleto.commonui.R;
import com.velleto.core.app.AppContext;
import com.velleto.core.app.AppSettings;
import com.velleto.commonui.widget.common.LoadingDialog;

import java.util.List;

public class ActivityHelper
{
    Activity activity;
    /**
     * Holds either the loading dialog or the alert, whichever was shown last, and keeps pointing
     * at that dialog after it is dismissed.
     */
    AlertDialog progressDialog;

    public ActivityHelper(Activity activity)
    {
        this.activity = activity;
    }

    public void onUserLeave()
    {
        // The check is deferred to a later turn of the current thread's looper instead of running
        // inside the leave-hint callback; new Handler() needs that thread to have a looper.
        new Handler().post(new ForegroundCheckRunnable(this));
    }

    final void sendBackgroundBroadcast()
    {
        if (isAppInBackground())
        {
            LocalBroadcastManager.getInstance(AppContext.getInstance().getContext())
                    .sendBroadcast(new Intent("com.ixravex.APP_BACKGROUND"));
            AppSettings.getInstance().putBoolean("com.ixravex.APP_BACKGROUND", true);
        }
    }

    private boolean isAppInBackground()
    {
        if (activity == null) return false;
        ActivityManager mActivityManager = (ActivityManager) activity.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
        // Only the top task is read: the app counts as backgrounded when that task's top activity
        // belongs to another package, and an empty task list yields false.
        return !tasks.isEmpty() && (!tasks.get(0).topActivity.getPackageName().equals(activity.getPackageName()));
    }

    public void sendForegroundBroadcast()
    {
        if (AppSettings.getInstance().getBoolean("com.ixravex.APP_BACKGROUND", false))
        {
            LocalBroadcastManager.getInstance(AppContext.getInstance().getContext())
                    .sendBroadcast(new Intent("com.ixravex.APP_FOREGROUND"));
            AppSettings.getInstance().putBoolean("com.ixravex.APP_BACKGROUND", false);
        }
    }

    public void showProgressDialogCancelable(DialogInterface.OnCancelListener listener)
    {
        showProgressDialogInternal(true, listener);
    }

    public void showProgressDialog()
    {
        showProgressDialogInternal(false, null);
    }

    private void showProgressDialogInternal(boolean cancelable, DialogInterface.OnCancelListener listener)
    {
        dismissProgressDialog();
        progressDialog = new LoadingDialog(activity, R.style.ProgressDialogStyle);
        progressDialog.setMessage("");
        ((LoadingDialog) progressDialog).setProgressVisible(true);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(listener);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismissProgressDialog()
    {
        // Does nothing when no dialog is showing.
        if (null != progressDialog && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    public void showAlert(CharSequence title, CharSequence message, CharSequence positiveBtnText, DialogInterface.OnClickListener positiveBtnLstener, CharSequence cancelBtnText, DialogInterface.OnClickListener cancelBtnListener)
    {
        dismissProgressDialog();
        progressDialog = new AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveBtnText, positiveBtnLstener)
                .setNegativeButton(cancelBtnText, cancelBtnListener)
                .setCancelable(false).create();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

}
