package com.talnora.core.tools;

import com.talnora.sdkdata.entrance.EfunSDKData;

public class EfunTestConfig {

	/**
	 * Whether the SDK's test mode is on.
	 */
	public static boolean isEfunTest() {
		// Reads the flag on each call, so later changes to isOpen take effect.
		return EfunSDKData.isOpen;
	}
}
