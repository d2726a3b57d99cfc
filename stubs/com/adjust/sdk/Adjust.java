/* Stand-in for the Adjust attribution SDK: tracks events locally (no network) and logs them
   with tag "Adjust". */
package com.adjust.sdk;

import android.text.TextUtils;
import android.util.Log;

public class Adjust {
	private static final String TAG = "Adjust";
	private static AdjustConfig config;

	public static void onCreate(AdjustConfig adjustConfig) {
		config = adjustConfig;
		Log.d(TAG, "start " + config.appToken + " " + config.environment);
	}

	public static void trackEvent(AdjustEvent event) {
		if (config == null) {
			Log.d(TAG, "not started, event " + event.eventToken + " dropped");
			return;
		}
		if (TextUtils.isEmpty(event.eventToken)) {
			Log.d(TAG, "event failed: missing token");
			if (config.failedListener != null) {
				config.failedListener.onFinishedEventTrackingFailed(
						new AdjustEventFailure(event.eventToken, "missing token"));
			}
			return;
		}
		String line = "event " + event.eventToken;
		if (event.revenue != null) {
			line += " revenue " + event.revenue + " " + event.currency;
		}
		Log.d(TAG, line);
		// Success is reported at once here, whereas Adjust sends the event and reports from its
		// server's answer.
		if (config.succeededListener != null) {
			config.succeededListener.onFinishedEventTrackingSucceeded(new AdjustEventSuccess(event.eventToken));
		}
	}

	public static void onResume() {
		Log.d(TAG, "resume");
	}

	public static void onPause() {
		Log.d(TAG, "pause");
	}
}
