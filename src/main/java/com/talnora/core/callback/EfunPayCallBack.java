package com.talnora.core.callback;

import android.os.Bundle;

/**
 * Pay result of an EfunPayEntity.
 */
public interface EfunPayCallBack extends EfunCallBack {
	/**
	 * Success and failure both carry a Bundle with the details.
	 */
	void onPaySuccess(Bundle bundle);
	void onPayFailure(Bundle bundle);
}
