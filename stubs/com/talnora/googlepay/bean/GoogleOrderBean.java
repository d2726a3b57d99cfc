/* Stand-in for the billing library's Google Play order. */
package com.talnora.googlepay.bean;

public class GoogleOrderBean extends WebOrderBean {

	public void setSku(String sku) {
		values.putString("sku", sku);
	}
}
