package com.talnora.core.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs doInBackground on its own thread and hands its result to onPostExecute on the main thread.
 */
public abstract class EfunRequestAsyncTask {

	protected abstract String doInBackground(String... params);

	protected void onPostExecute(String response) {
	}

	/**
	 * Each call starts a new thread. doInBackground runs there and must not touch views. An
	 * exception there ends the thread before onPostExecute.
	 */
	public void asyncExcute(final String... params) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String response = doInBackground(params);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(response);
					}
				});
			}
		}).start();
	}
}
