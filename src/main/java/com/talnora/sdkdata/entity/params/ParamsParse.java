package com.talnora.sdkdata.entity.params;

import org.json.JSONObject;

public class ParamsParse {

	/**
	 * The assist host's check of the submitted parameters, or "" when there is none.
	 */
	public static String parseResponse(String response) {
		try {
			// A missing result key also gives "", the same as text that does not parse.
			return new JSONObject(response).optString("result");
		} catch (Exception e) {
			return "";
		}
	}
}
