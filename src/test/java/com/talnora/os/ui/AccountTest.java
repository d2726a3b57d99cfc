/*
 * Each test starts the game, mostly logs a guest in through guestGame, and then opens a page by
 * SDK command: 6 for the inheritance code, 36 for deletion, or efunSystemSetting for binding.
 * Results are read from the game replies, the latest toast, Efun.db values and the request counts
 * at the test server. The errno replies are nested under data.data.
 */
package com.talnora.os.ui;

import static com.talnora.os.ui.LoginTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ef.twitter.EfTwitterProxy;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.os.control.RequestManager;
import com.talnora.os.entrance.login.EfunLoginPlatform;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;

import java.util.Collections;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.GameTestCase;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account pages: inheritance code, account deletion and binding, against the server stand-in.
 */
public class AccountTest extends GameTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Looks strings up by resource name, so the expected toasts follow the resource files.
	 */
	private String text(String name) {
		return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
	}

	/** The game started and its player logged in as a guest. */
	private AppActivity guestGame() {
		// With consent already stored, the login page goes straight to btnStart.
		EfunDatabase.saveSimpleInfo(app, "Efun.db", "already_agree", true);
		AppActivity game = startGame();
		PageContainer page = openPage("{\"sdkCmd\":1}");
		click(page, "btnStart");
		waitFor("the login", page::isFinishing);
		// Drains the login reply so that errno, which expects exactly one reply, sees only the
		// next page's reply.
		replies();
		return game;
	}

	private static int errno() throws Exception {
		List<String> replies = replies();
		assertEquals(1, replies.size());
		return new JSONObject(replies.get(0)).getJSONObject("data").getJSONObject("data").getInt("errno");
	}

	@Test
	public void aGuestGetsAnInheritanceCode() throws Exception {
		guestGame();
		PageContainer page = openPage("{\"sdkCmd\":6}");
		click(page, "btnInheri");
		TextView code = (TextView) view(page, "inheriCode");
		// Generating the code makes exactly one request to the alias endpoint.
		assertEquals(1, server.requestCount("/login/standard_thirdAlias.shtml"));
		// The stand-in keeps one code an account: asked again, it gives the code it gave.
		String given = HttpRequest.post("standard_thirdAlias.shtml",
				Collections.singletonMap("userId", EfunLoginPlatform.plat_uid), "http://127.0.0.1:18080/login/");
		assertEquals(new JSONObject(given).getString("message"), code.getText().toString());
		click(page, "btnOk");
		assertTrue(page.isFinishing());
	}

	@Test
	public void noCodeWithoutLoginOrForAProviderLogin() {
		startGame();
		PageContainer page = openPage("{\"sdkCmd\":6}");
		click(page, "btnInheri");
		assertEquals(text("ja_jp_toast_remind_login"), ShadowToast.getTextOfLatestToast());
		click(page, "btnCancel");
		assertTrue(page.isFinishing());
		// Discards any reply left by the first page before the provider case runs.
		replies();

		// A Google login, stored as login_type_key, refuses to give a code, and neither case
		// reached the alias endpoint.
		EfunLoginPlatform.getInstance().setLoginParams("10001", "g-1", "1", "s", "google");
		EfunDatabase.saveSimpleInfo(app, "Efun.db", "login_type_key", "google");
		page = openPage("{\"sdkCmd\":6}");
		click(page, "btnInheri");
		assertEquals(text("ja_jp_toast_cannot_genenate_code"), ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.requestCount("/login/standard_thirdAlias.shtml"));
	}

	@Test
	public void deletingTheAccountUnbindsItAfterTwoConfirmations() throws Exception {
		guestGame();
		// Kept to prove that the login after deletion gets a different user.
		String oldUser = EfunLoginPlatform.plat_uid;
		PageContainer page = openPage("{\"sdkCmd\":36}");
		click(page, "btnOk");
		// Two OK clicks pass the two confirmations.
		click(page, "btnOk");
		waitFor("the deletion", page::isFinishing);
		assertEquals(1, errno());
		assertEquals("データを削除しました", ShadowToast.getTextOfLatestToast());
		// Deletion also clears the stored consent, so it is set again before logging in anew.
		assertFalse(EfunDatabase.getSimpleBoolean(app, "Efun.db", "already_agree"));

		EfunDatabase.saveSimpleInfo(app, "Efun.db", "already_agree", true);
		page = openPage("{\"sdkCmd\":1}");
		click(page, "btnStart");
		waitFor("the new login", page::isFinishing);
		JSONObject login = new JSONObject(replies().get(0)).getJSONObject("data").getJSONObject("data");
		assertEquals(1, login.getInt("errno"));
		assertFalse(oldUser.equals(login.getString("userId")));
	}

	@Test
	public void cancellingEitherConfirmationRepliesErrnoZero() throws Exception {
		guestGame();
		PageContainer page = openPage("{\"sdkCmd\":36}");
		click(page, "btnCancel");
		assertTrue(page.isFinishing());
		// Cancelling at the first confirmation replies errno 0; the second case cancels at the
		// second confirmation.
		assertEquals(0, errno());

		page = openPage("{\"sdkCmd\":36}");
		click(page, "btnOk");
		click(page, "btnCancel");
		assertTrue(page.isFinishing());
		assertEquals(0, errno());
		// Neither cancel sent the unbind request.
		assertEquals(0, server.requestCount("/login/standard_unbindThirdAccount.shtml"));
	}

	private PageContainer openBinding(AppActivity game) {
		// efunSystemSetting starts the binding page itself, so openPage sends no command and only
		// waits for the page.
		EfunSDK.getInstance().efunSystemSetting(game, new EfunSettingEntity());
		return openPage(null);
	}

	@Test
	public void aGuestBindsAProviderOnceAndThenIsToldItIsBound() {
		AppActivity game = guestGame();
		PageContainer page = openBinding(game);
		view(page, "btnFacebook");
		view(page, "btnTwitter");
		click(page, "btnGoogle");
		waitFor("the account picker", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
		Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
		// An OK picker result with Google id g-7 binds the guest and switches login_type_key to
		// google.
		shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ID, "g-7"));
		waitFor("the binding", page::isFinishing);
		assertEquals("連携しました", ShadowToast.getTextOfLatestToast());
		assertEquals("google", EfunDatabase.getSimpleString(app, "Efun.db", "login_type_key"));

		// Opened again after binding, the page finishes by itself and shows the already-bound
		// toast.
		PageContainer again = openBinding(game);
		waitFor("the check", again::isFinishing);
		assertEquals(text("ja_jp_toast_account_has_bound"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bindingNeedsAGuestLogin() {
		AppActivity game = startGame();
		PageContainer page = openBinding(game);
		// With no login, the page finishes at once and shows the login reminder.
		assertTrue(page.isFinishing());
		assertEquals(text("ja_jp_toast_remind_login"), ShadowToast.getTextOfLatestToast());

		EfunDatabase.saveSimpleInfo(app, "Efun.db", "already_agree", true);
		PageContainer login = openPage("{\"sdkCmd\":1}");
		view(login, "btnStart");
		// Entrance type 4 starts the Twitter sign-in; after a Twitter login, the binding page
		// reports that there is no need to bind.
		RequestManager.getInstance().requestEntrance(login, 4, null);
		waitFor("the twitter screen", () -> shadowOf(login).peekNextStartedActivityForResult() != null);
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra(EfTwitterProxy.EXTRA_ID, 5L));
		waitFor("the login", login::isFinishing);
		PageContainer binding = openBinding(game);
		waitFor("the check", binding::isFinishing);
		assertEquals(text("ja_jp_toast_remind_no_need_bind"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closeLeavesTheBindPage() {
		AppActivity game = guestGame();
		PageContainer page = openBinding(game);
		click(page, "btnClose");
		assertTrue(page.isFinishing());
		// Close leaves the page without any bind request.
		assertEquals(0, server.requestCount("/login/standard_bindThirdAccount.shtml"));
	}
}
