package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.talnora.lhsgz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): the launcher under Robolectric against the server stand-in, then
 * the game script's part: is the SDK ready, one SDK command, and the replies.
 */
public class GameStart extends GameTestCase {

	@Test
	public void start() {
		// Granted first, or the launcher stops at the permission request and never starts the
		// game.
		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		InitActivity launcher = Robolectric.buildActivity(InitActivity.class).setup().get();
		TextView loading = launcher.findViewById(R.id.id_fileName);
		System.out.println("launcher: " + loading.getText());
		// The launcher finishes after starting the game activity, whose intent is then built here.
		waitFor("the game activity", launcher::isFinishing);
		Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Robolectric.buildActivity(AppActivity.class, game).setup();
		System.out.println("started: " + game.getComponent().getClassName());

		// The game script's part.
		AppActivity.sdkReq(PfProtocol.REQ_SDKINITOK, null);
		// The init query and one event command; replies() drains their replies in order.
		AppActivity.sdkReq(PfProtocol.REQ_SDKACT, "{\"sdkCmd\":5,\"data\":{\"roleId\":\"1\",\"roleLevel\":\"3\",\"event\":\"tutorial_done\"}}");
		for (String reply : replies()) {
			System.out.println("reply: " + reply);
		}
	}
}
