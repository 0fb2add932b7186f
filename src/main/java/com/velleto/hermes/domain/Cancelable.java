package com.velleto.hermes.domain;

/**
 * Unit that TaskManager receives in onTaskCreated and onTaskFinish.
 */
public interface Cancelable {
	/**
	 * get the task type
	 * @return taskType
	 */
	public int getType();
	/**
	 * cancel the task
	 */
	public void cancel();

}
