package org.cocos2dx.lua;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.talnora.os.entrance.login.EfunLoginPlatform;
import com.talnora.os.utils.EfunLoginUtil;
import com.talnora.standin.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs each test under Robolectric against a fresh server stand-in, with the start-up check and the
 * test mode's assist host pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
	static {
		// Set in the static block so the properties are in place before any test in this JVM
		// starts the app.
		System.setProperty("lhsgz.check.server", "http://127.0.0.1:" + StandInServer.PORT + "/check");
		// The test mode's assist host is reached through the stand-in.
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Plain HTTP then goes through the local server's port, so requests to the assist host
		// reach StandInServer.
		System.setProperty("http.proxyPort", String.valueOf(StandInServer.PORT));
	}

	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		// Device state comes first, so every test starts with mounted storage and a signed
		// package.
		playDevice();
		// A new process: no login yet, no login switch loaded.
		EfunLoginPlatform.getInstance().setLoginParams(null, null, null, null, null);
		EfunLoginUtil.efunLoginUtil = null;
		// A new server per test, stopped in stopServer, so request counts start at zero.
		server = new StandInServer().start();
	}

	/**
	 * Plays the device: Robolectric installs the app unsigned and leaves external storage unmounted.
	 */
	public static void playDevice() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		// The package info gets a signature because none is present otherwise.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("0123456789abcdef") };
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the main looper, its clock going on with the real one, until the condition holds, while
	 * the app's worker threads do their part.
	 */
	public static void waitFor(String what, BooleanSupplier condition) {
		// 15 s of wall-clock time. Each round advances the main looper by 10 ms, then sleeps 10 ms
		// so worker threads can post their results.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			// The check comes after the idle, so a condition of () -> true just runs the looper
			// once.
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails only once the condition is still false after the deadline.
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Launches the game as the player does: the launcher's check (the stand-in has no data file),
	 * then the game activity it starts.
	 */
	public static AppActivity startGame() {
		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		InitActivity launcher = Robolectric.buildActivity(InitActivity.class).setup().get();
		waitFor("the game activity", launcher::isFinishing);
		Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		AppActivity activity = Robolectric.buildActivity(AppActivity.class, game).setup().get();
		// Clears the game's start-up intents, so a test sees only activities started afterwards.
		shadowOf(activity).clearNextStartedActivities();
		return activity;
	}

	/**
	 * What the game script receives when it drains the replies.
	 */
	public static List<String> replies() {
		// REQ_GETRET makes the activity push pending replies to the bridge; the looper pass lets
		// that run, and takeValues returns and empties them.
		AppActivity.sdkReq(PfProtocol.REQ_GETRET, null);
		waitFor("the replies", () -> true);
		return Cocos2dxLuaJavaBridge.takeValues();
	}

	/**
	 * The one shown view with this content description, once the page transitions are over.
	 */
	public static View view(Activity activity, String description) {
		ArrayList<View> found = new ArrayList<View>();
		waitFor("the view " + description, () -> {
			found.clear();
			activity.getWindow().getDecorView().findViewsWithText(found, description,
					View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			// findViewsWithText matches case-insensitive substrings, so only exact, shown matches
			// are kept; the wait ends when exactly one is left.
			found.removeIf(v -> !description.contentEquals(v.getContentDescription()) || !v.isShown());
			return found.size() == 1;
		});
		return found.get(0);
	}

	public static void click(Activity activity, String description) {
		view(activity, description).performClick();
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// Only the messages are kept, from every log line under the tag in this test.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	public static void grant(String... permissions) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
	}
}
