package com.talnora.krui.callback;

import android.content.Context;

import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunUser;

public class EfunRestarGameCallback {

	/**
	 * The logged-in user, or null before login.
	 */
	public static EfunUser getUser(Context context) {
		// Asks the shared EfunSDK instance on each call.
		return EfunSDK.getInstance().getEfunUser(context);
	}
}
