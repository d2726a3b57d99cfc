/*
 * Thin wrapper over android.util.Log. Warnings and errors are always written. Debug and info lines
 * depend on static switches that start off and keep their last setting for the whole process.
 */
package com.talnora.core.tools;

import android.util.Log;

/**
 * SDK log under the tag "efun"; debug and info lines are written only once enabled.
 */
public class EfunLogUtil {
	private static final String TAG = "efun";
	private static boolean debug = false;
	private static boolean info = false;

	public static void enableDebug(boolean enable) {
		debug = enable;
	}

	public static void enableInfo(boolean enable) {
		info = enable;
	}

	public static void logD(String msg) {
		logD(TAG, msg);
	}

	public static void logD(String tag, String msg) {
		if (debug) {
			// String.valueOf turns a null message into "null".
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void logI(String msg) {
		if (info) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void logW(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void logE(String msg) {
		logE(TAG, msg);
	}

	public static void logE(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
