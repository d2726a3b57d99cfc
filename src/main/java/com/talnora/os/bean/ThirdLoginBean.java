package com.talnora.os.bean;

/**
 * A third-party login that the pages offer, sorted by its order.
 */
public class ThirdLoginBean implements Comparable<ThirdLoginBean> {
	private String loginType;
	private Integer order;

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	@Override
	public int compareTo(ThirdLoginBean another) {
		// An unset order throws NullPointerException, so every bean needs one before sorting.
		return order.compareTo(another.order);
	}
}
