package com.talnora.os.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.talnora.core.tools.EfunResourceUtil;

public class BitmapUtil {

	/**
	 * The named drawable scaled to width x height, or null when there is no such drawable.
	 */
	public static Drawable createDrawable(Context context, String drawableName, int width, int height) {
		int id = EfunResourceUtil.findDrawableIdByName(context, drawableName);
		if (id == 0) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
		// width and height must be positive or createScaledBitmap throws. The full-size bitmap is
		// decoded first.
		return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
	}
}
