/*
 * Platform-call argument; adds an int status to the inherited callback.
 */
package com.talnora.sdk.entrance.entity;

public class EfunPlatformEntity extends EfunBaseEntity {
	private int platformStatu;

	public int getPlatformStatu() {
		return platformStatu;
	}
}
