package com.talnora.web.ads.inter;

import android.app.Activity;

import com.talnora.core.callback.EfunCallBack;

/**
 * Opens the notice wall and tells the caller when it closes.
 */
public interface EfunAdsWeb {

	void efunStartNoticeWall(Activity activity, CloseCallBack callBack, String language);

	/**
	 * Called at most once, when the wall opened with this callback closes.
	 */
	interface CloseCallBack extends EfunCallBack {
		void webViewClosed();
	}
}
