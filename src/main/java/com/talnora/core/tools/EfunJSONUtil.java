package com.talnora.core.tools;

import org.json.JSONObject;

public class EfunJSONUtil {

	/**
	 * The server's answer as JSON text, or null when the answer is missing or not a JSON object.
	 */
	public static String efunTransformToJSONStr(String response) {
		if (response == null) {
			return null;
		}
		try {
			// Trimming lets padded answers parse. The object is written out again, so key order
			// and spacing may change.
			return new JSONObject(response.trim()).toString();
		} catch (Exception e) {
			EfunLogUtil.logE("not a JSON answer: " + response);
			return null;
		}
	}
}
