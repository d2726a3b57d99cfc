package com.talnora.sdk.entrance.constant;

/**
 * The store channel the game is published on.
 */
public enum EfunChannelType {
	/**
	 * This is the only channel, so a switch over this enum has just this case.
	 */
	CHANNEL_GOOGLE
}
