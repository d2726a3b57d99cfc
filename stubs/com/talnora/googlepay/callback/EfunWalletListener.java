/* Stand-in for the billing library's wallet result listener. */
package com.talnora.googlepay.callback;

import com.talnora.googlepay.bean.EfunBaseWalletBean;

public interface EfunWalletListener {
	void efunWallet(EfunBaseWalletBean baseBean);
}
