/* Stand-in for the billing library's web-wallet starter. */
package com.talnora.googlepay.efuntask;

import android.content.Context;
import android.content.Intent;

import com.talnora.googlepay.bean.WebOrderBean;

public class EfunPayUtil {

	/**
	 * Starts the wallet page of intent with the order as its extras.
	 */
	public static void startGWWallet(Context context, WebOrderBean orderBean, Intent intent) {
		intent.putExtras(orderBean.toBundle());
		context.startActivity(intent);
	}
}
