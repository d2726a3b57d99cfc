/*
 * Reads the SDK's settings from string resources with fixed names through EfunResourceUtil, so a
 * missing resource yields "" rather than an error. Only the language also checks a value saved at
 * run time in Efun.db, and that saved value takes precedence over the resource.
 */
package com.talnora.core.res;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * The SDK's configuration, read from the app's string resources.
 */
public class EfunResConfiguration {

	/**
	 * The language chosen at run time (Efun.db EFUN_SDK_LANGUAGE) or else the configured one, e.g.
	 * "ja_JP".
	 */
	public static String getSDKLanguage(Context context) {
		String language = EfunDatabase.getSimpleString(context, "Efun.db", "EFUN_SDK_LANGUAGE");
		// An unsaved key reads back as "", so the configured resource is used; when both are
		// absent the result is "".
		if (TextUtils.isEmpty(language)) {
			language = EfunResourceUtil.findStringByName(context, "efunLanguage");
		}
		return language;
	}

	public static String getSDKLanguageLower(Context context) {
		// For example, "ja_JP" becomes "ja_jp"; the device's default locale governs the
		// conversion.
		return getSDKLanguage(context).toLowerCase();
	}

	public static String getAppPlatform(Context context) {
		return EfunResourceUtil.findStringByName(context, "efunAppPlatform");
	}

	public static String getGameCode(Context context) {
		return EfunResourceUtil.findStringByName(context, "efunGameCode");
	}

	public static String getApplicationId(Context context) {
		return EfunResourceUtil.findStringByName(context, "efunFBApplicationId");
	}

	/**
	 * This is the base address that BaseWebView appends privacy.html or agreement.html to.
	 */
	public static String getGamePreferredUrl(Context context) {
		return EfunResourceUtil.findStringByName(context, "efunGamePreferredDomainUrl");
	}

	public static String getGameSpareUrl(Context context) {
		return EfunResourceUtil.findStringByName(context, "efunGameSpareDomainUrl");
	}

	public static String getPushServerPreferredUrl(Context context) {
		return EfunResourceUtil.findStringByName(context, "efunPushPreferredUrl");
	}

	public static String getDynamicPreferredUrl(Context context) {
		return EfunResourceUtil.findStringByName(context, "efunDynamicPreUrl");
	}

	public static String getDynamicSpareUrl(Context context) {
		return EfunResourceUtil.findStringByName(context, "efunDynamicSpaUrl");
	}
}
