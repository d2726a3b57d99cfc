package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game activity. It runs the platform SDK through PfHandlerImp, hands it the activity's
 * events, and gives the game script one entry point, sdkReq, whose replies come back through
 * setResult.
 */
public class AppActivity extends Activity {
	/**
	 * This is the latest created activity. Every static method below needs onCreate to have run.
	 */
	private static AppActivity instance;
	private PfHandlerImp pfHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		pfHandler = new PfHandlerImp();
		pfHandler.initSdk(this, savedInstanceState);
	}

	/**
	 * Runs a request of the game script on the UI thread: REQ_SDKINITOK asks whether the SDK is
	 * ready, REQ_SDKACT runs the SDK command in json, REQ_CANCELSDKACT frees the command slot and
	 * REQ_GETRET hands every waiting reply to setResult.
	 */
	public static void sdkReq(final int reqType, final String json) {
		// Whatever thread calls in, the handler is only used on the UI thread.
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PfHandlerImp handler = instance.pfHandler;
				switch (reqType) {
					case PfProtocol.REQ_SDKINITOK:
						handler.checkInitSdk();
						break;
					case PfProtocol.REQ_SDKACT:
						// Malformed json is logged and handed on as null, the same as a null json.
						JSONObject info = null;
						try {
							info = json == null ? null : new JSONObject(json);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						handler.doSdkReq(info);
						break;
					case PfProtocol.REQ_CANCELSDKACT:
						handler.cancelSdkReq();
						break;
					case PfProtocol.REQ_GETRET:
						handler.getRet();
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * Hands one reply to the game script.
	 */
	public static void setResult(String ret) {
		// The script's global onSdkResult gets one call per reply.
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSdkResult", ret);
	}

	public static void exitGame() {
		instance.finish();
	}

	public static Context getContext() {
		return instance;
	}

	@Override
	protected void onStart() {
		super.onStart();
		pfHandler.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		pfHandler.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		pfHandler.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pfHandler.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		pfHandler.onStop();
	}

	@Override
	protected void onDestroy() {
		// The handler hears onDestroy before the activity's own teardown. Every other event
		// reaches it after super.
		pfHandler.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		pfHandler.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		pfHandler.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		pfHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		pfHandler.onConfigurationChanged(newConfig);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		pfHandler.onTrimMemory(level);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		pfHandler.onLowMemory();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the handler takes the key, the activity's default handling is skipped.
		return pfHandler.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}
}
