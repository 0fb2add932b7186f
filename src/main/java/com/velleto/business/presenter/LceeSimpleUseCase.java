/*
 * Tracks the loading state of one request and routes its outcome to one of three subclass hooks.
 * loadData refuses to start while a request is running. The listener callbacks set the busy flag
 * in onPrepare and clear it on success or failure, so the flag depends on the requester calling
 * onPrepare. A success goes to showEmpty or showContent according to isDataEmpty, and a failure
 * goes to showException together with whether content was shown before.
 */
package com.velleto.business.presenter;

import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;

public abstract class LceeSimpleUseCase implements OnHermesResponseListener {
    private boolean isLoading = false;
    /**
     * Turns true after the first non-empty response and stays true, because an empty later
     * response does not reset it; showException receives it to tell whether content was shown
     * earlier.
     */
    private boolean hasData = false;

    public boolean hasData() {
        return hasData;
    }
    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }
    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    protected abstract boolean isDataEmpty( HermesResponse hermesResponse );

    public boolean loadData() {
        if (isLoading) {
            return false;
        }
        realRequestData();
        return true;
    }

    protected abstract void realRequestData();

    @Override
    public void onPrepare() {
        isLoading = true;
    }

    @Override
    public void onSuccess(HermesResponse hermesResponse) {
        isLoading = false;
        if (isDataEmpty( hermesResponse )){
            showEmpty(hermesResponse);
        }else{
            hasData = true;
            showContent( hermesResponse );
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        isLoading = false;
        showException(hasData, errorCode, errorMsg);
    }

    protected abstract void showException(boolean hasContent, int errorCode, String errorMsg);

    protected abstract void showEmpty( HermesResponse hermesResponse );

    protected abstract void showContent( HermesResponse hermesResponse );

}
