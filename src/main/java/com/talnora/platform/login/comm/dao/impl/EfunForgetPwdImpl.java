/*
 * Sends a forgot-password request to the login server and returns the response converted to a JSON
 * string. The interface type passed to the constructor picks the route: 100 uses the assist
 * retrieve-password builder and endpoint, and any other value uses the email find-password ones.
 * The result stays null when parameters or the built map is null.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * <p>描    述 : 忘记密码-邮箱验证</p>
 */
public class EfunForgetPwdImpl extends EfunBaseLoginDao{
	/**
	 * Defaults to 0, so the no-argument constructor always takes the email route.
	 */
	private int interfaceType=0;
	public EfunForgetPwdImpl(){}
	public EfunForgetPwdImpl(int interfaceType){
		this.interfaceType=interfaceType;
	}
	@Override
	public String efunRequestServer() throws EfunException {
		String result=null;
		// The base request step runs before parameters is checked.
		super.efunRequestServer();
		if(null!=parameters){
			EfunLogUtil.logD(parameters.toString());
			if(interfaceType==100){
				Map<String, String> map=EfunParamsBuilder.buildAssistRetrievePassword(parameters);
				if(null!=map){
					String response=doRequest("assist_retrievePassword.shtml", map);
					result=EfunJSONUtil.efunTransformToJSONStr(response);
				}
			}else{
				Map<String, String> map=EfunParamsBuilder.buildForgetPwd(parameters);
				if(null!=map){
					String response=doRequest("standard_findPwdByEmail.shtml", map);
					result=EfunJSONUtil.efunTransformToJSONStr(response);
				}
			}
		}
		return result;
	}
}
