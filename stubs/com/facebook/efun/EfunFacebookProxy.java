/* Stand-in for the Efun Facebook SDK wrapper: login and share run as activities started for
   result (the Facebook app), and their results come back through onActivityResult. */
package com.facebook.efun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

public class EfunFacebookProxy {
	public static final int REQUEST_LOGIN = 0xface;
	public static final int REQUEST_SHARE = 0xfacf;
	public static final String EXTRA_USER_ID = "userId";

	private static final String TAG = "Facebook";
	private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

	public static class User {
		private final String userId;

		public User(String userId) {
			this.userId = userId;
		}

		public String getUserId() {
			return userId;
		}
	}

	public interface EfunFbLoginCallBack {
		void onSuccess(User user);
		void onError(String error);
		void onCancel();
	}

	public interface EfunFbBusinessIdCallBack {
		void onSuccess(String businessId);
		void onError();
	}

	public interface EfunFbShareCallBack {
		void onSuccess();
		void onError(String error);
		void onCancel();
	}

	private EfunFbLoginCallBack loginCallBack;
	private EfunFbShareCallBack shareCallBack;
	private User user;

	public EfunFacebookProxy(Context context) {
		Log.d(TAG, "created");
	}

	public void fbLogin(Activity activity, EfunFbLoginCallBack callBack) {
		Log.d(TAG, "login");
		loginCallBack = callBack;
		activity.startActivityForResult(new Intent("com.facebook.efun.LOGIN"), REQUEST_LOGIN);
	}

	public void requestBusinessId(Activity activity, EfunFbBusinessIdCallBack callBack) {
		if (user == null) {
			Log.d(TAG, "business id: no logged-in user");
			callBack.onError();
			return;
		}
		String businessId = "bid_" + user.getUserId();
		Log.d(TAG, "business id " + businessId);
		callBack.onSuccess(businessId);
	}

	public void shareLocalPhotos(Activity activity, EfunFbShareCallBack callBack, Bitmap[] bitmaps) {
		if (!facebookInstalled(activity, callBack)) {
			return;
		}
		boolean hasPhoto = bitmaps != null && bitmaps.length > 0;
		for (int i = 0; hasPhoto && i < bitmaps.length; i++) {
			hasPhoto = bitmaps[i] != null;
		}
		if (!hasPhoto) {
			Log.d(TAG, "share photos: no photo");
			callBack.onError("no photo");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(FACEBOOK_PACKAGE);
		intent.setType("image/*");
		intent.putExtra("photos", bitmaps);
		startShare(activity, callBack, intent, "share " + bitmaps.length + " photos");
	}

	public void fbShare(Activity activity, EfunFbShareCallBack callBack, String caption, String description,
			String linkUrl, String pictureUrl) {
		if (!facebookInstalled(activity, callBack)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(FACEBOOK_PACKAGE);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, caption);
		intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(linkUrl) ? description : description + " " + linkUrl);
		intent.putExtra("pictureUrl", pictureUrl);
		startShare(activity, callBack, intent, "share link " + linkUrl);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_LOGIN) {
			EfunFbLoginCallBack callBack = loginCallBack;
			loginCallBack = null;
			String id = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
			if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(id)) {
				user = new User(id);
				Log.d(TAG, "login success " + id);
				if (callBack != null) {
					callBack.onSuccess(user);
				}
			} else if (resultCode == Activity.RESULT_OK) {
				Log.d(TAG, "login error: no user");
				if (callBack != null) {
					callBack.onError("no user");
				}
			} else {
				Log.d(TAG, "login canceled");
				if (callBack != null) {
					callBack.onCancel();
				}
			}
		} else if (requestCode == REQUEST_SHARE) {
			EfunFbShareCallBack callBack = shareCallBack;
			shareCallBack = null;
			Log.d(TAG, resultCode == Activity.RESULT_OK ? "share success" : "share canceled");
			if (callBack != null) {
				if (resultCode == Activity.RESULT_OK) {
					callBack.onSuccess();
				} else {
					callBack.onCancel();
				}
			}
		}
	}

	public void onDestroy(Activity activity) {
		Log.d(TAG, "destroy");
		loginCallBack = null;
		shareCallBack = null;
	}

	private boolean facebookInstalled(Activity activity, EfunFbShareCallBack callBack) {
		try {
			activity.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(TAG, "share error: Facebook is not installed");
			callBack.onError("Facebook is not installed");
			return false;
		}
	}

	private void startShare(Activity activity, EfunFbShareCallBack callBack, Intent intent, String what) {
		Log.d(TAG, what);
		shareCallBack = callBack;
		activity.startActivityForResult(intent, REQUEST_SHARE);
	}
}
