/*
 * Forwards StrToLoginParameters unchanged to EfunLoginHelper and returns its LoginParameters.
 */
package com.talnora.os.utils;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

public class EfunHelper {

	public static LoginParameters StrToLoginParameters(String response) {
		return EfunLoginHelper.StrToLoginParameters(response);
	}
}
