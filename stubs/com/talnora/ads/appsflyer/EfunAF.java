/* Stand-in for the Efun AppsFlyer wrapper: logs each tracked event with tag "AppsFlyer". */
package com.talnora.ads.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EfunAF {
	private static final String TAG = "AppsFlyer";
	private static final EfunAF INSTANCE = new EfunAF();

	public static EfunAF getInstance() {
		return INSTANCE;
	}

	public void startTracking(Activity activity) {
		Log.d(TAG, "start");
	}

	public void addGameTrackingEvent(Context context, String event) {
		Log.d(TAG, "event " + event);
	}

	public void addNextDayLoginEvent(Context context) {
		Log.d(TAG, "next day login");
	}

	public void addRegisterEvent(Context context, String eventToken) {
		Log.d(TAG, "register " + eventToken);
	}
}
