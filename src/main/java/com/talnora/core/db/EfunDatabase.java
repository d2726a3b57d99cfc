/*
 * Static access to named SharedPreferences files in private mode. Reads default to "" or false
 * when a key is absent. Saves use commit, which writes synchronously on the calling thread.
 */
package com.talnora.core.db;

import android.content.Context;

/**
 * Named preference files (for example "Efun.db") that hold the SDK's small saved values.
 */
public class EfunDatabase {

	public static String getSimpleString(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static boolean getSimpleBoolean(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	/**
	 * Each save opens the file by name and commits one key; the other keys already in that file
	 * stay as they are.
	 */
	public static void saveSimpleInfo(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void saveSimpleInfo(Context context, String file, String key, boolean value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
