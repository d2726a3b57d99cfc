/*
 * Carries the web address for efunOpenWebPage; it is null until setWebUrl runs.
 */
package com.talnora.sdk.entrance.entity;

public class EfunWebPageEntity extends EfunBaseEntity {
	private String webUrl;

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}
}
