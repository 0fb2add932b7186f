/*
 * Base activity that wires page tracking and the shared ActivityHelper into the activity
 * lifecycle. onCreate builds a PageTracker, which is enabled only when the subclass reports it has
 * no fragment, and records the referring page from the "ut_page_from" extra. onResume starts the
 * page and sends the foreground signal, onPause ends the page, and onUserLeaveHint starts the
 * background check. Outgoing intents get the current page id under the same extra, so the next
 * activity can record this one as its referrer. Dialog calls are delegated to ActivityHelper, and
 * any open dialog is dismissed in onDestroy.
 */
package com.velleto.commonui.component.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.velleto.commonui.component.analysis.PageTracker;
import com.velleto.util.Logger;

public abstract class BaseActivity extends AppCompatActivity
{

    /**
     * Created in onCreate, so the tracking helpers below must not be called before then.
     */
    PageTracker utWrapper;

    ActivityHelper activityHelper;
    private final static String TAG = "c";
    public static final int GOOGLE_LOCATION_REQUEST = 1023;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        utWrapper = new PageTracker(this, isThisActivityHaveNoFragment());
        activityHelper = new ActivityHelper(this);
        String pageFrom = getIntent().getStringExtra("ut_page_from");
        utWrapper.setReferrer(pageFrom);

    }
    @Override
    protected void onResume()
    {
        super.onResume();
        utWrapper.startPage();
        activityHelper.sendForegroundBroadcast();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        utWrapper.endPage(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code of request 1023 is rebroadcast locally under the "googleloacation"
        // action in the KEY_GOOGLE_LOCATION extra, so receivers outside this activity can react to
        // it.
        if (GOOGLE_LOCATION_REQUEST == requestCode)
        {
            LocalBroadcastManager broadcast = LocalBroadcastManager.getInstance(this);
            Intent broadcastIntent = new Intent("googleloacation");
            broadcastIntent.putExtra("KEY_GOOGLE_LOCATION", resultCode);
            broadcast.sendBroadcast(broadcastIntent);
        }
    }

    public PageTracker getUtWrapper()
    {
        return utWrapper;
    }

    public void onPageButtonClick(String clickLabelName, String... category)
    {
        utWrapper.sendButtonClick(clickLabelName, category);
    }

    public void putPageProperties(String key, String value)
    {
        utWrapper.putProperty(key, value);
    }

    /**
     * 新页面传入当前页面名称
     */
    public Bundle getUTBaseBundle()
    {
        Bundle b = new Bundle();
        b.putString("ut_page_from", utWrapper.getPageId());
        return b;
    }

    @Override
    protected void onUserLeaveHint()
    {
        super.onUserLeaveHint();
        activityHelper.onUserLeave();
    }

    /**
     * Passes the current page name on to the started activity; failures are only logged
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        try
        {
            // An existing referrer extra is kept, so a caller that set "ut_page_from" itself, for
            // example from getUTBaseBundle, is not overwritten.
            if (TextUtils.isEmpty(intent.getStringExtra("ut_page_from")))
            {
                intent.putExtra("ut_page_from", utWrapper.getPageId());
            }
            super.startActivityForResult(intent, requestCode, options);
        }
        catch (Exception e)
        {
            Logger.logError(TAG, e.toString());
        }
    }

    public void showProgressDialogCancelable(DialogInterface.OnCancelListener listener)
    {
        activityHelper.showProgressDialogCancelable(listener);
    }

    public void showProgressDialog()
    {
        activityHelper.showProgressDialog();
    }

    public void dismissProgressDialog()
    {
        activityHelper.dismissProgressDialog();
    }

    public void showAlert(CharSequence title, CharSequence message, CharSequence positiveBtnText, DialogInterface.OnClickListener positiveBtnLstener, CharSequence cancelBtnText, DialogInterface.OnClickListener cancelBtnListener)
    {
        activityHelper.showAlert(title, message, positiveBtnText, positiveBtnLstener, cancelBtnText, cancelBtnListener);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes any dialog still showing together with its activity.
        dismissProgressDialog();
    }

    /**
     * Its value becomes the PageTracker's trackingEnabled flag: true tracks the page at activity
     * level, while false leaves tracking off for this activity.
     */
    public abstract boolean isThisActivityHaveNoFragment();
}
