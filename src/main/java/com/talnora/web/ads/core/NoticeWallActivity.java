package com.talnora.web.ads.core;

import com.talnora.os.sdk.google.WebClient;

/**
 * The notice wall page; closing it reaches the wall's CloseCallBack.
 */
public class NoticeWallActivity extends WebClient {

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs after super, so the page is torn down before the caller hears of it.
		EfunOpenWeb.onWallClosed();
	}
}
