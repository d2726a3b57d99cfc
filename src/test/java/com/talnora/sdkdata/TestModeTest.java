/*
 * Runs the SDK test mode end to end. If a package named com.talnora.pm is installed before the
 * game starts, the launcher fetches an action key and shows it in a dialog. Once the dialog is
 * acknowledged, the SDK opens the test mode, copies the key to the clipboard and runs a manifest
 * check. Pays are then submitted to the assist host, logged under the tag msj and counted by
 * submitted(). EfunSDKData.isOpen and the store-paid switch are static, so leaveTestMode resets
 * them after each test.
 */
package com.talnora.sdkdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.talnora.googlepay.BaseBillActivity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdkdata.constants.Constant;
import com.talnora.sdkdata.entity.params.ParamsBuilder;
import com.talnora.sdkdata.entrance.EfunSDKData;
import com.talnora.sdkdata.entrance.SDKDataManager;
import com.talnora.sdkdata.util.AndroidManifestCheckUtil;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.GameTestCase;
import org.cocos2dx.lua.PayTest;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The SDK test mode, started by the launcher when a tester's app is installed.
 */
public class TestModeTest extends GameTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Both flags outlive the test, so a test that left them on would start the next one in test
	 * mode.
	 */
	@After
	public void leaveTestMode() {
		EfunSDKData.isOpen = false;
		BaseBillActivity.setStorePaid(false);
	}

	/**
	 * Reads the body text that the dialog shows in the platform's message view.
	 */
	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** Submissions to the assist host so far (each is logged as it is sent). */
	private static int submitted() {
		int count = 0;
		for (String line : logs("msj")) {
			// Only lines starting with the save URL count; any other msj line is ignored.
			if (line.startsWith("http://sdk-assist.example/save")) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Waits for a dialog other than previous, so passing the dialog just handled skips it; null
	 * waits for the first dialog.
	 */
	private AlertDialog nextDialog(AlertDialog previous) {
		waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != previous
				&& ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aTestersAppTurnsTheTestModeOnAndItSubmitsPays() throws Exception {
		PackageInfo tester = new PackageInfo();
		tester.packageName = "com.talnora.pm";
		// Robolectric's package manager now lists the tester package, and the launcher looks for
		// it at start.
		shadowOf(app.getPackageManager()).installPackage(tester);
		AppActivity game = startGame();
		// The first dialog ends with the action key, and exactly one /actionkey request fetched
		// that key.
		AlertDialog ask = nextDialog(null);
		assertEquals(1, server.requestCount("/actionkey"));
		assertTrue(message(ask).endsWith("action_key:" + ParamsBuilder.ACTION_KEY));
		// ROLE is "pm", the last segment of the tester package name.
		assertEquals("pm", ParamsBuilder.ROLE);
		// The neutral button closes the key dialog, and the test mode opens later, hence the wait.
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitFor("the test mode", () -> EfunSDKData.isOpen);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(ParamsBuilder.ACTION_KEY, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The English and Chinese parameter-name arrays are parallel: the index of payMoney in one
		// gives its label in the other.
		assertEquals("金额", Constant.CN_PARAMS_NAME[Arrays.asList(Constant.EN_PARAMS_NAME).indexOf("payMoney")]);

		AlertDialog manifest = nextDialog(ask);
		// The manifest check flags PageContainer's orientation. Dismissing that dialog lets the
		// config go out as the first /save request.
		assertTrue(message(manifest).contains("屏幕方向不对:\ncom.talnora.os.ui.PageContainer"));
		manifest.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitFor("the config", () -> server.requestCount("/save") == 1);

		// Each pay adds one logged submission. After the store-paid flag is set, the test waits
		// for a second /save and for a new dialog naming the amount field.
		PayTest.pay();
		assertEquals(1, submitted());
		BaseBillActivity.setStorePaid(true);
		PayTest.pay();
		assertEquals(2, submitted());
		waitFor("the pay result", () -> server.requestCount("/save") == 2);
		assertTrue(message(nextDialog(manifest)).contains("金额"));
	}

	@Test
	public void withoutATestersAppTheTestModeStaysOff() {
		// With no tester package installed, no action key is requested and isOpen stays false.
		startGame();
		assertFalse(EfunSDKData.isOpen);
		assertEquals(0, server.requestCount("/actionkey"));
	}

	@Test
	public void aSubmitOffTheMainThreadShowsTheHint() throws Exception {
		// submit runs on a plain thread that is joined before the check. The hint is therefore
		// posted to the main looper, which nextDialog runs.
		Thread worker = new Thread(() -> SDKDataManager.getInstance().submit(app, new EfunPayEntity(), Constant.PAY, "main", true, ""));
		worker.start();
		worker.join();
		assertEquals("请在主线程中调用此功能接口", message(nextDialog(null)));
	}

	@Test
	public void theManifestCheckFindsWhatIsMissingOrWrong() {
		AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
		// The same result must hold for both an activity context and the application context.
		for (Context context : new Context[] { game, app }) {
			assertEquals(expectedCheck(), AndroidManifestCheckUtil.getInstance().checkAllConfig(context,
					new String[] { "com.talnora.os.ui.PageContainer", "com.talnora.os.sdk.google.WebClient", "com.example.NoActivity" },
					new String[] { "com.example.NoReceiver" },
					new String[] { "com.elmerio.apk_download.DownloadService", "com.example.NoService" },
					new String[] { "android.permission.INTERNET", "android.permission.CAMERA" },
					new String[] { "android.hardware.telephony", "android.hardware.camera" },
					new String[] { "com.example.NO_META" },
					new String[] { "com.example.NoProvider" }));
		}
	}

	private static LinkedHashMap<String, Integer> expectedCheck() {
		// Only problems appear in the result. Entries that are present, such as WebClient,
		// DownloadService, INTERNET and telephony, are absent from the map. PageContainer is the
		// one orientation fault, and every other entry is not found.
		LinkedHashMap<String, Integer> expected = new LinkedHashMap<String, Integer>();
		expected.put("com.talnora.os.ui.PageContainer", AndroidManifestCheckUtil.FLAG_ORIENTATION_INCORRECT);
		expected.put("com.example.NoActivity", AndroidManifestCheckUtil.FLAG_COMPONENT_NOT_FOUND);
		expected.put("com.example.NoReceiver", AndroidManifestCheckUtil.FLAG_COMPONENT_NOT_FOUND);
		expected.put("com.example.NoService", AndroidManifestCheckUtil.FLAG_COMPONENT_NOT_FOUND);
		expected.put("android.permission.CAMERA", AndroidManifestCheckUtil.FLAG_COMPONENT_NOT_FOUND);
		expected.put("android.hardware.camera", AndroidManifestCheckUtil.FLAG_COMPONENT_NOT_FOUND);
		expected.put("com.example.NO_META", AndroidManifestCheckUtil.FLAG_COMPONENT_NOT_FOUND);
		expected.put("com.example.NoProvider", AndroidManifestCheckUtil.FLAG_COMPONENT_NOT_FOUND);
		return expected;
	}
}
