/* Stand-in for Google Sign-In's GoogleSignInApi: the account picker is an activity started for
   result, whose result Intent carries the picked account in extras. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
	public static final String EXTRA_ID = "id";
	public static final String EXTRA_DISPLAY_NAME = "displayName";
	public static final String EXTRA_EMAIL = "email";

	private static final int STATUS_CANCELLED = 12501;

	public Intent getSignInIntent(GoogleApiClient client) {
		return new Intent(ACTION_SIGN_IN);
	}

	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		String id = data == null ? null : data.getStringExtra(EXTRA_ID);
		if (TextUtils.isEmpty(id)) {
			return new GoogleSignInResult(new Status(STATUS_CANCELLED), null);
		}
		GoogleSignInAccount account = new GoogleSignInAccount(id,
				data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_EMAIL));
		return new GoogleSignInResult(new Status(0), account);
	}

	public PendingResult<Status> signOut(GoogleApiClient client) {
		return new PendingResult<Status>(new Status(0));
	}

	public PendingResult<Status> revokeAccess(GoogleApiClient client) {
		return new PendingResult<Status>(new Status(0));
	}
}
