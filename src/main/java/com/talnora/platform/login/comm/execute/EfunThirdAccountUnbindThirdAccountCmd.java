package com.talnora.platform.login.comm.execute;

import android.content.Context;

/**
 * Removes a login from the account; it sends what a bind sends.
 */
public class EfunThirdAccountUnbindThirdAccountCmd extends EfunThirdAccountBindThirdAccountCmd {

	public EfunThirdAccountUnbindThirdAccountCmd(Context context, String userId, String thirdId, String thirdPlate,
			String advertiser, String partner) {
		super(context, userId, thirdId, thirdPlate, advertiser, partner);
		// This is set after super and before execute, so the form goes to the unbind path.
		path = "standard_unbindThirdAccount.shtml";
	}
}
