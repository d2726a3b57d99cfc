/* Stand-in for the billing library's wallet result. */
package com.talnora.googlepay.bean;

public class EfunBaseWalletBean {
	private int purchaseState;

	public int getPurchaseState() {
		return purchaseState;
	}

	public void setPurchaseState(int purchaseState) {
		this.purchaseState = purchaseState;
	}
}
