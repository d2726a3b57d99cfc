package com.talnora.sdk.entrance.entity;

public class EfunAdsWallEntity extends EfunBaseEntity {
	/**
	 * Starts false, so the wall opens as the system notice only when set.
	 */
	private boolean callBeforeLogin;

	/**
	 * True opens the wall as the system notice that may show before login.
	 */
	public void setCallBeforeLogin(boolean callBeforeLogin) {
		this.callBeforeLogin = callBeforeLogin;
	}

	public boolean isCallBeforeLogin() {
		return callBeforeLogin;
	}
}
