/*
 * Notified when a Cancelable task is created or finishes, or when all tasks are canceled.
 */
package com.velleto.hermes.domain;

public interface TaskManager {
	
	void onTaskCreated(Cancelable task);
	
	void onTaskFinish(Cancelable task);
	
	void onAllTaskCanceled();
}
