/*
 * Holds the logged-in user's id, timestamp and sign, fixed at construction;
 * EfunSDKData.getEfunUser builds one from EfunLoginPlatform's current values.
 */
package com.talnora.sdk.entrance.entity;

/**
 * The logged-in user as the platform signed it.
 */
public class EfunUser {
	private String userId;
	private String timestamp;
	private String sign;

	public EfunUser(String userId, String timestamp, String sign) {
		this.userId = userId;
		this.timestamp = timestamp;
		this.sign = sign;
	}

	public String getUserId() {
		return userId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
