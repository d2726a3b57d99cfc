/* Stand-in for the billing library's web-wallet order: its fields are kept as the extras of the
 * wallet page. */
package com.talnora.googlepay.bean;

import android.os.Bundle;

public class WebOrderBean {
	final Bundle values = new Bundle();

	public void setUserId(String userId) {
		values.putString("userId", userId);
	}

	public void setCreditId(String creditId) {
		values.putString("creditId", creditId);
	}

	public void setServerCode(String serverCode) {
		values.putString("serverCode", serverCode);
	}

	public void setEfunRole(String efunRole) {
		values.putString("efunRole", efunRole);
	}

	public void setEfunLevel(String efunLevel) {
		values.putString("efunLevel", efunLevel);
	}

	public void setPayFrom(String payFrom) {
		values.putString("payFrom", payFrom);
	}

	public void setRemark(String remark) {
		values.putString("remark", remark);
	}

	public void setLanguage(String language) {
		values.putString("language", language);
	}

	public Bundle toBundle() {
		return new Bundle(values);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
