/*
 * Sends a bind check for one user and game by posting a form to the server, and leaves the answer
 * in the inherited response field.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.constant.HttpParamsKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks which logins are bound to the account.
 */
public class CheckThridHasBindAccount extends EfunCommand {
	private final Map<String, String> params = new HashMap<String, String>();

	public CheckThridHasBindAccount(Context context, String userId, String gameCode, String language) {
		params.put(HttpParamsKey.userId, userId);
		params.put(HttpParamsKey.gameCode, gameCode);
		setLanguage(language);
	}

	@Override
	public void execute() {
		// The language goes under a single key, so calling execute again replaces it instead of
		// adding another entry.
		params.put(HttpParamsKey.language, getLanguage());
		response = post("standard_checkBindThird.shtml", params);
	}
}
