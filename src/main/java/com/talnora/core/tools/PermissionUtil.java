package com.talnora.core.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. A request's answer arrives in the activity's onRequestPermissionsResult with
 * the given request code.
 */
public class PermissionUtil {

	/**
	 * True when storage may already be written; otherwise asks for it and returns false.
	 */
	public static boolean requestPermissions_STORAGE(Activity activity, int requestCode) {
		return requestPermissions(activity, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Like requestPermissions_STORAGE, for the phone state and storage together.
	 */
	public static boolean requestPermissions_PHONE_STORAGE(Activity activity, int requestCode) {
		return requestPermissions(activity, requestCode, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * True when every answer is a grant.
	 */
	public static boolean verifyPermissions(int[] grantResults) {
		// An empty result means the request was interrupted, so it counts as refused.
		if (grantResults == null || grantResults.length == 0) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	private static boolean requestPermissions(Activity activity, int requestCode, String... permissions) {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			// Only the permissions not yet granted are requested, so a partial grant is not asked
			// for again.
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			return true;
		}
		// The answer arrives later, so false here means pending, not refused.
		ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
		return false;
	}
}
