/* Stand-in for Google Sign-In's GoogleSignInResult: a status and, on success, the account. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
	private final Status status;
	private final GoogleSignInAccount account;

	GoogleSignInResult(Status status, GoogleSignInAccount account) {
		this.status = status;
		this.account = account;
	}

	public boolean isSuccess() {
		return status.isSuccess() && account != null;
	}

	public GoogleSignInAccount getSignInAccount() {
		return isSuccess() ? account : null;
	}

	public Status getStatus() {
		return status;
	}
}
