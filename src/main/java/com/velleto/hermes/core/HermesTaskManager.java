/*
 * Keeps at most one live task per request type in a SparseArray keyed by getType(). Registering a
 * task cancels the stored task of that type, so the newest request wins. Finishing removes the
 * entry, and onAllTaskCanceled cancels and drops all of them.
 */
package com.velleto.hermes.core;

import android.util.SparseArray;

import com.velleto.hermes.domain.Cancelable;
import com.velleto.hermes.domain.TaskManager;

/**
 * Hermes内部实现，可以取消请求，以及同类型请求取消前一个
 */
public class HermesTaskManager implements TaskManager {
    //requestType, AsyncTask
    private SparseArray<Cancelable> tasks= new SparseArray<Cancelable>();
    @Override
    public void onTaskCreated(Cancelable task) {
        // For example, when two type-3 requests start, the second one's onPreExecute cancels the
        // first and then takes its slot.
        Cancelable task1 = tasks.get(task.getType());
        if(task1 != null){
            task1.cancel();
        }
        this.tasks.put(task.getType(), task);
    }

    @Override
    public void onTaskFinish(Cancelable task) {
        this.tasks.remove(task.getType());
    }

    @Override
    public void onAllTaskCanceled() {
        for(int i = 0; i < this.tasks.size(); i++){
            Cancelable task = tasks.get(tasks.keyAt(i));
            task.cancel();
        }
        this.tasks.clear();
    }
}
