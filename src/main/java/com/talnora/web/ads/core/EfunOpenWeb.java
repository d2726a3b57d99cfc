/*
 * Builds the notice-wall address from the values that ininUrlBean stored, the language, the
 * isSystemNotice flag and any language-choice pairs, then starts NoticeWallActivity with it as the
 * activityUrl extra. The callback given waits in a static field until NoticeWallActivity's
 * onDestroy calls onWallClosed, and ininUrlBean has to run first for its values to reach the
 * address.
 */
package com.talnora.web.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.web.ads.EfunSystemAcitivtyEntrance;
import com.talnora.web.ads.inter.EfunAdsWeb;

import java.util.Map;

/**
 * Opens the ads server's notice wall for the user given to ininUrlBean.
 */
public class EfunOpenWeb implements EfunAdsWeb {
	private static String userId;
	private static String timestamp;
	private static String sign;
	/**
	 * Holds only the latest wall's callback; opening another wall before the first one closes
	 * replaces it.
	 */
	private static CloseCallBack closeCallBack;

	public static void ininUrlBean(Context context, String userId, String timestamp, String sign) {
		EfunOpenWeb.userId = userId;
		EfunOpenWeb.timestamp = timestamp;
		EfunOpenWeb.sign = sign;
	}

	/**
	 * The wall is the system notice when Efun.web.show's isSystemNotice is set, else the ads wall.
	 */
	@Override
	public void efunStartNoticeWall(Activity activity, CloseCallBack callBack, String language) {
		closeCallBack = callBack;
		boolean isSystemNotice = activity.getSharedPreferences("Efun.web.show", Context.MODE_PRIVATE).getBoolean("isSystemNotice", false);
		// The resource string and "notice" are joined with no separator added.
		Uri.Builder wall = Uri.parse(EfunResourceUtil.findStringByName(activity, "efunAdsPreferredUrl") + "notice")
				.buildUpon().appendQueryParameter("userId", userId)
				.appendQueryParameter("timestamp", timestamp)
				.appendQueryParameter("sign", sign)
				.appendQueryParameter("language", language)
				.appendQueryParameter("isSystemNotice", String.valueOf(isSystemNotice));
		// These pairs are appended, not set, so a key equal to one of the fixed parameters gives
		// the address two values for it.
		Map<String, String> choice = EfunSystemAcitivtyEntrance.getInstance().getLanguageChoice();
		if (choice != null) {
			for (Map.Entry<String, String> entry : choice.entrySet()) {
				wall.appendQueryParameter(entry.getKey(), entry.getValue());
			}
		}
		Intent intent = new Intent(activity, NoticeWallActivity.class);
		intent.putExtra("activityUrl", wall.build().toString());
		activity.startActivity(intent);
	}

	/**
	 * Tells the caller of the last wall that it closed.
	 */
	static void onWallClosed() {
		if (closeCallBack != null) {
			// Cleared before the call, so a wall opened from inside webViewClosed keeps its own
			// new callback.
			CloseCallBack callBack = closeCallBack;
			closeCallBack = null;
			callBack.webViewClosed();
		}
	}
}
