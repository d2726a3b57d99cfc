package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * Receives a command on the main thread once its request has finished.
 */
public interface EfunCommandCallBack {
	/**
	 * command is the one that finished, so its answer is read through getResponse.
	 */
	void cmdCallBack(EfunCommand command);
}
