package com.talnora.web.ads;

import android.app.Activity;
import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.web.ads.core.EfunOpenWeb;
import com.talnora.web.ads.inter.EfunAdsWeb;

import java.util.Map;

/**
 * Entry of the web-ads screens: the choice the wall is opened with, and the wall itself.
 */
public class EfunSystemAcitivtyEntrance {
	private static EfunSystemAcitivtyEntrance instance;
	private Map<String, String> languageChoice;

	public static EfunSystemAcitivtyEntrance getInstance() {
		if (instance == null) {
			instance = new EfunSystemAcitivtyEntrance();
		}
		return instance;
	}

	/**
	 * The entries are sent along to every wall opened from now on.
	 */
	public void setLanguageChoice(Context context, Map<String, String> languageChoice) {
		// The map is kept, not copied, so the caller's later changes show here.
		this.languageChoice = languageChoice;
	}

	public Map<String, String> getLanguageChoice() {
		return languageChoice;
	}

	public void efunOpenAdsWall(Activity activity, boolean isSystemNotice, EfunAdsWeb.CloseCallBack callBack,
			String userId, String timestamp, String sign) {
		// commit writes at once, so the flag is stored before the wall is opened below.
		activity.getSharedPreferences("Efun.web.show", Context.MODE_PRIVATE).edit().putBoolean("isSystemNotice", isSystemNotice).commit();
		EfunOpenWeb.ininUrlBean(activity, userId, timestamp, sign);
		// The wall gets the SDK's language, not the language choice map.
		new EfunOpenWeb().efunStartNoticeWall(activity, callBack, EfunResConfiguration.getSDKLanguage(activity));
	}
}
