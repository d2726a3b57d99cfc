package com.talnora.platform.login.comm.callback;

import com.talnora.core.callback.EfunCallBack;
import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * Hears how the login pages ended: a login, a register or the code 1101 of a cancel.
 */
public interface OnEfunLoginListener extends EfunCallBack {
	/**
	 * The parameters' code tells which end it was, so check it before using the account fields.
	 */
	void onFinishLoginProcess(LoginParameters loginParameters);
}
