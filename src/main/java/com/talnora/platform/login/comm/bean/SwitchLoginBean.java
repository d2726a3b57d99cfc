package com.talnora.platform.login.comm.bean;

import org.json.JSONObject;

/**
 * The login switch: its code and, per provider, a JSON text such as {"order":"1"} (empty when the
 * provider is off).
 */
public class SwitchLoginBean {
	private String code;
	private String google;
	private String fb;
	private String twitter;

	/**
	 * Text that fails to parse leaves every field null. A valid text missing a key gives "" for
	 * that key.
	 */
	public SwitchLoginBean(String loginStr) {
		try {
			JSONObject json = new JSONObject(loginStr);
			code = json.optString("code");
			google = json.optString("google");
			fb = json.optString("fb");
			twitter = json.optString("twitter");
		} catch (Exception e) {
		}
	}

	public String getCode() {
		return code;
	}

	public String getGoogle() {
		return google;
	}

	public String getFb() {
		return fb;
	}

	public String getTwitter() {
		return twitter;
	}
}
