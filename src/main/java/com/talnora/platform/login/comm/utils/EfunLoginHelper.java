/*
 * Converts a login answer's JSON text into a LoginParameters by copying five keys in turn.
 */
package com.talnora.platform.login.comm.utils;

import com.talnora.platform.login.comm.bean.LoginParameters;

import org.json.JSONObject;

public class EfunLoginHelper {

	/**
	 * The login answer's fields, or null when the answer is missing or not JSON.
	 */
	public static LoginParameters StrToLoginParameters(String response) {
		if (response == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(response);
			LoginParameters parameters = new LoginParameters();
			// optString gives an empty string for an absent key. For example, {"code":"1000"}
			// yields code 1000 and four empty fields, not a failure.
			parameters.setCode(json.optString("code"));
			parameters.setMessage(json.optString("message"));
			parameters.setUserId(json.optString("userId"));
			parameters.setSign(json.optString("sign"));
			parameters.setTimestamp(json.optString("timestamp"));
			return parameters;
		} catch (Exception e) {
			return null;
		}
	}
}
