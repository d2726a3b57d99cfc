package com.talnora.core.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtil {

	/**
	 * Whether the app with that package name is installed.
	 */
	public static boolean isInstallApp(Context context, String packageName) {
		try {
			// Flags 0 ask only for basic package info; an unknown package throws
			// NameNotFoundException.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
