/*
 * Runs an EfunCommand on a background thread through EfunRequestAsyncTask and delivers it to its
 * callback on the main thread. A non-cancelable progress dialog can cover the wait. getInstance
 * creates one shared instance on first use.
 */
package com.talnora.core.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * Runs commands off the main thread, showing the command's message in a progress dialog meanwhile,
 * and calls the command's callback on the main thread.
 */
public class EfunCommandExecute {
	private static EfunCommandExecute instance;

	public static EfunCommandExecute getInstance() {
		if (instance == null) {
			instance = new EfunCommandExecute();
		}
		return instance;
	}

	public void asynExecute(Context context, final EfunCommand command) {
		final ProgressDialog dialog;
		// A dialog appears only for an Activity that is not finishing and a non-empty message.
		// Otherwise, for example with an application context, the command runs with no visible
		// wait.
		if (context instanceof Activity && !((Activity) context).isFinishing()
				&& !TextUtils.isEmpty(command.getCommandMsg())) {
			dialog = new ProgressDialog(context);
			dialog.setMessage(command.getCommandMsg());
			dialog.setCancelable(false);
			dialog.show();
		} else {
			dialog = null;
		}
		new EfunRequestAsyncTask() {
			@Override
			protected String doInBackground(String... params) {
				command.execute();
				return command.getResponse();
			}

			@Override
			protected void onPostExecute(String response) {
				// The dialog is closed before the callback runs.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// The callback reads the result from the command itself, not from the response
				// argument.
				if (command.getCallback() != null) {
					command.getCallback().cmdCallBack(command);
				}
			}
		}.asyncExcute();
	}
}
