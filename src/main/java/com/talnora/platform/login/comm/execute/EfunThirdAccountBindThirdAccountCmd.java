/*
 * Posts a third-party bind form for a user. The constructor fills every entry except the language,
 * and execute adds that entry before posting to path.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.constant.HttpParamsKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a third-party login to the account.
 */
public class EfunThirdAccountBindThirdAccountCmd extends EfunCommand {
	private final Map<String, String> params = new HashMap<String, String>();
	/**
	 * EfunThirdAccountUnbindThirdAccountCmd replaces this value in its constructor, so the same
	 * form goes to the unbind endpoint.
	 */
	protected String path = "standard_bindThirdAccount.shtml";

	public EfunThirdAccountBindThirdAccountCmd(Context context, String userId, String thirdId, String thirdPlate,
			String advertiser, String partner) {
		params.put(HttpParamsKey.userId, userId);
		params.put(HttpParamsKey.loginid, thirdId);
		params.put(HttpParamsKey.thirdPlate, thirdPlate);
		params.put(HttpParamsKey.advertiser, advertiser);
		params.put(HttpParamsKey.partner, partner);
		// The game code comes from the app's configuration through the context, not from the
		// caller.
		params.put(HttpParamsKey.gameCode, EfunResConfiguration.getGameCode(context));
	}

	@Override
	public void execute() {
		params.put(HttpParamsKey.language, getLanguage());
		response = post(path, params);
	}
}
