/*
 * Drives the login page that sdkCmd 1 opens. It covers consent, guest logins, a refused storage
 * permission, inheritance-code logins, Google, Facebook and Twitter logins through RequestManager
 * entrance types 2, 3 and 4, and the provider list from the login switch. The reply's
 * data.data.errno is 1 on the first guest login and on each provider login, 5 on a repeat guest
 * login and on a code login, and 6 when the player disagrees or backs out. openPage and
 * otherDevicesCode are shared with AccountTest.
 */
package com.talnora.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ef.twitter.EfTwitterProxy;
import com.facebook.efun.EfunFacebookProxy;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.os.bean.ThirdLoginBean;
import com.talnora.os.control.RequestManager;
import com.talnora.os.utils.EfunLoginUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.GameTestCase;
import org.cocos2dx.lua.PfProtocol;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Command 1 of the game script: the login pages against the server stand-in.
 */
public class LoginTest extends GameTestCase {
	/**
	 * The test server's login base, on the same host that the agreement pages load from.
	 */
	private static final String BASE = "http://127.0.0.1:18080/login/";
	private final Application app = RuntimeEnvironment.getApplication();

	/** The page that the game's SDK command (if any) opens. */
	public static PageContainer openPage(String json) {
		// A null json sends no command, for pages that are started another way, such as the
		// binding page.
		if (json != null) {
			AppActivity.sdkReq(PfProtocol.REQ_SDKACT, json);
		}
		Application app = RuntimeEnvironment.getApplication();
		waitFor("the page", () -> shadowOf(app).peekNextStartedActivity() != null);
		// Takes the started intent off the queue and builds the page from it, so its extras reach
		// the page and the next call waits for a new intent.
		return Robolectric.buildActivity(PageContainer.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	private PageContainer openLogin() {
		startGame();
		return openPage("{\"sdkCmd\":1}");
	}

	private static JSONObject loginReply() throws Exception {
		List<String> replies = replies();
		// Exactly one reply is expected for each page.
		assertEquals(1, replies.size());
		return new JSONObject(replies.get(0)).getJSONObject("data").getJSONObject("data");
	}

	/** An account made on another device, with its inheritance code. */
	public static String otherDevicesCode() throws Exception {
		// Registers a mac login for loginid other-device, then asks the alias endpoint with the
		// same params plus that userId; the reply's message field is the code.
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginid", "other-device");
		params.put("thirdPlate", "mac");
		params.put("userId", new JSONObject(HttpRequest.post("standard_thirdPlatLoginOrReg.shtml", params, BASE)).getString("userId"));
		return new JSONObject(HttpRequest.post("standard_thirdAlias.shtml", params, BASE)).getString("message");
	}

	@Test
	public void theFirstLoginAsksConsentThenLogsTheGuestIn() throws Exception {
		PageContainer page = openLogin();
		assertEquals("http://127.0.0.1:18080/game/agreement.html",
				shadowOf((WebView) view(page, "userAgreement-content")).getLastLoadedUrl());
		// Consent takes two agreements, first the agreement page and then the privacy page, and it
		// is checked as stored only after both.
		click(page, "btnAgree");
		assertEquals("http://127.0.0.1:18080/game/privacy.html",
				shadowOf((WebView) view(page, "private-explanation-content")).getLastLoadedUrl());
		click(page, "btnAgree");
		assertTrue(EfunDatabase.getSimpleBoolean(app, "Efun.db", "already_agree"));
		click(page, "btnStart");
		waitFor("the login", page::isFinishing);
		JSONObject reply = loginReply();
		assertEquals(1, reply.getInt("errno"));
		assertEquals("mac", EfunDatabase.getSimpleString(app, "Efun.db", "login_type_key"));
		// A guest registration logs the Adjust event named by efunAdjustMacRegToken and the
		// AppsFlyer next day login entry.
		assertTrue(logs("Adjust").contains("event " + app.getString(app.getResources().getIdentifier(
				"efunAdjustMacRegToken", "string", app.getPackageName()))));
		assertTrue(logs("AppsFlyer").contains("next day login"));

		page = openPage("{\"sdkCmd\":1}");
		((View) view(page, "btnStart").getParent()).performClick();
		waitFor("the second login", page::isFinishing);
		JSONObject again = loginReply();
		assertEquals(5, again.getInt("errno"));
		// The repeat login keeps the same user and replies errno 5.
		assertEquals(reply.getString("userId"), again.getString("userId"));
	}

	@Test
	public void disagreeingOrLeavingRepliesErrnoSix() throws Exception {
		PageContainer page = openLogin();
		click(page, "btnDisagree");
		assertTrue(page.isFinishing());
		assertEquals(6, loginReply().getInt("errno"));

		EfunDatabase.saveSimpleInfo(app, "Efun.db", "already_agree", true);
		page = openPage("{\"sdkCmd\":1}");
		view(page, "btnStart");
		// Backing out of the start page also finishes the page with errno 6.
		page.onBackPressed();
		assertTrue(page.isFinishing());
		assertEquals(6, loginReply().getInt("errno"));
	}

	@Test
	public void aRefusedStoragePermissionIsAskedAgainAndTheLoginGoesOn() throws Exception {
		EfunDatabase.saveSimpleInfo(app, "Efun.db", "already_agree", true);
		PageContainer page = openLogin();
		shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Denied with a rationale, the refusal shows an explaining dialog, and its positive button
		// asks for the permission again.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		click(page, "btnStart");
		String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
		// The results are handed in by hand with code 21, because Robolectric does not answer
		// permission requests itself.
		page.onRequestPermissionsResult(21, asked, new int[] { PackageManager.PERMISSION_DENIED });
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
		assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

		grant(asked);
		int[] granted = new int[asked.length];
		Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
		// Once every permission that was asked for is granted, the login goes on and replies errno
		// 1.
		page.onRequestPermissionsResult(21, asked, granted);
		waitFor("the login", page::isFinishing);
		assertEquals(1, loginReply().getInt("errno"));
	}

	@Test
	public void anInheritanceCodeLogsInAndAWrongOneShowsTheServersMessage() throws Exception {
		String code = otherDevicesCode();
		EfunDatabase.saveSimpleInfo(app, "Efun.db", "already_agree", true);
		PageContainer page = openLogin();
		click(page, "btnDataInheri");
		click(page, "btnOk_Inheri");
		EditText field = (EditText) view(page, "etInheriCode");
		click(page, "btnOk");
		// An empty code is refused with a toast.
		assertEquals(app.getString(app.getResources().getIdentifier("ja_jp_toast_error_empty_code", "string", app.getPackageName())),
				ShadowToast.getTextOfLatestToast());

		field.setText("NOSUCHCODE");
		click(page, "btnOk");
		// The flow takes two OK presses before the code is sent.
		click(page, "btnOk");
		waitFor("the server's message", () -> "引き継ぎコードが正しくありません".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code shows the server's message and sends the game no reply.
		assertEquals(Collections.emptyList(), replies());

		// Cancel leaves the code form, which is then opened again.
		click(page, "btnCancel");
		click(page, "btnDataInheri");
		click(page, "btnOk_Inheri");
		((EditText) view(page, "etInheriCode")).setText(code);
		click(page, "btnOk");
		click(page, "btnOk");
		waitFor("the login", page::isFinishing);
		assertEquals(5, loginReply().getInt("errno"));
		// A code login is stored as login type alias and keeps the code in inheri_code.
		assertEquals("alias", EfunDatabase.getSimpleString(app, "Efun.db", "login_type_key"));
		assertEquals(code, EfunDatabase.getSimpleString(app, "Efun.db", "inheri_code"));

		EfunDatabase.saveSimpleInfo(app, "Efun.db", "inheri_code", code);
		page = openPage("{\"sdkCmd\":1}");
		click(page, "btnDataInheri");
		click(page, "btnOk_Inheri");
		// A stored inheri_code is filled into the code field.
		assertEquals(code, ((EditText) view(page, "etInheriCode")).getText().toString());
	}

	/** As when the event listener that the resources name cannot be made. */
	private static void dropEventListener() throws Exception {
		// Reflection clears the private mEvent field on RequestManager's singleton.
		Field event = RequestManager.class.getDeclaredField("mEvent");
		event.setAccessible(true);
		event.set(RequestManager.getInstance(), null);
	}

	@Test
	public void withoutAnEventListenerCodeAndProviderLoginsStillFinish() throws Exception {
		String code = otherDevicesCode();
		EfunDatabase.saveSimpleInfo(app, "Efun.db", "already_agree", true);
		PageContainer page = openLogin();
		click(page, "btnDataInheri");
		click(page, "btnOk_Inheri");
		((EditText) view(page, "etInheriCode")).setText(code);
		click(page, "btnOk");
		click(page, "btnOk");
		// Cleared after the request is under way, and the code login must still finish.
		dropEventListener();
		waitFor("the code login", page::isFinishing);
		assertEquals(5, loginReply().getInt("errno"));

		PageContainer again = openPage("{\"sdkCmd\":1}");
		view(again, "btnStart");
		// Entrance type 2 is the Google sign-in.
		RequestManager.getInstance().requestEntrance(again, 2, null);
		dropEventListener();
		waitFor("the sign-in screen", () -> shadowOf(again).peekNextStartedActivityForResult() != null);
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra(GoogleSignInApi.EXTRA_ID, "g-2"));
		waitFor("the Google login", again::isFinishing);
		assertEquals(1, loginReply().getInt("errno"));
	}

	/**
	 * Opens the login with consent stored, starts the given entrance type, answers its sign-in
	 * screen with picked as an OK result, and returns the single reply.
	 */
	private JSONObject providerLogin(int type, Intent picked) throws Exception {
		EfunDatabase.saveSimpleInfo(app, "Efun.db", "already_agree", true);
		PageContainer page = openLogin();
		view(page, "btnStart");
		RequestManager.getInstance().requestEntrance(page, type, null);
		waitFor("the sign-in screen", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
		Intent signIn = shadowOf(page).getNextStartedActivityForResult().intent;
		shadowOf(page).receiveResult(signIn, Activity.RESULT_OK, picked);
		waitFor("the login", page::isFinishing);
		return loginReply();
	}

	@Test
	public void googleFacebookAndTwitterLogInThroughTheirSignIn() throws Exception {
		Intent google = new Intent().putExtra(GoogleSignInApi.EXTRA_ID, "g-1").putExtra(GoogleSignInApi.EXTRA_EMAIL, "a@example.com");
		assertEquals(1, providerLogin(2, google).getInt("errno"));
		assertEquals("google", EfunDatabase.getSimpleString(app, "Efun.db", "login_type_key"));

		assertEquals(1, providerLogin(3, new Intent().putExtra(EfunFacebookProxy.EXTRA_USER_ID, "f-1")).getInt("errno"));
		// Facebook keeps its user id in efunfbid.
		assertEquals("f-1", EfunDatabase.getSimpleString(app, "Efun.db", "efunfbid"));

		assertEquals(1, providerLogin(4, new Intent().putExtra(EfTwitterProxy.EXTRA_ID, 42L)).getInt("errno"));
		assertEquals("twitter", EfunDatabase.getSimpleString(app, "Efun.db", "login_type_key"));
	}

	/**
	 * The login types that the switch offers, in order.
	 */
	private static List<String> offered() {
		List<String> types = new ArrayList<String>();
		for (ThirdLoginBean bean : EfunLoginUtil.getInstance().getThirdLoginBeans()) {
			types.add(bean.getLoginType());
		}
		return types;
	}

	@Test
	public void theSwitchOrderOrTheLocalDefaultDecidesTheProviders() {
		// With this switch order from the test server, the list is facebook then google.
		server.setLoginOrder("2", "1", null);
		startGame();
		waitFor("the switch", () -> EfunLoginUtil.getInstance().getThirdLoginBeans() != null);
		List<String> fromServer = offered();
		assertEquals(Arrays.asList("facebook", "google"), fromServer);

		// Resets the singleton, clears the cached switch value and stops the server, so the list
		// falls back to the local default of google, twitter and facebook.
		EfunLoginUtil.efunLoginUtil = null;
		EfunDatabase.saveSimpleInfo(app, "Efun.db", "login", "");
		server.stop();
		EfunLoginUtil.getInstance().initLoginSwitch(app);
		waitFor("the default", () -> EfunLoginUtil.getInstance().getThirdLoginBeans() != null);
		assertEquals(Arrays.asList("google", "twitter", "facebook"), offered());
	}
}
