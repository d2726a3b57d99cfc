/*
 * Runs the launcher, InitActivity, through what a player meets: timed guide pages, the storage
 * permission, the start-up check posted to /check, and the data file's check, download and resume.
 * Each launch is kept so closeLaunchers can destroy it. A TextWatcher records every text the
 * status line shows, which lets tests wait for one message among several. dataFile has the server
 * offer a fixed random 300 KB file, and savedData puts down the obb file and download record of a
 * returning device. Network state goes through the connectivity shadow. Dialogs are read through
 * the latest AlertDialog's views.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elmerio.apk_download.DBHelper;
import com.elmerio.apk_download.DownloadService;
import com.elmerio.apk_download.ObbHelper;
import com.solririo.utils.GlobalConst;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.LoginTest;
import com.talnora.os.ui.PageContainer;
import com.sun.net.httpserver.HttpServer;
import com.talnora.lhsgz.R;
import com.talnora.standin.StandInServer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.galsanix.android.view.PageControl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The launcher as a player meets it: guide pages, permission, the start-up check and the data
 * file's download.
 */
public class InitActivityTest extends GameTestCase {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every text the status line takes, in order, filled by the watcher that launch adds. A test
	 * clears it to ignore an earlier launch.
	 */
	private final List<String> texts = new ArrayList<String>();
	/**
	 * Every controller that launch builds, so each one can be destroyed after the test.
	 */
	private final List<ActivityController<InitActivity>> launched = new ArrayList<ActivityController<InitActivity>>();

	/** Closes the launchers, so no guide-page timer of this test turns the pages of the next. */
	@After
	public void closeLaunchers() {
		for (ActivityController<InitActivity> launcher : launched) {
			launcher.destroy();
		}
	}

	private InitActivity launch() {
		// Only create is run, and no start or resume. One test calls onResume itself to play a
		// return from settings.
		ActivityController<InitActivity> controller = Robolectric.buildActivity(InitActivity.class).create();
		launched.add(controller);
		InitActivity launcher = controller.get();
		((TextView) launcher.findViewById(R.id.id_fileName)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// afterTextChanged sees the whole new text, so each text set on the line adds exactly
			// one entry.
			public void afterTextChanged(Editable s) {
				texts.add(s.toString());
			}
		});
		return launcher;
	}

	private InitActivity launchWithStorage() {
		// The grant comes before the launch, so the launcher goes on to the check instead of
		// asking; refusedStorage tests launch without it.
		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		return launch();
	}

	private File dataFile() throws Exception {
		// Random(7) fills 300 KB with the same bytes on every run. The server offers them as the
		// data file for the app's own version.
		byte[] bytes = new byte[300 * 1024];
		new Random(7).nextBytes(bytes);
		File file = File.createTempFile("main", ".obb");
		Files.write(file.toPath(), bytes);
		server.setDataFile(file, GlobalConst.VERSION);
		return file;
	}

	/** The app's own obb path and download record, as a device that ran the game before has them. */
	private File savedData(byte[] content, int version, int progress, int length) throws Exception {
		// Both helpers are set up against the app before their paths and record are used. upgrade
		// stores the version, the progress and the length that a later launch reads.
		ObbHelper.getInstance().onCreate(app);
		DBHelper.getInstance().onCreate(app);
		DBHelper.getInstance().upgrade(version, progress, length);
		// Writing here puts the content where the launcher looks for the obb file.
		File obb = new File(ObbHelper.getInstance().getObbPath());
		Files.write(obb.toPath(), content);
		return obb;
	}

	private static TextView dialogText(int id) {
		// Looks up a view in the latest dialog's window. These dialogs use textView2 for the
		// message and btn_ok and btn_cancel for the buttons.
		return ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(id);
	}

	private void waitForDialog(String message) {
		// Waits until the latest dialog shows exactly this message, so a dialog left from an
		// earlier step does not count.
		waitFor("dialog " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(dialogText(R.id.textView2).getText().toString()));
	}

	private Intent nextService() {
		// Robolectric only records started services, so tests build DownloadService from this
		// intent and run it themselves.
		waitFor("a started service", () -> shadowOf(app).peekNextStartedService() != null);
		return shadowOf(app).getNextStartedService();
	}

	private void assertEntersGame(InitActivity launcher) {
		// Entering the game means the launcher finishes and the activity it started is
		// AppActivity.
		waitFor("the game", launcher::isFinishing);
		assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private void setWifi(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Registers a Wi-Fi network that is connected or not; the tests below show that this
		// decides whether the download starts at once or asks first.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected));
	}

	@Test
	public void guidePagesAdvanceAndTheDotsFollow() {
		InitActivity launcher = launchWithStorage();
		ViewFlipper flipper = launcher.findViewById(R.id.flipper);
		PageControl dots = launcher.findViewById(R.id.pageControl);
		// Each task run turns the flipper one page. The dots are checked after every step of the
		// nine turns, which pass the last of the 8 pages and wrap.
		for (int i = 0; i < 9; i++) {
			launcher.task.run();
			waitFor("the next page", () -> true);
			assertEquals(flipper.getDisplayedChild(), dots.getCurrentPage());
		}
		int page = flipper.getDisplayedChild();
		// A left-to-right swipe (x from 10 to 200) goes back one page. With 8 pages, (page + 7) %
		// 8 is page minus one, wrapping from 0 to 7.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0);
		flipper.dispatchTouchEvent(down);
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 200, 100, 0));
		assertEquals((page + 7) % 8, flipper.getDisplayedChild());
		assertEquals(flipper.getDisplayedChild(), dots.getCurrentPage());
	}

	@Test
	public void withoutNetworkTheRetryButtonChecksAgain() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the no-network dialog shows and no /check goes out. After the
		// network is restored, ok retries the check.
		shadowOf(cm).setActiveNetworkInfo(null);
		launchWithStorage();
		waitForDialog("ネットに接続できません、ネット接続設定を確認してから、再度お試しください");
		assertEquals(0, server.requestCount("/check"));

		shadowOf(cm).setActiveNetworkInfo(network);
		dialogText(R.id.btn_ok).performClick();
		waitFor("the check request", () -> server.requestCount("/check") == 1);
	}

	@Test
	public void afterAStartWithoutNetworkTheGuestLoginReachesTheServer() throws Exception {
		// A new process: no dynamic-URL answer yet, no login addresses kept from an earlier login.
		for (Field kept : new Field[] { EfunDynamicUrl.class.getDeclaredField("urlBean"),
				RequestManager.class.getDeclaredField("requestManager") }) {
			kept.setAccessible(true);
			kept.set(null, null);
		}
		// With the server down and no network, the dynamic-URL fetch fails, and its log line under
		// efun is awaited before the dialog.
		server.stop();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		InitActivity launcher = launchWithStorage();
		waitFor("the dynamic URLs' failure", () -> logs("efun").contains("urlbean is null in response"));
		waitForDialog("ネットに接続できません、ネット接続設定を確認してから、再度お試しください");

		server.start();
		shadowOf(cm).setActiveNetworkInfo(network);
		dialogText(R.id.btn_ok).performClick();
		waitFor("the game", launcher::isFinishing);
		Robolectric.buildActivity(AppActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		EfunDatabase.saveSimpleInfo(app, "Efun.db", "already_agree", true);
		PageContainer page = LoginTest.openPage("{\"sdkCmd\":1}");
		click(page, "btnStart");
		waitFor("the login", page::isFinishing);
		// The nested errno of 1 and the single request to the guest-login path show that the login
		// reached the restarted server after the failed start.
		assertEquals(1, new JSONObject(replies().get(0)).getJSONObject("data").getJSONObject("data").getInt("errno"));
		assertEquals(1, server.requestCount("/login/standard_thirdPlatLoginOrReg.shtml"));
	}

	@Test
	public void refusedStorageLeadsToTheSettings() {
		// Without a grant, the launcher asks for write storage alone.
		InitActivity launcher = launch();
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
		// A denial shows the denied dialog, then the settings dialog, and the latter's ok opens
		// this app's details settings.
		launcher.onRequestPermissionsResult(InitActivity.REQUEST_WRITE_ASK_PERMISSIONS,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
		waitForDialog(InitActivity.READ_WRITE_PERMISSION_DENIED);
		dialogText(R.id.btn_ok).performClick();
		waitForDialog(InitActivity.GO_TO_SETPANEL);
		dialogText(R.id.btn_ok).performClick();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

		// Coming back from settings still without the permission asks for a restart, and the check
		// never runs.
		launcher.onResume();
		waitForDialog("ゲームを再起動してください");
		assertEquals(0, server.requestCount("/check"));
	}

	@Test
	public void refusedStorageWithRationaleAsksAgainAndThenChecks() {
		// With a rationale due, the launcher first shows the write permission's tip, and only that
		// tip's ok sends the request.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		InitActivity launcher = launch();
		waitForDialog(InitActivity.PERMISSION_TIPS.get(InitActivity.REQUEST_WRITE_ASK_PERMISSIONS));
		dialogText(R.id.btn_ok).performClick();
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				shadowOf(launcher).getLastRequestedPermission().requestedPermissions);

		// The permission is granted in the shadow as well as reported in the result, and the check
		// then goes out once.
		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		launcher.onRequestPermissionsResult(InitActivity.REQUEST_WRITE_ASK_PERMISSIONS,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
		waitFor("the check request", () -> server.requestCount("/check") == 1);
	}

	@Test
	public void theCheckPostsVersionAndSourceAndShowsAnErrorAnswerOrNoAnswer() throws Exception {
		// The network-error text must appear twice: first with no server at all, then with a
		// server answering 503 that also captures the posted body.
		server.stop();
		InitActivity unanswered = launchWithStorage();
		waitFor("the error text without a server", () -> texts.contains(unanswered.getString(R.string.text_neterror)));
		texts.clear();
		StringBuilder body = new StringBuilder();
		// Takes the test server's port, so the launcher's /check address reaches this server
		// instead.
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", StandInServer.PORT), 0);
		failing.createContext("/check", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				body.append(new String(in.readAllBytes(), "UTF-8"));
			}
			// A 503 with length -1 sends no response body.
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
		});
		failing.start();
		try {
			InitActivity launcher = launchWithStorage();
			waitFor("the error text", () -> texts.contains(launcher.getString(R.string.text_neterror)));
			// The body is a JSON object holding version and then source, both taken from
			// GlobalConst.
			assertEquals("{\"version\":\"" + GlobalConst.VERSION + "\",\"source\":\"" + GlobalConst.SOURCE + "\"}",
					body.toString());
		} finally {
			failing.stop(0);
			// The test server restarts so that stopServer finds it running after the test.
			server.start();
		}
	}

	@Test
	public void anOtherVersionIsSentToTheStore() throws Exception {
		// The file is offered for version 9.9.9, not the app's own, so the launcher can only send
		// the player to the store.
		server.setDataFile(dataFile(), "9.9.9");
		launchWithStorage();
		waitForDialog(app.getString(R.string.text_cannotupdate));
		dialogText(R.id.btn_ok).performClick();
		// The store link names the app's package id.
		assertEquals("market://details?id=com.talnora.lhsgz", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void aDownloadOfAnOtherAppVersionIsSentToTheStore() throws Exception {
		dataFile();
		// A saved record for version 2, with 10 of 20 done, also leads to the store dialog.
		savedData(new byte[0], 2, 10, 20);
		launchWithStorage();
		waitForDialog(app.getString(R.string.text_cannotupdate));
	}

	@Test
	public void aCompleteDataFileIsCheckedAndEntersTheGame() throws Exception {
		byte[] content = Files.readAllBytes(dataFile().toPath());
		// Version 1 with progress equal to length marks a finished download. The correct-data text
		// then shows, and the obb file is never requested.
		savedData(content, 1, content.length, content.length);
		InitActivity launcher = launchWithStorage();
		assertEntersGame(launcher);
		assertTrue(texts.contains(app.getString(R.string.text_checkcorrect)));
		assertEquals(0, server.requestCount("/obb/" + ObbHelper.getInstance().getObbName()));
	}

	@Test
	public void aDamagedDataFileIsDeletedAndTheDownloadOffered() throws Exception {
		byte[] content = Files.readAllBytes(dataFile().toPath());
		// Changing one byte keeps the size but alters the content. The check then deletes both the
		// obb file and the record's database.
		content[5]++;
		File obb = savedData(content, 1, content.length, content.length);
		InitActivity launcher = launchWithStorage();
		waitFor("the download question", () -> texts.contains(launcher.getString(R.string.text_datauncorrect)));
		assertFalse(obb.exists());
		assertFalse(new File(DBHelper.getDbPath()).exists());
		// No Wi-Fi is set here, so the download question opens with the not-on-Wi-Fi notice.
		assertTrue(dialogText(R.id.textView2).getText().toString().startsWith("現在Wi-Fi環境下にありません"));
	}

	@Test
	public void onMobileDataTheDownloadIsAskedFirst() throws Exception {
		dataFile();
		// On mobile data nothing starts until the question's ok starts the download service.
		setWifi(false);
		InitActivity launcher = launchWithStorage();
		waitFor("the download question", () -> texts.contains(launcher.getString(R.string.text_loseobb)));
		assertNull(shadowOf(app).peekNextStartedService());
		dialogText(R.id.btn_ok).performClick();
		assertEquals(DownloadService.ACTION_DOWNLOAD, nextService().getAction());
	}

	@Test
	public void onWifiTheDataFileIsDownloadedCheckedAndTheGameEntered() throws Exception {
		File data = dataFile();
		setWifi(true);
		InitActivity launcher = launchWithStorage();
		// Runs the download from the launcher's intent. The bar must reach 100, and the saved file
		// must match the server's bytes.
		Robolectric.buildService(DownloadService.class, nextService()).create().startCommand(0, 1);
		assertEntersGame(launcher);
		assertTrue(texts.contains(launcher.getString(R.string.text_downloading)));
		assertTrue(texts.contains(launcher.getString(R.string.text_loadcomplete)));
		assertEquals(100, ((ProgressBar) launcher.findViewById(R.id.id_progressBar)).getProgress());
		assertArrayEquals(Files.readAllBytes(data.toPath()), Files.readAllBytes(new File(ObbHelper.getInstance().getObbPath()).toPath()));
	}

	@Test
	public void aStoppedDownloadResumesFromItsSavedProgress() throws Exception {
		byte[] content = Files.readAllBytes(dataFile().toPath());
		// The buffer is full length, but only its first 100000 bytes are content. The record says
		// 100000 bytes of the full length are done, so the download must continue from there and
		// end identical to the server's file.
		byte[] part = new byte[content.length];
		System.arraycopy(content, 0, part, 0, 100000);
		savedData(part, 1, 100000, content.length);
		setWifi(true);
		InitActivity launcher = launchWithStorage();
		Robolectric.buildService(DownloadService.class, nextService()).create().startCommand(0, 1);
		assertEntersGame(launcher);
		assertArrayEquals(content, Files.readAllBytes(new File(ObbHelper.getInstance().getObbPath()).toPath()));
	}

	@Test
	public void aFailedDownloadIsRetriedThenTheRetryDialogAsks() throws Exception {
		dataFile();
		setWifi(true);
		InitActivity launcher = launchWithStorage();
		Intent download = nextService();
		// With the server stopped, the first run fails and the service is started again (the
		// second nextService). The second failure shows the no-connection dialog. After the server
		// returns, ok starts a third run that completes.
		server.stop();
		DownloadService service = Robolectric.buildService(DownloadService.class, download).create().get();
		service.onStartCommand(download, 0, 1);
		nextService();
		service.onStartCommand(download, 0, 2);
		waitForDialog("インターネット接続がありません");
		server.start();
		dialogText(R.id.btn_ok).performClick();
		service.onStartCommand(nextService(), 0, 3);
		assertEntersGame(launcher);
	}

	@Test
	public void aRestartedServiceAndARefusedRangeLeaveTheDownloadFreeToStartAgain() throws Exception {
		byte[] content = Files.readAllBytes(dataFile().toPath());
		// The record says complete, but the obb file is deleted.
		assertTrue(savedData(content, 1, content.length, content.length).delete());
		setWifi(true);
		launchWithStorage();
		Intent download = nextService();
		DownloadService service = Robolectric.buildService(DownloadService.class, download).create().get();
		// A null intent, as a restarted service receives, must not block the run after it. After
		// that run, the download service is started again with the download action.
		service.onStartCommand(null, 0, 1);
		service.onStartCommand(download, 0, 2);
		assertEquals(DownloadService.ACTION_DOWNLOAD, nextService().getAction());
	}

	@Test
	public void progressShowsInTheTextAndTheBar() {
		InitActivity launcher = launchWithStorage();
		// finished 42.5 shows as 42.50%, and current 1.9 and total 4.2 show as 1MB and 4MB, so
		// sizes are cut to whole megabytes. The bar takes 42.
		Intent update = new Intent(DownloadService.ACTION_UPDATE);
		update.putExtra("finished", 42.5f);
		update.putExtra("current", 1.9f);
		update.putExtra("total", 4.2f);
		app.sendBroadcast(update);
		waitFor("the progress", () -> true);
		assertEquals("42.50%  ( 1MB /4MB )", ((TextView) launcher.findViewById(R.id.id_fileName)).getText().toString());
		assertEquals(42, ((ProgressBar) launcher.findViewById(R.id.id_progressBar)).getProgress());
	}

	@Test
	public void theBackKeyAsksAndCancelCloses() {
		InitActivity launcher = launchWithStorage();
		// Back opens the exit dialog; cancel closes it and the launcher stays open.
		launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(EfunResourceUtil.findStringByName(app, "text_exitgamecontent"), dialogText(R.id.textView2).getText().toString());
		dialogText(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(launcher.isFinishing());
	}
}
