/* Stand-in for Google Sign-In's GoogleSignInOptions: which account fields are requested. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false);

	private final boolean email;
	private final boolean id;

	private GoogleSignInOptions(boolean email, boolean id) {
		this.email = email;
		this.id = id;
	}

	public static class Builder {
		private boolean email;
		private boolean id;

		public Builder(GoogleSignInOptions base) {
			email = base.email;
			id = base.id;
		}

		public Builder requestEmail() {
			email = true;
			return this;
		}

		public Builder requestId() {
			id = true;
			return this;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions(email, id);
		}
	}
}
