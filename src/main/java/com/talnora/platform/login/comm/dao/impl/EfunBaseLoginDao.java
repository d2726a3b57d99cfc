package com.talnora.platform.login.comm.dao.impl;

import android.text.TextUtils;

import com.talnora.core.exception.EfunException;
import com.talnora.core.http.HttpRequest;

import java.util.Map;

/**
 * Base of the requests to the platform's login server: the caller's parameters and the server's
 * preferred and spare addresses.
 */
public class EfunBaseLoginDao {
	/**
	 * The caller's map is kept as given, not copied, so later changes to it reach the request.
	 */
	protected Map<String, String> parameters;
	private String preferredUrl;
	private String spareUrl;

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	public void setUrl(String preferredUrl, String spareUrl) {
		this.preferredUrl = preferredUrl;
		this.spareUrl = spareUrl;
	}

	/**
	 * Subclasses make their request after this check; the base has none of its own.
	 */
	public String efunRequestServer() throws EfunException {
		// Either address alone passes. Only both empty or null stops the request.
		if (TextUtils.isEmpty(preferredUrl) && TextUtils.isEmpty(spareUrl)) {
			throw new EfunException("no login server address");
		}
		// The base returns null, so only a subclass's own request yields an answer.
		return null;
	}

	protected String doRequest(String path, Map<String, String> params) {
		return HttpRequest.post(path, params, preferredUrl, spareUrl);
	}
}
