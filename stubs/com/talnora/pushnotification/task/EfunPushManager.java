/* Stand-in for the Efun push notification manager: stores its configuration and logs it on
   start with tag "EfunPush". */
package com.talnora.pushnotification.task;

import android.content.Context;
import android.util.Log;

public class EfunPushManager {
	private static final String TAG = "EfunPush";
	private static final EfunPushManager INSTANCE = new EfunPushManager();

	private String gameCode;
	private String icon;
	private String preUrl;
	private String spareUrl;
	private String pushUrl;
	private String extra;
	private String appPlatform;

	public static EfunPushManager getInstance() {
		return INSTANCE;
	}

	public EfunPushManager setGameCode(Context context, String gameCode) {
		this.gameCode = gameCode;
		return this;
	}

	public EfunPushManager setEfunNotifitionIcon(Context context, String icon) {
		this.icon = icon;
		return this;
	}

	public EfunPushManager setPreUrl(Context context, String preUrl) {
		this.preUrl = preUrl;
		return this;
	}

	public EfunPushManager setSpareUrl(Context context, String spareUrl) {
		this.spareUrl = spareUrl;
		return this;
	}

	public EfunPushManager setPushConfig(Context context, String pushUrl, String extra) {
		this.pushUrl = pushUrl;
		this.extra = extra;
		return this;
	}

	public EfunPushManager setAppPlatform(Context context, String appPlatform) {
		this.appPlatform = appPlatform;
		return this;
	}

	public void startPush(Context context) {
		Log.d(TAG, "start push gameCode=" + gameCode + " preUrl=" + preUrl + " pushUrl=" + pushUrl
				+ " spareUrl=" + spareUrl + " extra=" + extra + " icon=" + icon + " appPlatform=" + appPlatform);
	}
}
