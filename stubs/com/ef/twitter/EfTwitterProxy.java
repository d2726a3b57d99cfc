/* Stand-in for the Twitter SDK wrapper: login and share run as activities started for result,
   and their results come back through onActivityResult. */
package com.ef.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.sdk.callback.EfunShareCallback;

import java.io.File;

public class EfTwitterProxy {
	public static final int REQUEST_LOGIN = 140;
	public static final int REQUEST_SHARE = 141;
	public static final String EXTRA_ID = "id";

	private static final String TAG = "Twitter";

	public interface TwitterCallback {
		void success(User user);
		void failure(String exception);
	}

	private TwitterCallback loginCallback;
	private EfunShareCallback shareCallback;

	public EfTwitterProxy() {
	}

	public void loginWithTwitter(Activity activity, TwitterCallback callback) {
		Log.d(TAG, "login");
		loginCallback = callback;
		activity.startActivityForResult(new Intent("com.ef.twitter.LOGIN"), REQUEST_LOGIN);
	}

	public void twitterShare(Activity activity, String text, String localPicturePath, String linkUrl,
			EfunShareCallback callback) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		File picture = TextUtils.isEmpty(localPicturePath) ? null : new File(localPicturePath);
		if (picture != null && picture.exists()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
		} else {
			intent.setType("text/plain");
		}
		intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(linkUrl) ? text : text + " " + linkUrl);
		Log.d(TAG, "share " + intent.getType());
		shareCallback = callback;
		activity.startActivityForResult(intent, REQUEST_SHARE);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_LOGIN) {
			TwitterCallback callback = loginCallback;
			loginCallback = null;
			long id = data == null ? 0 : data.getLongExtra(EXTRA_ID, 0);
			if (resultCode == Activity.RESULT_OK && id > 0) {
				Log.d(TAG, "login success " + id);
				if (callback != null) {
					callback.success(new User(id));
				}
			} else {
				Log.d(TAG, "login canceled");
				if (callback != null) {
					callback.failure("Twitter login canceled");
				}
			}
		} else if (requestCode == REQUEST_SHARE) {
			EfunShareCallback callback = shareCallback;
			shareCallback = null;
			Log.d(TAG, resultCode == Activity.RESULT_OK ? "share success" : "share failed");
			if (callback != null) {
				if (resultCode == Activity.RESULT_OK) {
					callback.onShareSuccess(null);
				} else {
					callback.onShareFail(null);
				}
			}
		}
	}
}
