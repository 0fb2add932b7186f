/*
 * Runs one HermesRequest through the AsyncTask lifecycle. onPreExecute tells the request's
 * listener and registers with the TaskManager. doInBackground makes sure the user is logged in
 * when the request needs it, checks the network, then sends the request through the client that
 * HermesClientFactory built. onPostExecute sends the result to onSuccess or onFail and unregisters
 * the task. cancel() stops both the HTTP client and the AsyncTask.
 */
package com.velleto.hermes.core;

import android.os.AsyncTask;

import com.velleto.util.NetworkUtil;
import com.velleto.hermes.domain.Cancelable;
import com.velleto.hermes.domain.HermesHttpClient;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.TaskManager;

/**
 * Hermes内部实现，通过AsyncTask发送请求
 */
public class HermesAsyncTask extends AsyncTask<Void, HermesResponse, HermesResponse> implements Cancelable {
    private static String TAG = "HermesAsyncTask";

    private HermesRequest hermesRequest;
    private HermesHttpClient hermesHttpClient;
    private TaskManager taskManager;

    /**
     * Throws on a null request or a null realRequest. The client may still be null if no client
     * class is registered or its construction failed.
     */
    HermesAsyncTask(TaskManager taskManager, HermesRequest hermesRequest) {
        if (hermesRequest == null || hermesRequest.realRequest == null) {
            throw new IllegalArgumentException("wrong args! hermesRequest can't be null !");
        }
        this.taskManager = taskManager;
        this.hermesRequest = hermesRequest;
        this.hermesHttpClient = HermesClientFactory.createClient(hermesRequest);
    }

    @Override
    protected void onPreExecute() {
        if (hermesRequest.listener != null) {
            hermesRequest.listener.onPrepare();
        }
        if(taskManager != null){
            taskManager.onTaskCreated(this);
        }
    }

    @Override
    protected HermesResponse doInBackground(Void... params) {
        HermesResponse response = checkLogin();
        if (response != null) {
            return response;
        }

        // Starts as a generic failure with errCode 1. It is returned unchanged when there is no
        // client. When the device is offline it is returned with the same code and the message
        // "Poor Internet".
        HermesResponse hermesResponse = new HermesResponse();
        hermesResponse.errCode = 1;
        hermesResponse.errMsg = "Oops, Something went wrong";
        if(!NetworkUtil.isConnected()) {
            hermesResponse.errCode = 1;
            hermesResponse.errMsg = "Poor Internet";
            return hermesResponse;
        }

        if (hermesHttpClient == null) {
            return hermesResponse;
        }
        hermesResponse = hermesHttpClient.doHttpRequest(hermesRequest);
        return hermesResponse;
    }

    /**
     * Returns null to let the request continue. If login is needed and absent, it blocks this
     * background thread in loginAndWait until a login callback fires, then checks again. A failed
     * login gives errCode 1050.
     */
    private HermesResponse checkLogin() {
        if (hermesRequest.realRequest.needLogin() && !HermesLoginHandler.instance().isLogin()) {
            HermesLoginHandler.instance().loginAndWait();
            if (HermesLoginHandler.instance().isLogin()) {
                return null;
            }
            HermesResponse response = new HermesResponse();
            response.errCode = 1050;
            response.errMsg = "login failed";
            return response;
        }
        return null;
    }

    @Override
    protected void onPostExecute(HermesResponse response) {
        if (hermesRequest.listener != null) {
            // A response with a null body, or one the client judges unsuccessful, goes to onFail
            // with its own errCode and errMsg.
            if (response.response == null || !hermesHttpClient.isSuccess(response)) {
                hermesRequest.listener.onFail(response.errCode, response.errMsg);
                System.out.println("url::::::"+response.errCode + "errMsg:::::" +response.errMsg);
            } else {
                hermesRequest.listener.onSuccess(response);
            }
        }
        if(taskManager != null){
            taskManager.onTaskFinish(this);
        }
    }

    /**
     * Called instead of onPostExecute after cancellation. The listener gets no callback, and only
     * the manager entry is removed.
     */
    @Override
    protected void onCancelled() {
        if(taskManager != null){
            taskManager.onTaskFinish(this);
        }
    }

    /**
     * Aborts the client's request first, then cancel(true) interrupts the worker thread and makes
     * AsyncTask call onCancelled.
     */
    @Override
    public void cancel() {
        if (hermesHttpClient != null) {
            hermesHttpClient.cancel();
        }
        this.cancel(true);
    }

    @Override
    public int getType() {
        return hermesRequest.requestType;
    }
}
