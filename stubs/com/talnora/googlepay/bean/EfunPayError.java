/* Stand-in for the billing library's localized error texts. */
package com.talnora.googlepay.bean;

public class EfunPayError {
	private String efunGoogleStoreError;
	private String efunGoogleServerError;
	private String efunGoogleBuyFailError;

	public void setEfunGoogleStoreError(String efunGoogleStoreError) {
		this.efunGoogleStoreError = efunGoogleStoreError;
	}

	public void setEfunGoogleServerError(String efunGoogleServerError) {
		this.efunGoogleServerError = efunGoogleServerError;
	}

	public void setEfunGoogleBuyFailError(String efunGoogleBuyFailError) {
		this.efunGoogleBuyFailError = efunGoogleBuyFailError;
	}

	public String getEfunGoogleBuyFailError() {
		return efunGoogleBuyFailError;
	}

	@Override
	public String toString() {
		return "EfunPayError [store=" + efunGoogleStoreError + ", server=" + efunGoogleServerError + ", buyFail="
				+ efunGoogleBuyFailError + "]";
	}
}
