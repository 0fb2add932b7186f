/*
 * Tracks one page, either an activity or a fragment, for analytics. The constructor derives the
 * page id from the object's class name and the name map in Constants, and takes the tracking
 * switch. startPage records the start time and sends a screen view; endPage logs the referrer,
 * page, start time and elapsed time; sendButtonClick forwards click events. All three do nothing
 * when tracking is disabled.
 */
package com.velleto.commonui.component.analysis;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velleto.commonui.component.activity.BaseActivity;
import com.velleto.commonui.component.analysis.google.Constants;
import com.velleto.commonui.component.analysis.google.GoogleAnalyticsUtil;
import com.velleto.commonui.component.fragment.AnalyticsFragment;
import com.velleto.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class PageTracker
{
    private final static String TAG = "a";

    private String pageId;

    public boolean trackingEnabled = true;

    /**
     * Elapsed-realtime milliseconds of the last startPage call; it stays 0 until then, so endPage
     * logs nothing before the first start.
     */
    long startTime;

    private String referrer;

    Map<String, String> properties = new HashMap<>();

    public PageTracker(Object pageIdObj, boolean noFragment)
    {
        pageId = resolvePageName(pageIdObj);
        trackingEnabled = noFragment;
    }

    private String resolvePageName(Object pageObj)
    {
        String pageName = null;
        if (null != pageObj)
        {
            if (pageObj instanceof BaseActivity) // step1: activity and fragment should keep naming principle as much as possible
            {
                pageName = pageObj.getClass().getSimpleName();
                if (!TextUtils.isEmpty(pageName) && (pageName.toLowerCase().endsWith("activity") || pageName.toLowerCase().endsWith("fragment")))
                {
                    // "Activity" and "Fragment" are both eight characters, so either suffix is
                    // cut, and the check ignores case. Example: SelectSeatActivity becomes
                    // SelectSeat, which the map then turns into seatSelectingPage.
                    pageName = pageName.substring(0, pageName.length() - "Activity".length());
                }
            }
            else if (pageObj instanceof AnalyticsFragment)
            {
                pageName = pageObj.getClass().getSimpleName();
                if (!TextUtils.isEmpty(pageName) && (pageName.toLowerCase().endsWith("activity") || pageName.toLowerCase().endsWith("fragment")))
                {
                    pageName = pageName.substring(0, pageName.length() - "Fragment".length());
                }
            }

        }
        String uniPageName = Constants.PAGE_NAME_MAP.get(pageName); // step2: special cases should set in pageNameMap
        if (TextUtils.isEmpty(uniPageName))
        {
            // Names with no map entry are used as derived, and for objects of any other type this
            // returns null.
            return pageName;
        }
        else
        {
            return uniPageName;
        }
    }

    public void startPage()
    {
        if (trackingEnabled)
        {
            startTime = SystemClock.elapsedRealtime();
            GoogleAnalyticsUtil.sendScreenView(pageId);
        }
    }

    public String getPageId()
    {
        return pageId;
    }

    public void setReferrer(String referrer)
    {
        this.referrer = referrer;
    }

    public void endPage(Context context)
    {
        if (trackingEnabled && startTime > 0)
        {
            // Example: a page started at 5000 and ended at 8200 logs "referrer -> pageId 5000 -
            // 3200".
            Logger.logDebug(TAG, referrer + " -> " + pageId + " " + startTime + " - " + (SystemClock.elapsedRealtime() - startTime));
        }
    }

    public void sendButtonClick(String clickLabel, String... params)
    {
        if (trackingEnabled)
        {
            GoogleAnalyticsUtil.sendGaEvent(pageId, clickLabel, params);
        }
    }

    public void putProperty(String key, String value)
    {
        properties.put(key, value);
    }
}
