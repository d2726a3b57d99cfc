/*
 * Exercises share command 7 from the game and the SDK's share, screenshot and save-to-album calls
 * under Robolectric. Tests save a screenshot PNG in the game's files dir, send the share command,
 * and then play the share screen with answer(), which feeds a result back for the activity started
 * for result. Which apps count as installed is set with install(), and storage access by denying
 * or granting the permission. Each test therefore sets these up before the share it checks.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.talnora.core.callback.SavePhotoCallback;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Command 7 and the SDK's share and screenshot calls.
 */
public class ShareTest extends GameTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Registers a bare PackageInfo with the shadow package manager so that the package name counts
	 * as installed. The tests use this to turn a share target from missing to present.
	 */
	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The screenshot the game saved before asking to share. */
	private byte[] screenshot(Activity game) throws Exception {
		// An 8x8 image is enough, because the test only compares the saved file's bytes with the
		// copy the share makes.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		File file = new File(game.getFilesDir(), "screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Files.readAllBytes(file.toPath());
	}

	private static void share(int pfType) {
		// pfType picks the target: the tests use 1 for Twitter and 0 for Facebook.
		AppActivity.sdkReq(PfProtocol.REQ_SDKACT, "{\"sdkCmd\":7,\"data\":{\"pfType\":" + pfType
				+ ",\"caption\":\"c\",\"description\":\"d\",\"url\":\"http://game.example/\"}}");
	}

	/** Plays the share screen: it answers the request it was started for. */
	private static Intent answer(Activity game, int resultCode) {
		// The share screen is started for a result. The test waits for that start, then hands
		// resultCode back to the game as the result for that same intent.
		waitFor("the share screen", () -> shadowOf(game).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
		shadowOf(game).receiveResult(intent, resultCode, null);
		waitFor("the share result", () -> true);
		return intent;
	}

	@Test
	public void theScreenshotIsCopiedAndSharedOnTwitter() throws Exception {
		AppActivity game = startGame();
		byte[] png = screenshot(game);
		share(1);
		Intent tweet = answer(game, Activity.RESULT_OK);
		assertEquals("onShareSuccess", ShadowToast.getTextOfLatestToast());
		// The shared text joins description and URL with a space. Exactly one copy of the
		// screenshot, with identical bytes, must appear under lhsgz/screenShot on external
		// storage.
		assertEquals("d http://game.example/", tweet.getStringExtra(Intent.EXTRA_TEXT));
		File[] copies = new File(Environment.getExternalStorageDirectory(), "lhsgz/screenShot").listFiles();
		assertEquals(1, copies.length);
		assertArrayEquals(png, Files.readAllBytes(copies[0].toPath()));
	}

	@Test
	public void facebookSharesTheBitmapWhenInstalled() throws Exception {
		AppActivity game = startGame();
		screenshot(game);
		share(0);
		// Without the Facebook package, the share ends in this toast text and starts no activity.
		waitFor("the share", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Facebookをインストールした後に、共有することができます", ShadowToast.getTextOfLatestToast());

		// The replies from the first attempt are read and dropped before the second share.
		replies();
		install("com.facebook.katana");
		share(0);
		Intent post = answer(game, Activity.RESULT_OK);
		// Once the package is installed, the share intent is addressed to it.
		assertEquals("com.facebook.katana", post.getPackage());
		assertEquals("onShareSuccess", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutStorageTheShareWaitsForThePermission() throws Exception {
		AppActivity game = startGame();
		screenshot(game);
		shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		share(1);
		// The share turns into a permission request with code 102; the later grant is delivered
		// with that same code.
		assertEquals(102, shadowOf(game).getLastRequestedPermission().requestCode);
		// One start-for-result is taken off the queue and none may remain, so no share screen is
		// waiting before the grant.
		shadowOf(game).getNextStartedActivityForResult();
		assertNull(shadowOf(game).peekNextStartedActivityForResult());

		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Answering code 102 with a grant resumes the waiting share; a cancelled share screen then
		// gives the failure toast.
		game.onRequestPermissionsResult(102, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_GRANTED });
		answer(game, Activity.RESULT_CANCELED);
		assertEquals("onShareFail", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRefusedPermissionShowsTheDialogOrTheToast() {
		AppActivity game = startGame();
		String[] storage = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
		int[] denied = { PackageManager.PERMISSION_DENIED };
		// A denial with no rationale to show gives the toast and no dialog.
		game.onRequestPermissionsResult(102, storage, denied);
		assertEquals(InitActivity.SHARE_PERMISSION_DENIED, ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Once the rationale should be shown, the same denial opens a dialog instead.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
		game.onRequestPermissionsResult(102, storage, denied);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void lineSharesWhenInstalledAndSucceedsOnItsResult() {
		AppActivity game = startGame();
		List<String> results = new ArrayList<String>();
		EfunShareEntity entity = new EfunShareEntity();
		entity.setShareType(EfunShareType.EFUN_SHARE_LINE);
		entity.setShareDescrition("hello");
		entity.setShareLinkUrl("http://game.example/");
		entity.setEfunCallBack(new EfunShareCallback() {
			public void onShareSuccess(Bundle bundle) {
				results.add("success");
			}

			public void onShareFail(Bundle bundle) {
				results.add("fail");
			}
		});
		// Without the LINE package installed, the SDK only shows a toast.
		EfunSDK.getInstance().efunShare(game, entity);
		assertEquals("The app is not installed", ShadowToast.getTextOfLatestToast());

		install("jp.naver.line.android");
		EfunSDK.getInstance().efunShare(game, entity);
		Intent line = answer(game, Activity.RESULT_CANCELED);
		assertEquals("line://msg/text/hello%20http%3A%2F%2Fgame.example%2F", line.getDataString());
		assertEquals("[success]", results.toString());
	}

	@Test
	public void aViewBecomesABitmapThatIsSavedToTheAlbum() {
		AppActivity game = startGame();
		View view = new View(game);
		view.layout(0, 0, 40, 20);
		// The bitmap takes the view's laid-out size, 40 by 20 from layout(0, 0, 40, 20).
		Bitmap bitmap = EfunSDK.getInstance().efunScreenshot(game, view);
		assertEquals(40, bitmap.getWidth());
		assertEquals(20, bitmap.getHeight());

		// The device's photo album: its next new image and where that image's bytes go.
		ContentResolver resolver = game.getContentResolver();
		// Fixing the next insert id at 1 makes the saved image's URI known in advance, so an
		// output stream for it can be registered before the save.
		shadowOf(resolver).setNextDatabaseIdForInserts(1);
		Uri photo = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
		ByteArrayOutputStream album = new ByteArrayOutputStream();
		shadowOf(resolver).registerOutputStream(photo, album);
		List<String> saved = new ArrayList<String>();
		EfunSDK.getInstance().efunWriteToSavedPhotosAlbum(game, bitmap, new SavePhotoCallback() {
			public void onSaveSuccess(String uri) {
				saved.add(uri);
			}

			public void onSaveFail() {
				saved.add("fail");
			}
		});
		assertEquals("[" + photo + "]", saved.toString());
		assertTrue(album.size() > 0);
	}
}
