package com.talnora.sdkdata.entity.params;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds what the test mode submits to the assist host.
 */
public class ParamsBuilder {
	/**
	 * The action key the assist host handed out, the tester's role and when the key came.
	 */
	public static String ACTION_KEY;
	public static String ROLE;
	/**
	 * Zero until a key arrives, and sent as a number.
	 */
	public static long TIME;

	public static JSONObject builderPost(Context context, String[] function, String functionType, boolean verify,
			String text, JSONArray param) {
		JSONObject post = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so an unset ACTION_KEY or ROLE is
			// left out.
			post.put("actionKey", ACTION_KEY);
			post.put("role", ROLE);
			post.put("time", TIME);
			post.put("packageName", context.getPackageName());
			post.put("gameCode", EfunResConfiguration.getGameCode(context));
			// function needs at least two entries, as Constant's arrays have. A shorter one throws
			// here, uncaught by the JSONException handler.
			post.put("functionName", function[0]);
			post.put("method", function[1]);
			post.put("functionType", functionType);
			post.put("verify", verify);
			post.put("text", text);
			post.put("params", param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return post;
	}

	/**
	 * The game's configuration, with the manifest check's text.
	 */
	public static JSONObject builderGameConfig(Context context, String text) {
		JSONObject config = new JSONObject();
		try {
			config.put("gameCode", EfunResConfiguration.getGameCode(context));
			config.put("appPlatform", EfunResConfiguration.getAppPlatform(context));
			config.put("language", EfunResConfiguration.getSDKLanguage(context));
			config.put("versionName", EfunLocalUtil.getVersionName(context));
			// A null text leaves the manifest key out, since put with null removes it.
			config.put("manifest", text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return config;
	}
}
