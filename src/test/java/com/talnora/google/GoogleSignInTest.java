/*
 * Runs GoogleSignIn on a Robolectric FragmentActivity and records each callback in results. It
 * checks a picked account, a cancelled dialog, a connection failure that is resolved or cancelled,
 * and a failure with no resolution.
 */
package com.talnora.google;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.GameTestCase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

public class GoogleSignInTest extends GameTestCase {
	private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	private final GoogleSignIn signIn = new GoogleSignIn(host);
	private final List<String> results = new ArrayList<String>();
	/**
	 * Success adds id/name/account and failure adds "failure", so results.toString shows both
	 * which callbacks ran and how many times.
	 */
	private final GoogleSignIn.GoogleSignInCallBack callBack = new GoogleSignIn.GoogleSignInCallBack() {
		public void success(String userId, String userName, String userAccountName) {
			results.add(userId + "/" + userName + "/" + userAccountName);
		}

		public void failure() {
			results.add("failure");
		}
	};

	/**
	 * Waits for a screen started for a result, then takes it off the queue so that the next call
	 * sees a later one, and returns its request code.
	 */
	private int nextRequest() {
		waitFor("a started screen", () -> shadowOf(host).peekNextStartedActivityForResult() != null);
		return shadowOf(host).getNextStartedActivityForResult().requestCode;
	}

	@Test
	public void aPickedAccountSignsIn() {
		signIn.startSignIn(callBack);
		assertEquals(GoogleSignIn.RC_SIGN_IN, nextRequest());
		signIn.handleActivityResult(host, GoogleSignIn.RC_SIGN_IN, Activity.RESULT_OK, new Intent()
				.putExtra(GoogleSignInApi.EXTRA_ID, "g-1").putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, "Aki")
				.putExtra(GoogleSignInApi.EXTRA_EMAIL, "aki@example.com"));
		assertEquals("[g-1/Aki/aki@example.com]", results.toString());
	}

	@Test
	public void cancellingTheProgressDialogFailsOnce() {
		signIn.startSignIn(callBack);
		nextRequest();
		// Cancelling the dialog and then delivering the cancelled result must report only one
		// failure between them.
		ShadowProgressDialog.getLatestDialog().cancel();
		signIn.handleActivityResult(host, GoogleSignIn.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
		assertEquals("[failure]", results.toString());
	}

	@Test
	public void aResolvedConnectionSignsInAndAnUnresolvedOneFails() {
		signIn.startSignIn(callBack);
		nextRequest();
		signIn.signOut();
		waitFor("the sign-out", () -> true);
		PendingIntent resolution = PendingIntent.getActivity(host, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
		// A failure that has a resolution starts it for a result with code 1001; an OK result
		// there restarts sign-in under RC_SIGN_IN.
		signIn.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution));
		assertEquals(1001, shadowOf(host).getNextStartedActivityForResult().requestCode);
		signIn.handleActivityResult(host, 1001, Activity.RESULT_OK, null);
		assertEquals(GoogleSignIn.RC_SIGN_IN, nextRequest());

		signIn.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution));
		signIn.handleActivityResult(host, 1001, Activity.RESULT_CANCELED, null);
		// Only the cancelled resolution is reported, so the round that was resolved added nothing
		// to results.
		assertEquals("[failure]", results.toString());
	}

	@Test
	public void anErrorWithoutResolutionShowsTheErrorDialog() {
		signIn.startSignIn(callBack);
		nextRequest();
		signIn.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
		// SERVICE_MISSING carries no resolution, so an error dialog appears, and the failure is
		// waited for only after the dialog is dismissed.
		waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		waitFor("the failure", () -> !results.isEmpty());
		assertEquals("[failure]", results.toString());
	}
}
