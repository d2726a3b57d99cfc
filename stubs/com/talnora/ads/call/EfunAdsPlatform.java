/* Stand-in for the Efun ads platform entry: creates the app's S2SListener named by the string
   resource efunS2SListenerName and runs it; logs with tag "EfunAds". */
package com.talnora.ads.call;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.ads.callback.S2SListener;
import com.talnora.core.tools.EfunResourceUtil;

public class EfunAdsPlatform {
	private static final String TAG = "EfunAds";

	public static void initEfunAdsS2S(Activity activity) {
		String name = EfunResourceUtil.findStringByName(activity, "efunS2SListenerName");
		if (TextUtils.isEmpty(name)) {
			Log.e(TAG, "no efunS2SListenerName, S2S skipped");
			return;
		}
		S2SListener listener;
		try {
			listener = (S2SListener) Class.forName(name).newInstance();
		} catch (Exception e) {
			Log.e(TAG, "cannot create S2S listener " + name, e);
			return;
		}
		Log.d(TAG, "run S2S listener " + name);
		listener.s2sRunEvery(activity, activity.getIntent(), 0);
	}
}
