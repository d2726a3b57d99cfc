/*
 * Sends form, JSON or plain GET requests over HttpURLConnection. get and postJsonObject go
 * straight to request, while post first URL-encodes its parameters and then tries each base
 * address in turn. request is the only method that opens a connection. It turns every exception or
 * non-2xx status into a logged warning and null, so callers check only for null.
 */
package com.talnora.core.http;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Plain HTTP calls to the platform's servers. Each returns the answer's body, or null when the
 * request fails or the answer is not 2xx.
 */
public class HttpRequest {

	public static String get(String url) {
		return request(url, "GET", null, null);
	}

	public static String postJsonObject(String url, JSONObject jsonObject) {
		return request(url, "POST", "application/json; charset=utf-8", jsonObject.toString());
	}

	/**
	 * Posts the form to path under each base address in turn, until one answers.
	 */
	public static String post(String path, Map<String, String> params, String... baseUrls) {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				// Keys and values are UTF-8 URL-encoded, and a null value is sent as empty. For
				// example, {a=1, b=x y} gives a=1&b=x+y, joined in the map's iteration order.
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			return null;
		}
		for (String baseUrl : baseUrls) {
			// Empty or null base addresses, such as an unset spare address, are skipped rather
			// than requested.
			if (TextUtils.isEmpty(baseUrl)) {
				continue;
			}
			String response = request(baseUrl + path, "POST", "application/x-www-form-urlencoded", form.toString());
			if (response != null) {
				return response;
			}
		}
		return null;
	}

	private static String request(String url, String method, String contentType, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod(method);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Integer division keeps only the status class. 204 gives 2 and passes, while 302
			// gives 3 and 404 gives 4, and both of those return null.
			if (conn.getResponseCode() / 100 != 2) {
				EfunLogUtil.logW(url + " answered " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int len; (len = in.read(buffer)) != -1; ) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			EfunLogUtil.logW(url + " failed: " + e);
			return null;
		} finally {
			// Runs on every path, including early returns and caught exceptions.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
