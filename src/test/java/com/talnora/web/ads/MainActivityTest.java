/*
 * Opens the web-ads screen under Robolectric and sets a login, so each wall URL carries the user
 * id. It clicks both wall buttons and parses the URL each one passes in the started activity's
 * activityUrl extra. Selecting the spinner's third entry must set the SDK language to zh_TW.
 */
package com.talnora.web.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.widget.Spinner;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.lhsgz.R;
import com.talnora.os.entrance.login.EfunLoginPlatform;

import org.cocos2dx.lua.GameTestCase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The web-ads screen: the language choice and the two walls.
 */
public class MainActivityTest extends GameTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	private Uri openedWall() {
		// Takes the started intent off the queue, so each call reads the wall opened most recently
		// since the last call.
		return Uri.parse(shadowOf(app).getNextStartedActivity().getStringExtra("activityUrl"));
	}

	@Test
	public void theButtonsOpenTheWallsAndTheSpinnerSetsTheLanguage() {
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		EfunLoginPlatform.getInstance().setLoginParams("10001", "mac-id", "1700000000000", "abc", "mac");
		screen.findViewById(R.color.tw__blue_default).performClick();
		Uri notice = openedWall();
		assertEquals("AAAAAAAAAAAAA", notice.getQueryParameter("aa"));
		assertEquals("false", notice.getQueryParameter("isSystemNotice"));
		assertEquals("10001", notice.getQueryParameter("userId"));

		// The second button opens the wall with isSystemNotice true; the first opened the one with
		// false.
		screen.findViewById(R.color.tw__blue_pressed).performClick();
		assertEquals("true", openedWall().getQueryParameter("isSystemNotice"));

		Spinner languages = screen.findViewById(R.color.tw__blue_pressed_light);
		languages.setSelection(2);
		// One looper pass lets the spinner's selection callback run before the language is read.
		waitFor("the choice", () -> true);
		assertEquals("zh_TW", EfunResConfiguration.getSDKLanguage(app));
	}
}
