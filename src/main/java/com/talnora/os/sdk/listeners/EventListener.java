/*
 * Forwards account events to the Adjust and AppsFlyer trackers. A login records only a next-day
 * login event with both. A registration picks an Adjust event token from string resources
 * according to the sign-in method, sends it together with a token shared by all methods, records
 * the next-day login, and reports the same two token strings to AppsFlyer as register events.
 */
package com.talnora.os.sdk.listeners;

import android.content.Context;
import android.util.Log;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.constant.Constants.Request;
import com.talnora.os.control.AdsEventListener;

public class EventListener extends AdsEventListener {
	
	@Override
	public void loginEvent(Context context, int loginType) {
		Log.i("efunalex","login event:" + loginType);
		// Tokens are looked up in string resources by name, so a game sets them per build without
		// code changes.
		String eventToken = EfunResourceUtil.findStringByName(context, "efunAdjustNextDayToken");
		EfunAdjustProxy.getInstance().addNextDayLoginEvent(context, eventToken);
		EfunAF.getInstance().addNextDayLoginEvent(context);
	}

	@Override
	public void registerEvent(Context context,int loginType) {
		Log.i("efunalex","register event:" + loginType);
		// If loginType is not 1 to 4, the token stays empty, and that empty token is still sent to
		// Adjust and AppsFlyer below.
		String eventToken="";
		//按注册方式取对应的事件token
		switch (loginType) {
		case Request.REQUEST_MAC:
			eventToken = EfunResourceUtil.findStringByName(context, "efunAdjustMacRegToken");
			break;
		case Request.REQUEST_FACEBOOK:
			eventToken = EfunResourceUtil.findStringByName(context, "efunAdjustFbRegToken");
			break;
		case Request.REQUEST_GOOGLE:
			eventToken = EfunResourceUtil.findStringByName(context, "efunAdjustGogleRegToken");
			break;
		case Request.REQUEST_TWITTER:
			eventToken = EfunResourceUtil.findStringByName(context, "efunAdjustTwitterRegToken");
			break;
		default:
			break;
		}
		// The per-method token goes first and the common token second, so each registration
		// produces two Adjust events.
		EfunAdjustProxy.getInstance().adjustEventTracking(eventToken);
		EfunAdjustProxy.getInstance().adjustEventTracking(EfunResourceUtil.findStringByName(context, "efunAdjustRegToken"));//所有平台共有回調

		EfunAdjustProxy.getInstance().addNextDayLoginEvent(context, EfunResourceUtil.findStringByName(context, "efunAdjustNextDayToken"));

		EfunAF.getInstance().addNextDayLoginEvent(context);//通知AppsFlyer
		// AppsFlyer gets the same two token strings as register events, one per sign-in method and
		// one common to all.
		EfunAF.getInstance().addRegisterEvent(context, eventToken);
		EfunAF.getInstance().addRegisterEvent(context,EfunResourceUtil.findStringByName(context, "efunAdjustRegToken"));//通知AppsFlyer
	}

}
