/* Stand-in for the billing library's Google Play wallet result: price, order id or error. */
package com.talnora.googlepay.bean;

public class EfunWalletBean extends EfunBaseWalletBean {
	private String skuPrice;
	private String efunOrderId;
	private int errorType;
	private String errorDesc;

	public String getSkuPrice() {
		return skuPrice;
	}

	public void setSkuPrice(String skuPrice) {
		this.skuPrice = skuPrice;
	}

	public String getEfunOrderId() {
		return efunOrderId;
	}

	public void setEfunOrderId(String efunOrderId) {
		this.efunOrderId = efunOrderId;
	}

	/**
	 * 1 means the store took no payment.
	 */
	public int getErrorType() {
		return errorType;
	}

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
}
