package com.talnora.platform.login.comm.efun;

import android.text.TextUtils;

import com.talnora.platform.login.comm.constant.HttpParamsKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the forms of the password requests from the caller's parameters; null when a required
 * one is missing.
 */
public class EfunParamsBuilder {
	/**
	 * These keys are copied only when present. A key mapped to null is left out rather than sent.
	 */
	private static final String[] OPTIONAL = { HttpParamsKey.gameCode, HttpParamsKey.language,
			HttpParamsKey.platForm, HttpParamsKey.partner, HttpParamsKey.advertiser, HttpParamsKey.phone,
			HttpParamsKey.email };

	/**
	 * Needs loginName and email.
	 */
	public static Map<String, String> buildForgetPwd(Map<String, String> parameters) {
		// Email is checked first, so a missing email returns null even when loginName is there.
		if (TextUtils.isEmpty(parameters.get(HttpParamsKey.email))) {
			return null;
		}
		return buildAssistRetrievePassword(parameters);
	}

	/**
	 * Needs loginName.
	 */
	public static Map<String, String> buildAssistRetrievePassword(Map<String, String> parameters) {
		if (TextUtils.isEmpty(parameters.get(HttpParamsKey.loginName))) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put(HttpParamsKey.loginName, parameters.get(HttpParamsKey.loginName));
		for (String key : OPTIONAL) {
			// An empty string still passes here, unlike the required keys, which TextUtils.isEmpty
			// rejects.
			if (parameters.get(key) != null) {
				map.put(key, parameters.get(key));
			}
		}
		return map;
	}
}
