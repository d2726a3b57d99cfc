package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunCallBack;

/**
 * Every entity carries the callback that hears how its SDK call ended.
 */
public class EfunBaseEntity {
	/**
	 * Null until set; there is no default listener.
	 */
	private EfunCallBack efunCallBack;

	public void setEfunCallBack(EfunCallBack efunCallBack) {
		this.efunCallBack = efunCallBack;
	}

	public EfunCallBack getEfunCallBack() {
		return efunCallBack;
	}
}
