/*
 * Payment callback with two outcomes, OnSuccess and OnOthers, neither of which carries data.
 */
package com.talnora.os.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

public interface OnPayListener extends EfunCallBack{

	void OnSuccess();
	void OnOthers();
}
