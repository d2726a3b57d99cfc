/*
 * Drives the game's pay command (sdkCmd 2) and the SDK's web wallet payment under Robolectric,
 * checking which activity each starts and what the game is answered. pay() sends the order, waits
 * for the purchase activity, runs it until it finishes and returns the first reply. Each test
 * calls startGame() first and reads replies and logs afterwards. The store's paid flag is static,
 * so closeTheStore resets it after every test.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.googlepay.BaseBillActivity;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.os.sdk.google.EfunWebClient;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Command 2 and the web wallet, against the billing stand-in.
 */
public class PayTest extends GameTestCase {
	/**
	 * The price is left as %s for each test to fill in. With a price of "120" and itemNum 3, the
	 * purchase screen is expected to receive money "360.00".
	 */
	private static final String ORDER = "{\"sdkCmd\":2,\"data\":{\"productPrice\":\"%s\",\"itemNum\":3,\"productId\":\"gem_360\","
			+ "\"roleId\":\"7\",\"roleLevel\":\"12\",\"roleName\":\"Aki\",\"orderId\":\"o-1\",\"serverId\":\"s1\",\"userId\":\"10001\"}}";
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Without this reset, a test that marked the store paid would make pay() in later tests see a
	 * paid store.
	 */
	@After
	public void closeTheStore() {
		BaseBillActivity.setStorePaid(false);
	}

	/** The game's pay command up to the purchase screen's answer; the reply the game gets. */
	public static String pay() {
		AppActivity.sdkReq(PfProtocol.REQ_SDKACT, String.format(ORDER, "120"));
		Application app = RuntimeEnvironment.getApplication();
		waitFor("the purchase screen", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent purchase = shadowOf(app).getNextStartedActivity();
		assertEquals(BillingActivity.class.getName(), purchase.getComponent().getClassName());
		assertEquals("360.00", purchase.getStringExtra("paramMoney"));
		assertEquals("gem_360", purchase.getStringExtra("paramSku"));
		// setup() takes the activity through create, start and resume, so its purchase flow runs
		// on its own; the test then waits until the activity finishes itself.
		BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, purchase).setup().get();
		waitFor("the purchase", billing::isFinishing);
		return replies().get(0);
	}

	@Test
	public void theStoreAnswersUnpaidUnlessItWasPaid() {
		startGame();
		assertEquals("{\"retType\":2,\"retCode\":0,\"data\":{\"sdkCmd\":2,\"data\":{\"errno\":13}}}", pay());

		// The same order first answers with errno 13 while the store is unpaid, and with errno 11
		// once it is paid. Only the paid run logs a revenue event, for 360.0 USD, which is how the
		// Double 360 prints.
		BaseBillActivity.setStorePaid(true);
		assertEquals("{\"retType\":2,\"retCode\":0,\"data\":{\"sdkCmd\":2,\"data\":{\"errno\":11}}}", pay());
		String revenueToken = app.getString(app.getResources().getIdentifier("efunAdjustRevenueToken", "string", app.getPackageName()));
		assertTrue(logs("Adjust").contains("event " + revenueToken + " revenue 360.0 USD"));
	}

	@Test
	public void aPriceThatIsNotWholeSendsNoPay() {
		startGame();
		// "4.99" is expected to fail integer parsing inside sdkReq itself, before any activity is
		// started; the next assertion checks that nothing was started.
		assertThrows(NumberFormatException.class,
				() -> AppActivity.sdkReq(PfProtocol.REQ_SDKACT, String.format(ORDER, "4.99")));
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void theWebWalletOpensWithTheOrderAndClosingItIsASuccess() {
		AppActivity game = startGame();
		List<String> results = new ArrayList<String>();
		EfunPayEntity order = new EfunPayEntity();
		order.setPayType(EfunPayType.PAY_THIRD_PLATFORM);
		order.setUserId("10001");
		order.setCreditId("c-9");
		order.setEfunCallBack(new EfunPayCallBack() {
			public void onPaySuccess(Bundle bundle) {
				results.add("success");
			}

			public void onPayFailure(Bundle bundle) {
				results.add("failure");
			}
		});
		EfunSDK.getInstance().efunPay(game, order);
		Intent wallet = shadowOf(app).getNextStartedActivity();
		assertEquals(EfunWebClient.class.getName(), wallet.getComponent().getClassName());
		EfunWebClient page = Robolectric.buildActivity(EfunWebClient.class, wallet).setup().get();
		// The URL is read from the web view that AppActivityTest.content finds. It must carry the
		// order's creditId and userId on the /pay/wallet path.
		Uri url = Uri.parse(shadowOf(AppActivityTest.content(page)).getLastLoadedUrl());
		assertEquals("/pay/wallet", url.getPath());
		assertEquals("c-9", url.getQueryParameter("creditId"));
		assertEquals("10001", url.getQueryParameter("userId"));
		assertTrue(results.isEmpty());
		// A second instance is built from the same intent and destroyed. Destroying the wallet is
		// what the test expects to fire onPaySuccess, and opening it alone fired nothing.
		Robolectric.buildActivity(EfunWebClient.class, wallet).setup().destroy();
		assertEquals("[success]", results.toString());
	}
}
