/*
 * Builds the wallet address from the current pay preferred address plus "wallet" and adds each
 * intent extra as a query parameter. It stores the result as activityUrl before WebClient's
 * onCreate loads it. onDestroy then notifies the registered finish listener, if there is one.
 */
package com.talnora.os.sdk.google;

import android.net.Uri;
import android.os.Bundle;

import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.sdk.callback.GuanWangFinishCallback;

/**
 * The web wallet: the pay server's wallet page for the order in the extras. Closing it tells the
 * GuanWangFinishCallback listener.
 */
public class EfunWebClient extends WebClient {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String payUrl = EfunDynamicUrl.getUrlBean(this).getEfunPayPreferredUrl();
		Uri.Builder wallet = Uri.parse(payUrl + "wallet").buildUpon();
		Bundle order = getIntent().getExtras();
		if (order != null) {
			for (String key : order.keySet()) {
				wallet.appendQueryParameter(key, String.valueOf(order.get(key)));
			}
		}
		// This must come before super.onCreate, which reads activityUrl. For example, extras
		// {orderId=7} give the pay address followed by wallet?orderId=7.
		getIntent().putExtra("activityUrl", wallet.build().toString());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GuanWangFinishCallback.GuanWangFinishListener listener = GuanWangFinishCallback.getInstance()
				.getGuanWangFinishListener();
		if (listener != null) {
			listener.onFinish();
		}
	}
}
