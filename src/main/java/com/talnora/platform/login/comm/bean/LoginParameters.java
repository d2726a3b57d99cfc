/*
 * Holds one parsed login or register answer as five strings, filled through its setters, as
 * EfunLoginHelper.StrToLoginParameters does, and read back through getters; a field stays null
 * until its setter runs.
 */
package com.talnora.platform.login.comm.bean;

/**
 * A login or register answer: its code and message, and the account's id, sign and timestamp.
 */
public class LoginParameters {
	/**
	 * When EfunLoginHelper parses an answer, a key missing from it leaves an empty string here
	 * rather than null.
	 */
	private String code;
	private String message;
	private String userId;
	private String sign;
	private String timestamp;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
