/* Stand-in for the Google Play billing library's purchase activity: no store is reached. Its store
 * answers "not paid" unless a test's own call sets it paid; the result goes to EfunWalletService. */
package com.talnora.googlepay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.googlepay.bean.EfunPayError;
import com.talnora.googlepay.bean.EfunWalletBean;
import com.talnora.googlepay.bean.GoogleOrderBean;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.googlepay.callback.EfunWalletService;

public abstract class BaseBillActivity extends Activity {
	public static final int PURCHASE_STATE_PAID = 100000;
	private static boolean storePaid = false;
	private final EfunPayError efunPayError = new EfunPayError();
	private String payPreferredUrl;
	private String paySpareUrl;

	/**
	 * Only tests call this, to play a store that has taken the payment.
	 */
	public static void setStorePaid(boolean paid) {
		storePaid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPay();
		initEfunPayErrorMessage(efunPayError);
		GoogleOrderBean orderBean = initGoogleOrderBean();
		Log.i("Billing", "order " + orderBean + " pay server " + payPreferredUrl + " / " + paySpareUrl);
	}

	protected void initPay() {
		payPreferredUrl = EfunResourceUtil.findStringByName(this, "efunPayPreferredUrl");
		paySpareUrl = EfunResourceUtil.findStringByName(this, "efunPaySpareUrl");
	}

	protected void initEfunPayErrorMessage(EfunPayError efunPayError) {
	}

	protected abstract GoogleOrderBean initGoogleOrderBean();

	protected abstract WebOrderBean initWebOrderBean();

	public void setPayPreferredUrl(String payPreferredUrl) {
		this.payPreferredUrl = payPreferredUrl;
	}

	public void setPaySpareUrl(String paySpareUrl) {
		this.paySpareUrl = paySpareUrl;
	}

	/**
	 * Asks the store for the sku once the activity is up, reports the answer and closes.
	 */
	protected void startPurchaseWithoutDialog(final String sku) {
		new Handler(getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				EfunWalletBean bean = new EfunWalletBean();
				if (storePaid) {
					bean.setPurchaseState(PURCHASE_STATE_PAID);
					bean.setSkuPrice(getIntent().getStringExtra("paramMoney"));
					bean.setEfunOrderId(sku + "-" + System.currentTimeMillis());
				} else {
					bean.setErrorType(1);
					bean.setErrorDesc(efunPayError.getEfunGoogleBuyFailError());
				}
				Log.i("Billing", "purchase " + sku + " state " + bean.getPurchaseState());
				EfunWalletService.getInstance().notifyWallet(bean);
				finish();
			}
		});
	}
}
