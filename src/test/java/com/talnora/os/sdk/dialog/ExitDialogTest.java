/*
 * Opens the exit dialog through ExitUtils with a listener that records each call, then clicks the
 * dialog's views and sends it the back key.
 */
package com.talnora.os.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.talnora.core.tools.EfunResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.GameTestCase;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ExitDialogTest extends GameTestCase {

	@Test
	public void theButtonsAndTheBackKeyReachTheListenerAndCloseDismisses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> heard = new ArrayList<String>();
		ExitUtils.getInstance().showDialog(activity, new ExitClickListener() {
			public void OnLeftBtn() {
				heard.add("left");
			}

			public void OnRightBtn() {
				heard.add("right");
			}

			public void OnKeyBack() {
				heard.add("back");
			}
		});
		// The singleton's dialog field is the dialog that was just shown.
		ExitDialog dialog = ExitUtils.getInstance().dialog;
		assertTrue(dialog.isShowing());
		dialog.findViewById(EfunResourceUtil.findViewIdByName(activity, "dialog_exit_btn01")).performClick();
		dialog.findViewById(EfunResourceUtil.findViewIdByName(activity, "dialog_exit_btn02")).performClick();
		// Close dismisses the dialog and calls no listener method, since heard ends up holding
		// only left, right and back.
		dialog.findViewById(EfunResourceUtil.findViewIdByName(activity, "dialog_exit_close")).performClick();
		assertFalse(dialog.isShowing());

		// Shown again because close dismissed it; the back key then both calls OnKeyBack and
		// dismisses the dialog.
		dialog.show();
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
		assertEquals("[left, right, back]", heard.toString());
	}
}
