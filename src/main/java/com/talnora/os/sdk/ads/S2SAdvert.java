/*
 * Service listener whose only working hook is s2sRunEvery. On each run it logs the app's signing
 * digests, configures and starts push notifications, requests the dynamic server address and
 * initialises the login platform. The other S2SListener methods have empty bodies. Every
 * configuration value comes from EfunResConfiguration for the given context.
 */
package com.talnora.os.sdk.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.talnora.ads.callback.S2SListener;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.entrance.login.EfunLoginPlatform;
import com.talnora.pushnotification.task.EfunPushManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class S2SAdvert implements S2SListener {

	@Override
	public void s2sonDestroy(Context context) {
	
	}

	@Override
	public void s2sResultRunOnlyOne(Context context) {

	}

	@Override
	public void s2sonStopServic(Context context, Intent intent) {
		
	}

	@Override
	public void s2sRunEvery(Context context, Intent intent, int startId) {
		
		// 打印一下hashkey
		try {
			// Reads the package's signing certificates and hashes each one with SHA, then logs the
			// result as Base64 under the efunLog tag. A missing package or algorithm is caught and
			// skipped, so push, dynamic URL and login setup still run.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.i("efunLog", "hashkey=" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}
		
		//初始化推送
		EfunPushManager.getInstance()
		.setGameCode(context, EfunResConfiguration.getGameCode(context))
		.setEfunNotifitionIcon(context, "efun_notification_icon")
		.setPreUrl(context, EfunResConfiguration.getGamePreferredUrl(context))
		.setSpareUrl(context, EfunResConfiguration.getGameSpareUrl(context))
		.setPushConfig(context, EfunResConfiguration.getPushServerPreferredUrl(context), "")
		.setAppPlatform(context, EfunResConfiguration.getAppPlatform(context)).startPush(context);

		//初始化动态主地址
		EfunDynamicUrl.initDynamicUrl(context, EfunResConfiguration.getGameCode(context),
				EfunResConfiguration.getDynamicPreferredUrl(context),
				EfunResConfiguration.getDynamicSpareUrl(context),
				new EfunCommandCallBack() {
					@Override
					public void cmdCallBack(EfunCommand cmd) {
						// The cast expects initDynamicUrl to hand back an EfunDynamicUrlCmd. A
						// null result is only logged as a warning and nothing else happens in this
						// callback.
						EfunDynamicUrlCmd dUrlCmd = (EfunDynamicUrlCmd)cmd;						
						UrlBean urlBean = dUrlCmd.getResult();
						if (null ==  urlBean) {
							EfunLogUtil.logW("urlbean is null in response");
						}
					}
				});
		
		//初始化登录平台
		String dynamicSpareUrl = EfunResConfiguration.getDynamicSpareUrl(context);
		// Loads the login switch through EfunLoginPlatform.init on every run, after push and
		// dynamic URL setup have been started.
		EfunLoginPlatform.getInstance().init(context, dynamicSpareUrl, dynamicSpareUrl);
	}

	@Override
	public void onlyOnceForADS(Context context, Intent intent, int startId) {
	}

}
