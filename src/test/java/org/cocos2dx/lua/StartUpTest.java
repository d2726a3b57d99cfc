/*
 * Starts the launcher with both storage permissions granted. It checks that the launcher first
 * shows the check-data text, then finishes after starting AppActivity, having made exactly one
 * request to /check on the test server.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.talnora.lhsgz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartUpTest extends GameTestCase {

	@Test
	public void withoutDataFileTheLauncherEntersTheGame() {
		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		InitActivity launcher = Robolectric.buildActivity(InitActivity.class).setup().get();
		assertEquals(launcher.getString(R.string.text_checkdata),
				((TextView) launcher.findViewById(R.id.id_fileName)).getText().toString());

		// The launcher finishes only after starting the game, so finishing is the signal that the
		// started intent can be read.
		waitFor("the game activity", () -> launcher.isFinishing());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(server.requestCount("/check") == 1);
	}
}
