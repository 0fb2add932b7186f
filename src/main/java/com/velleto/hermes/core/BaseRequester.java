package com.velleto.hermes.core;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.velleto.hermes.domain.HermesRequest;
import com.velleto.hermes.domain.TaskManager;

/**
 * Base of the business services: each instance owns one task manager, so a new request of the
 * same requestType cancels only this instance's earlier one.
 */
public class BaseRequester {
    private final TaskManager taskManager = new HermesTaskManager();

    /**
     * Starts the request on the main thread. The parallel executor is used because a task may
     * block in loginAndWait or token2Session until another request has finished.
     */
    protected void asyncRequest(HermesRequest hermesRequest) {
        final HermesAsyncTask task = new HermesAsyncTask(taskManager, hermesRequest);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    /**
     * Cancels every running task of this requester; their listeners get no callback.
     */
    public void cancel() {
        taskManager.onAllTaskCanceled();
    }
}
