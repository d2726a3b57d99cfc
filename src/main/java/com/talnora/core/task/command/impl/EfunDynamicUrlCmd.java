/*
 * Posts the game code to dynamic_url.shtml under the command's preferred and spare bases and keeps
 * the raw answer in response. Once execute has finished, getResult turns that answer into a
 * UrlBean.
 */
package com.talnora.core.task.command.impl;

import android.content.Context;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.task.command.abstracts.EfunCommand;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the dynamic-URL server for the game's current login and pay addresses.
 */
public class EfunDynamicUrlCmd extends EfunCommand {
	private String gameCode;

	public EfunDynamicUrlCmd(Context context, String gameCode) {
		this.gameCode = gameCode;
	}

	@Override
	public void execute() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gameCode", gameCode);
		response = post("dynamic_url.shtml", params);
	}

	/**
	 * The addresses of a successful answer, or null.
	 */
	public UrlBean getResult() {
		try {
			JSONObject json = new JSONObject(response);
			// Only code "1000" counts as success. Any other code, a null answer or unparsable text
			// (caught below) yields null, and absent address keys become "".
			if ("1000".equals(json.optString("code"))) {
				return new UrlBean(json.optString("efunLoginPreferredUrl"), json.optString("efunLoginSpareUrl"),
						json.optString("efunPayPreferredUrl"), json.optString("efunPaySpareUrl"));
			}
		} catch (Exception e) {
		}
		return null;
	}
}
