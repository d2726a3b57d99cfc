/* Stand-in for the Adjust SDK's AdjustConfig: app token, environment and listeners. */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
	public static final String ENVIRONMENT_SANDBOX = "sandbox";
	public static final String ENVIRONMENT_PRODUCTION = "production";

	final String appToken;
	final String environment;
	OnEventTrackingSucceededListener succeededListener;
	OnEventTrackingFailedListener failedListener;
	LogLevel logLevel = LogLevel.INFO;

	/**
	 * The context is ignored here, unlike Adjust's config, which keeps it.
	 */
	public AdjustConfig(Context context, String appToken, String environment) {
		this.appToken = appToken;
		this.environment = environment;
	}

	public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
		succeededListener = listener;
	}

	public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
		failedListener = listener;
	}

	public void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
	}
}
