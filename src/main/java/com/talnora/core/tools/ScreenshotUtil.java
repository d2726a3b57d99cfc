package com.talnora.core.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import com.talnora.core.callback.SavePhotoCallback;

public class ScreenshotUtil {

	/**
	 * Draws the view, at its laid-out size, into a new bitmap.
	 */
	public static Bitmap convertViewToBitmap(Activity activity, View view) {
		// The view must be laid out already, since a width or height of 0 makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Saves the bitmap to the photo album and reports the saved image's uri.
	 */
	public static void insertImage(Context context, Bitmap bitmap, SavePhotoCallback callback) {
		String uri = null;
		try {
			// The title carries the current time, so each save gets its own name. insertImage
			// gives null on failure.
			uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
					"screenshot_" + System.currentTimeMillis(), null);
		} catch (Exception e) {
			EfunLogUtil.logE("insertImage failed: " + e);
		}
		// The image is saved even when no callback is given.
		if (callback == null) {
			return;
		}
		if (uri != null) {
			callback.onSaveSuccess(uri);
		} else {
			callback.onSaveFail();
		}
	}
}
