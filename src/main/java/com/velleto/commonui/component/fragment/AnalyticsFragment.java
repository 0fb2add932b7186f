/*
 * Reports a fragment's page visits to a PageTracker and carries the page-to-page referrer along.
 * The page starts when the view is created or the fragment is unhidden, and ends on pause or when
 * it is hidden. A "ut_page_from" argument becomes the tracker's referrer. Intents started through
 * this fragment get the tracker's page id under that same key, so the next screen can read it.
 * Dialog helpers forward to the host activity, which must be a BaseActivity.
 */
package com.velleto.commonui.component.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velleto.commonui.component.activity.BaseActivity;
import com.velleto.commonui.component.analysis.PageTracker;

public class AnalyticsFragment extends Fragment {

    /**
     * Built in the field initializer, so an override of isEnableUT() runs during construction,
     * before a subclass's own fields are set.
     */
    PageTracker utWrapper = new PageTracker(this, isEnableUT());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (utWrapper == null) {
            utWrapper = new PageTracker(this, isEnableUT());
        }

        // Reads the key that startActivity below writes; a missing key gives a null referrer.
        if (getArguments() != null) {
            String fromPage = getArguments().getString("ut_page_from");
            utWrapper.setReferrer(fromPage);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing through fragment transactions count as leaving and re-entering the
        // page.
        if (!hidden) {
            utWrapper.startPage();
        } else {
            utWrapper.endPage(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Subclasses return false here to keep pausing from ending the page, for example when they
        // call pageLeave themselves.
        if (needCallLeavePage()) {
            utWrapper.endPage(getActivity());
        }
    }

    public void pageEnter() {
        utWrapper.startPage();
    }

    public void pageLeave() {
        utWrapper.endPage(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageEnter();
    }

    public void onPageButtonClick(String buttonId, String... arg) {
        utWrapper.sendButtonClick(buttonId, arg);
    }

    public PageTracker getUtWrapper() {
        return utWrapper;
    }

    public void putPageProperties(String name, String value) {
        utWrapper.putProperty(name, value);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        // Tags the outgoing intent with this page's id so the started screen can record where it
        // came from.
        intent.putExtra("ut_page_from", utWrapper.getPageId());
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        intent.putExtra("ut_page_from", utWrapper.getPageId());
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Requires the fragment to be attached to a BaseActivity, since getActivity() is cast
     * directly.
     */
    public void showProgressDialog() {
        ((BaseActivity) getActivity()).showProgressDialog();
    }

    public void dismissProgressDialog() {
        ((BaseActivity) getActivity()).dismissProgressDialog();
    }

    public void showAlert(CharSequence title, CharSequence message,
                          CharSequence positiveText, DialogInterface.OnClickListener onPositiveClickListener,
                          CharSequence negativeText, DialogInterface.OnClickListener onNegativeClickListener) {
        ((BaseActivity) getActivity()).showAlert(title, message, positiveText, onPositiveClickListener, negativeText, onNegativeClickListener);
    }

    /**
     * Passed to the tracker when the fragment is constructed, so changing it later has no effect.
     */
    public boolean isEnableUT() {
        return true;
    }

    public boolean needCallLeavePage() {
        return true;
    }
}
