/*
 * Test screen with two buttons that open an ads wall and a spinner that stores a chosen language.
 * Each button reads the current user's id, timestamp and sign through getUser, keeps empty strings
 * if that throws any Exception or Error, and passes them along with a close callback that only
 * logs. The first button also sends a one-entry map through setLanguageChoice before opening the
 * wall.
 */
package com.talnora.web.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.callback.EfunRestarGameCallback;
import com.talnora.lhsgz.R;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.web.ads.inter.EfunAdsWeb;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Turns on debug and info logging before the views are wired.
		EfunLogUtil.enableDebug(true);
		EfunLogUtil.enableInfo(true);
		EfunSwitchHelper.cleanUnifySwitch(this);

		findViewById(R.color.tw__blue_default).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Map<String, String> eventMap = new HashMap<String, String>();
						eventMap.put("aa", "AAAAAAAAAAAAA");

						EfunSystemAcitivtyEntrance.getInstance()
								.setLanguageChoice(MainActivity.this, eventMap);

						// These empty defaults are what reach the ads wall when getUser or its
						// getters throw, because the catch blocks leave them unchanged.
						String userid = "";
						String timestamp = "";
						String sign = "";
						try {
							// getUser is called three times; a failure on any call leaves that
							// value and the ones after it empty.
							userid = EfunRestarGameCallback.getUser(MainActivity.this).getUserId().toString();
							timestamp = EfunRestarGameCallback.getUser(MainActivity.this).getTimestamp()+ "";
							sign = EfunRestarGameCallback.getUser(MainActivity.this).getSign();
						} catch (Exception e) {
							e.printStackTrace();
						}catch (Error e) {
							e.printStackTrace();
						}
						
						// The second argument is false here and true for the other button; it is
						// the only difference between the two wall calls.
						EfunSystemAcitivtyEntrance
								.getInstance()
								.efunOpenAdsWall(
										MainActivity.this,
										false,
										new EfunAdsWeb.CloseCallBack() {
											public void webViewClosed() {
												Log.i("efun", "广告墙的页面关闭！");
											}
										}, userid, timestamp, sign);

					}
				});
		findViewById(R.color.tw__blue_pressed).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String userid = "";
						String timestamp = "";
						String sign = "";
						try {
							userid = EfunRestarGameCallback.getUser(MainActivity.this).getUserId().toString();
							 timestamp = EfunRestarGameCallback.getUser(MainActivity.this).getTimestamp()+ "";
							 sign = EfunRestarGameCallback.getUser(MainActivity.this).getSign();
						} catch (Exception e) {
							e.printStackTrace();
						}catch (Error e) {
							e.printStackTrace();
						}
						EfunSystemAcitivtyEntrance
								.getInstance()
								.efunOpenAdsWall(
										MainActivity.this,
										true,
										new EfunAdsWeb.CloseCallBack() {
											public void webViewClosed() {
												Log.i("efun", "广告墙的页面关闭！");
											}
										}, userid, timestamp, sign);
					}
				});
		
		Spinner spinner = (Spinner) findViewById(R.color.tw__blue_pressed_light);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {

				// The position indexes the array from the resource named languages, so the
				// spinner's entries must match that array in order and count.
				String[] stringArray = getResources().getStringArray(
						EfunResourceUtil.findArrayIdByName(MainActivity.this,
								"languages"));
			 
				// Saves the chosen name, not its index, under the EFUN_SDK_LANGUAGE key in the
				// Efun.db store.
				EfunDatabase.saveSimpleInfo(MainActivity.this, "Efun.db",
						"EFUN_SDK_LANGUAGE", stringArray[position]);
				Toast.makeText(MainActivity.this,
						"你选择的语种是:" + stringArray[position], 2000).show();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}

		});
	}

}
