/*
 * Checks the password-recovery request against the local test server. The helper builds a request
 * from an interface type, two base URLs and a parameter map. Each test then calls
 * efunRequestServer and reads the JSON text it returns. Type 0 mails the given address, and type
 * 100 asks support by login name.
 */
package com.talnora.platform.login.comm.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.GameTestCase;
import org.json.JSONObject;
import org.junit.Test;

public class EfunForgetPwdImplTest extends GameTestCase {

	/**
	 * Both base URLs point at port 18080 on this host. Types 0 and 100 give the two reply kinds
	 * the first test reads.
	 */
	private static EfunForgetPwdImpl request(int interfaceType, Map<String, String> parameters) {
		EfunForgetPwdImpl dao = new EfunForgetPwdImpl(interfaceType);
		dao.setUrl("http://127.0.0.1:18080/login/", "http://localhost:18080/login/");
		dao.setParameters(parameters);
		return dao;
	}

	@Test
	public void theMailAndAssistRequestsAnswerAsJson() throws Exception {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("loginName", "aki");
		parameters.put("email", "aki@example.com");
		JSONObject mail = new JSONObject(request(0, parameters).efunRequestServer());
		assertEquals("1000", mail.getString("code"));
		assertEquals("aki@example.comにメールを送信しました", mail.getString("message"));

		JSONObject assist = new JSONObject(request(100, parameters).efunRequestServer());
		assertEquals("サポートに依頼しました: aki", assist.getString("message"));
	}

	@Test
	public void missingParametersSendNothing() throws Exception {
		// A null map and a map without an email both return null. The zero request count proves
		// that neither request reached the server.
		assertNull(request(0, null).efunRequestServer());
		Map<String, String> noMail = new HashMap<String, String>();
		noMail.put("loginName", "aki");
		assertNull(request(0, noMail).efunRequestServer());
		assertEquals(0, server.requestCount("/login/standard_findPwdByEmail.shtml"));
	}
}
