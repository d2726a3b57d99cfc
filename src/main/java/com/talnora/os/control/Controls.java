/*
 * Holds process-wide login state in one lazily created instance: the Twitter, Facebook and Google
 * sign-in handles, a status value and the platform login type string. EfunLoginPlatform writes the
 * login type here just before it opens PageContainer, so the most recent entry call decides the
 * value that getPlatformLoginType returns.
 */
package com.talnora.os.control;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.google.GoogleSignIn;
import com.facebook.efun.EfunFacebookProxy;

public class Controls {

	private static Controls control;
	/**
	 * Boxed, so it stays null until setStatus is called.
	 */
	private Integer status;
	
	/**
	 * EfunLoginPlatform sets this to "login", "generate_code", "bind" or "unbind"; it is null
	 * until one of those calls runs.
	 */
	private String  platformLoginType;

	// twitter handle
	private EfTwitterProxy efTwitterProxy;
	// Facebook handle
	private EfunFacebookProxy efunFacebookProxy;
	// google sign in
	private GoogleSignIn googleSignIn;


	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static Controls getInstance() {
		if (control == null) {
			control = new Controls();
		}
		return control;
	}

	public EfTwitterProxy getEfTwitterProxy() {
		return efTwitterProxy;
	}

	public void setEfTwitterProxy(EfTwitterProxy efTwitterProxy) {
		this.efTwitterProxy = efTwitterProxy;
	}

	public void setEfunFacebookProxy(EfunFacebookProxy efunFacebookProxy) {
		this.efunFacebookProxy = efunFacebookProxy;
	}

	public EfunFacebookProxy getEfunFacebookProxy() {
		return efunFacebookProxy;
	}

	public void setGoogleSignIn(GoogleSignIn googleSignIn) {
		this.googleSignIn = googleSignIn;
	}

	public GoogleSignIn getGoogleSignIn() {
		return googleSignIn;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getStatus() {
		return status;
	}

	public void setPlatformLoginType(String platformLoginType) {
		this.platformLoginType = platformLoginType;
	}

	public String getPlatformLoginType() {
		return platformLoginType;
	}
}
