/*
 * Process-wide holder, created on first use, for the single listener that the wallet page calls
 * when it is destroyed. Setting a listener replaces the previous one, and setting null clears it.
 */
package com.talnora.os.sdk.callback;

/**
 * Holds the listener that hears when the web wallet page closes.
 */
public class GuanWangFinishCallback {
	private static GuanWangFinishCallback mInstance;
	private GuanWangFinishListener mListener;

	public static GuanWangFinishCallback getInstance() {
		if (null == mInstance) {
			mInstance = new GuanWangFinishCallback();
		}
		return mInstance;
	}

	public void setGuanWangFinishListener(GuanWangFinishListener listener) {
		this.mListener = listener;
	}

	public GuanWangFinishListener getGuanWangFinishListener() {
		return mListener;
	}

	public interface GuanWangFinishListener {
		void onFinish();
	}
}
