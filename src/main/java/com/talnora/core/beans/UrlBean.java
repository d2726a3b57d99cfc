/*
 * Immutable set of four addresses, a preferred and a spare one for login and for pay.
 * EfunDynamicUrl fills it from a dynamic-URL answer or from string resources.
 */
package com.talnora.core.beans;

/**
 * The platform's login and pay addresses that the dynamic-URL server hands out.
 */
public class UrlBean {
	private String efunLoginPreferredUrl;
	private String efunLoginSpareUrl;
	private String efunPayPreferredUrl;
	private String efunPaySpareUrl;

	/**
	 * The arguments go in the order login preferred, login spare, pay preferred, pay spare.
	 * Swapping two strings still compiles but mixes up the addresses.
	 */
	public UrlBean(String efunLoginPreferredUrl, String efunLoginSpareUrl, String efunPayPreferredUrl,
			String efunPaySpareUrl) {
		this.efunLoginPreferredUrl = efunLoginPreferredUrl;
		this.efunLoginSpareUrl = efunLoginSpareUrl;
		this.efunPayPreferredUrl = efunPayPreferredUrl;
		this.efunPaySpareUrl = efunPaySpareUrl;
	}

	public String getEfunLoginPreferredUrl() {
		return efunLoginPreferredUrl;
	}

	public String getEfunLoginSpareUrl() {
		return efunLoginSpareUrl;
	}

	public String getEfunPayPreferredUrl() {
		return efunPayPreferredUrl;
	}

	public String getEfunPaySpareUrl() {
		return efunPaySpareUrl;
	}
}
