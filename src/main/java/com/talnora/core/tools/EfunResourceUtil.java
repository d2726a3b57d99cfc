/*
 * Looks up resource ids by name and type in the app's own package through Resources.getIdentifier.
 * Each typed finder only fixes the type string, and findStringByName adds the text lookup on top.
 */
package com.talnora.core.tools;

import android.content.Context;

/**
 * Finds the app's resources by name. An id of 0 means that no resource has the name.
 */
public class EfunResourceUtil {

	/**
	 * The text of the string resource, or "" when there is none.
	 */
	public static String findStringByName(Context context, String name) {
		int id = findStringIdByName(context, name);
		// Checks for 0 before calling getString, since getString throws for an id of 0. A missing
		// name such as an unset efunGameCode therefore gives "".
		return id == 0 ? "" : context.getString(id);
	}

	public static int findStringIdByName(Context context, String name) {
		return findIdByName(context, name, "string");
	}

	public static int findDrawableIdByName(Context context, String name) {
		return findIdByName(context, name, "drawable");
	}

	public static int findColorIdByName(Context context, String name) {
		return findIdByName(context, name, "color");
	}

	public static int findArrayIdByName(Context context, String name) {
		return findIdByName(context, name, "array");
	}

	public static int findAnimIdByName(Context context, String name) {
		return findIdByName(context, name, "anim");
	}

	public static int findStyleIdByName(Context context, String name) {
		return findIdByName(context, name, "style");
	}

	public static int findViewIdByName(Context context, String name) {
		return findIdByName(context, name, "id");
	}

	public static int findLayoutIdByName(Context context, String name) {
		return findIdByName(context, name, "layout");
	}

	private static int findIdByName(Context context, String name, String type) {
		// The type strings match resource types such as "string", "drawable", "layout" or "id".
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
