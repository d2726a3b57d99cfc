package com.talnora.os.control;

import android.content.Context;

/**
 * Receives the login and register events of each login type, made from the string resource
 * efunEventListenerName.
 */
public abstract class AdsEventListener {
	public abstract void loginEvent(Context context, int loginType);

	public abstract void registerEvent(Context context, int loginType);
}
