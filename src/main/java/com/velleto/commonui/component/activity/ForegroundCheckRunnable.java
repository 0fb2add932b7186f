/*
 * Runnable posted by ActivityHelper.onUserLeave that later runs the helper's background check and
 * broadcast.
 */
package com.velleto.commonui.component.activity;

class ForegroundCheckRunnable implements Runnable
{
    final ActivityHelper helper;

    ForegroundCheckRunnable(ActivityHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void run()
    {
        helper.sendBackgroundBroadcast();
    }
}
