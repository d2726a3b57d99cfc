package com.talnora.sdk.entrance;

import com.talnora.sdk.entrance.impl.EfunSDKImpl;

/**
 * The SDK's one entry point for the game.
 */
public class EfunSDK extends EfunSDKImpl {
	private static EfunSDK instance;

	/**
	 * Synchronized so two threads making the first call still get one instance.
	 */
	public static synchronized EfunSDK getInstance() {
		if (instance == null) {
			instance = new EfunSDK();
		}
		return instance;
	}
}
