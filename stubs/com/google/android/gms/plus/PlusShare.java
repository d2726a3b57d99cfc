/* Stand-in for Google+ PlusShare: builds a plain ACTION_SEND share intent. */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {
	private static final String EXTRA_CONTENT_URL = "com.google.android.apps.plus.CONTENT_URL";

	public static class Builder {
		private String type = "text/plain";
		private String text;
		private Uri contentUrl;

		public Builder(Activity activity) {
		}

		public Builder setType(String type) {
			this.type = type;
			return this;
		}

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public Builder setContentUrl(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}

		public Intent getIntent() {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType(type);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			if (contentUrl != null) {
				intent.putExtra(EXTRA_CONTENT_URL, contentUrl);
			}
			return intent;
		}
	}
}
