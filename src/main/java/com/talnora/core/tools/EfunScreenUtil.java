/*
 * Reports whether the context's current configuration is in portrait orientation, through a shared
 * instance created on first use. Any other orientation value counts as not portrait.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.content.res.Configuration;

public class EfunScreenUtil {
	private static EfunScreenUtil instance;

	public static EfunScreenUtil getInStance(Context context) {
		if (instance == null) {
			instance = new EfunScreenUtil();
		}
		return instance;
	}

	public boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
