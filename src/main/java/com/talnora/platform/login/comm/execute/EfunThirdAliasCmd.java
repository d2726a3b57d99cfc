/*
 * Requests the inheritance code for one user, game and app platform. The constructor builds the
 * form, and execute adds the language when it posts.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.constant.HttpParamsKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the account's inheritance code, which the answer carries as its message.
 */
public class EfunThirdAliasCmd extends EfunCommand {
	private final Map<String, String> params = new HashMap<String, String>();

	public EfunThirdAliasCmd(Context context, String gameCode, String userId, String appPlatform, String language) {
		params.put(HttpParamsKey.gameCode, gameCode);
		params.put(HttpParamsKey.userId, userId);
		params.put(HttpParamsKey.appPlatform, appPlatform);
		setLanguage(language);
	}

	@Override
	public void execute() {
		// The language goes under one key, so running execute again replaces it instead of piling
		// up entries.
		params.put(HttpParamsKey.language, getLanguage());
		response = post("standard_thirdAlias.shtml", params);
	}
}
