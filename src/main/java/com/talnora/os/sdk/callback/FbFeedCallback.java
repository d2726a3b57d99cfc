/*
 * Synchronized singleton that holds one Facebook feed listener, which callers fetch to report
 * success or failure. Setting a new listener replaces the previous one.
 */
package com.talnora.os.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

public class FbFeedCallback {
	private FbFeedListener mFbFeedListener;
	private static FbFeedCallback mInstance;
	public static synchronized FbFeedCallback getInstance(){
		if(null == mInstance){
			mInstance = new FbFeedCallback();
		}
		return mInstance;
	}
	public void setFbFeedListener(FbFeedListener fbFeedListener){
		this.mFbFeedListener = fbFeedListener;
	}
	public FbFeedListener getFbFeedListener(){
		return mFbFeedListener;
	}
	
	/**
	 * Only two outcomes are defined, and neither one carries data.
	 */
	public interface FbFeedListener extends EfunCallBack{
		void onSuccess();
		void onFail();
	}

}
