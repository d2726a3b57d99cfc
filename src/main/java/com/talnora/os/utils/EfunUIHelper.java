/*
 * Holds the display metrics captured when getInstance builds a helper. Every call returns a new
 * object, so a rotation is seen only by helpers made afterwards.
 */
package com.talnora.os.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and its orientation.
 */
public class EfunUIHelper {
	private final DisplayMetrics metrics;

	private EfunUIHelper(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public static EfunUIHelper getInstance(Context context) {
		return new EfunUIHelper(context);
	}

	public int getPxWidth() {
		return metrics.widthPixels;
	}

	public int getPxHeight() {
		return metrics.heightPixels;
	}

	public boolean isPortrait() {
		// A square screen counts as landscape.
		return metrics.heightPixels > metrics.widthPixels;
	}
}
