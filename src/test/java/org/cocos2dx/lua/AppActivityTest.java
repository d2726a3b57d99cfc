/*
 * Drives the game activity the way the game script does, through the static AppActivity.sdkReq
 * with a request type and JSON text. Commands go in as REQ_SDKACT. Replies are JSON objects
 * carrying retType, retCode and the sdkCmd they answer, and replies() drains them with a get-ret
 * request. Only one reply slot exists: a command sent while a reply is undrained gets nothing
 * until the slot is drained or cancelled. The tests check error codes, lifecycle events, the quit
 * dialog, trackers, the ads wall and web pages against that rule.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talnora.lhsgz.R;
import com.talnora.os.entrance.login.EfunLoginPlatform;
import com.talnora.os.sdk.google.WebClient;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.web.ads.core.NoticeWallActivity;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game activity as the game script drives it through AppActivity.sdkReq.
 */
public class AppActivityTest extends GameTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	static WebView content(Activity activity) {
		// The activity's content frame holds the web view as its first child.
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void command(String json) {
		AppActivity.sdkReq(PfProtocol.REQ_SDKACT, json);
	}

	@Test
	public void theInitQueryRepliesZeroOnceTheSdkIsInitialised() {
		startGame();
		// After startGame the SDK is ready, so the init query answers retType 0 and retCode 0 with
		// no command (sdkCmd -1).
		AppActivity.sdkReq(PfProtocol.REQ_SDKINITOK, null);
		assertEquals(Collections.singletonList("{\"retType\":0,\"retCode\":0,\"data\":{\"sdkCmd\":-1}}"), replies());
	}

	@Test
	public void badRequestsGetTheirErrorCodes() {
		// A handler built outside the game is not initialised, so its request gets retCode -1.
		// That reply is read straight from the bridge because it never passed through AppActivity.
		PfHandlerImp notInitialised = new PfHandlerImp();
		notInitialised.doSdkReq(new JSONObject());
		notInitialised.getRet();
		assertEquals(Collections.singletonList("{\"retType\":2,\"retCode\":-1,\"data\":{\"sdkCmd\":-1}}"),
				Cocos2dxLuaJavaBridge.takeValues());
		startGame();
		// Null text gives -4, JSON without sdkCmd gives -2, and the unknown command 99 gives -3.
		command(null);
		assertEquals(Collections.singletonList("{\"retType\":2,\"retCode\":-4,\"data\":{\"sdkCmd\":-1}}"), replies());
		command("{\"data\":{}}");
		assertEquals(Collections.singletonList("{\"retType\":2,\"retCode\":-2,\"data\":{\"sdkCmd\":-1}}"), replies());
		command("{\"sdkCmd\":99}");
		// Command 5 arrives while the 99 reply is undrained, so the drain holds only the -3 reply.
		command("{\"sdkCmd\":5}");
		assertEquals(Collections.singletonList("{\"retType\":2,\"retCode\":-3,\"data\":{\"sdkCmd\":99}}"), replies());
	}

	@Test
	public void anUndrainedReplyHoldsRequestsBackAndCancelFreesTheSlot() {
		startGame();
		// The first event's reply fills the slot, and the second command is dropped rather than
		// queued. The empty second drain and the missing tracker log for the second event show
		// this.
		command("{\"sdkCmd\":5,\"data\":{\"event\":\"first\"}}");
		command("{\"sdkCmd\":5,\"data\":{\"event\":\"second\"}}");
		assertEquals(Collections.singletonList("{\"retType\":2,\"retCode\":0,\"data\":{\"sdkCmd\":5}}"), replies());
		assertEquals(Collections.emptyList(), replies());
		assertFalse(logs("AppsFlyer").contains("event second"));

		command("{\"sdkCmd\":99}");
		// Cancel clears the slot that the 99 reply held, so the third event is answered.
		AppActivity.sdkReq(PfProtocol.REQ_CANCELSDKACT, null);
		command("{\"sdkCmd\":5,\"data\":{\"event\":\"third\"}}");
		assertEquals(Collections.singletonList("{\"retType\":2,\"retCode\":0,\"data\":{\"sdkCmd\":5}}"), replies());
	}

	@Test
	public void theActivityEventsReachTheSdk() {
		// Building from the started intent gives this activity the same start that the launcher
		// gave.
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, startGame().getIntent());
		game.setup();
		assertTrue(logs("Adjust").contains("resume"));
		game.pause();
		assertTrue(logs("Adjust").contains("pause"));
		// Trim memory replies with retType 10 and level 10 (TRIM_MEMORY_RUNNING_LOW); low memory
		// replies with retType 12, in that order.
		game.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		game.get().onLowMemory();
		assertEquals(Arrays.asList("{\"retType\":10,\"retCode\":0,\"data\":{\"sdkCmd\":-1,\"data\":{\"level\":10}}}",
				"{\"retType\":12,\"retCode\":0,\"data\":{\"sdkCmd\":-1}}"), replies());
	}

	@Test
	public void theQuitDialogEndsTheGameOnlyOnOk() {
		AppActivity game = startGame();
		// Command 3 fills the quit dialog's title, message and button texts from its data.
		command("{\"sdkCmd\":3,\"data\":{\"title\":\"Quit\",\"msg\":\"Leave the game?\",\"ok\":\"Yes\",\"cancel\":\"No\"}}");
		waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		assertEquals("Leave the game?", ((TextView) dialog.findViewById(R.id.textView2)).getText().toString());
		assertEquals("No", ((TextView) dialog.findViewById(R.id.btn_cancel)).getText().toString());
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		// Drains the first dialog's reply so the slot is free. The second command gives only ok,
		// and pressing ok finishes the activity.
		replies();
		command("{\"sdkCmd\":3,\"data\":{\"ok\":\"Yes\"}}");
		waitFor("the second dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void anEventReachesTheTrackers() {
		startGame();
		command("{\"sdkCmd\":5,\"data\":{\"roleId\":\"7\",\"roleLevel\":\"3\",\"event\":\"level_up\"}}");
		// One looper pass lets the event reach both tracker logs.
		waitFor("the event", () -> true);
		assertTrue(logs("Adjust").contains("event level_up"));
		assertTrue(logs("AppsFlyer").contains("event level_up"));
	}

	@Test
	public void theAdsWallOpensForTheUserAndRepliesWhenClosed() {
		startGame();
		EfunLoginPlatform.getInstance().setLoginParams("10001", "mac-id", "1700000000000", "abc", "mac");
		// Command 101 stores isSystemNotice true and opens the notice wall with a URL built from
		// the login params.
		command("{\"sdkCmd\":101}");
		waitFor("the wall", () -> shadowOf(app).peekNextStartedActivity() != null);
		assertTrue(app.getSharedPreferences("Efun.web.show", 0).getBoolean("isSystemNotice", false));
		Intent wall = shadowOf(app).getNextStartedActivity();
		assertEquals(NoticeWallActivity.class.getName(), wall.getComponent().getClassName());
		Uri url = Uri.parse(wall.getStringExtra("activityUrl"));
		assertEquals("10001", url.getQueryParameter("userId"));
		assertEquals("1700000000000", url.getQueryParameter("timestamp"));
		assertEquals("abc", url.getQueryParameter("sign"));
		// The command is answered at once. Destroying the wall later sends a second 101 reply
		// carrying errno 1001.
		assertEquals(Collections.singletonList("{\"retType\":2,\"retCode\":0,\"data\":{\"sdkCmd\":101}}"), replies());

		Robolectric.buildActivity(NoticeWallActivity.class, wall).setup().destroy();
		assertEquals(Collections.singletonList("{\"retType\":2,\"retCode\":0,\"data\":{\"sdkCmd\":101,\"data\":{\"errno\":1001}}}"),
				replies());
	}

	@Test
	public void aWebPageShowsItsUrlAndAnEmptyOneNothing() {
		AppActivity game = startGame();
		EfunWebPageEntity page = new EfunWebPageEntity();
		// A page entity without a URL starts no activity.
		EfunSDK.getInstance().efunOpenWebPage(game, page);
		assertEquals(null, shadowOf(app).peekNextStartedActivity());

		page.setWebUrl("http://127.0.0.1:18080/page/news");
		EfunSDK.getInstance().efunOpenWebPage(game, page);
		// The started intent is replayed into a WebClient, and its web view must load the given
		// URL.
		WebClient web = Robolectric.buildActivity(WebClient.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("http://127.0.0.1:18080/page/news", shadowOf(content(web)).getLastLoadedUrl());
	}
}
