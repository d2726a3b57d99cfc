package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.constant.HttpParamsKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in with a third-party id (a new id registers a new account); with thirdPlate alias the id is an inheritance code.
 */
public class EfunThirdPlatLoginOrRegCmd2 extends EfunCommand {
	private final Map<String, String> params = new HashMap<String, String>();

	public EfunThirdPlatLoginOrRegCmd2(Context context, String thirdPlateId, String advertiser, String partner,
			String platForm, String thirdPlate, String apps) {
		params.put(HttpParamsKey.loginid, thirdPlateId);
		params.put(HttpParamsKey.advertiser, advertiser);
		params.put(HttpParamsKey.partner, partner);
		params.put(HttpParamsKey.platForm, platForm);
		params.put(HttpParamsKey.thirdPlate, thirdPlate);
		params.put("apps", apps);
		// The game code always comes from resources; the caller cannot choose it.
		params.put(HttpParamsKey.gameCode, EfunResConfiguration.getGameCode(context));
	}

	/**
	 * Also names this device and the login type it is known by.
	 */
	public EfunThirdPlatLoginOrRegCmd2(Context context, String thirdPlateId, String advertiser, String partner,
			String platForm, String thirdPlate, String apps, String androidId, String deviceType) {
		// The base form is built first, then the two device keys are added to the same map.
		this(context, thirdPlateId, advertiser, partner, platForm, thirdPlate, apps);
		params.put(HttpParamsKey.androidid, androidId);
		params.put(HttpParamsKey.deviceType, deviceType);
	}

	@Override
	public void execute() {
		// Language goes in at execute time, so the latest setLanguage is the one sent.
		params.put(HttpParamsKey.language, getLanguage());
		response = post("standard_thirdPlatLoginOrReg.shtml", params);
	}
}
