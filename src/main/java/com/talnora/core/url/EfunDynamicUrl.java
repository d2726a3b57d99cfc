/*
 * Starts the dynamic-URL command through EfunCommandExecute and stores a successful result in the
 * static urlBean. getUrlBean then serves that result to later requests. Until a fetch succeeds,
 * getUrlBean falls back to the app's string resources.
 */
package com.talnora.core.url;

import android.content.Context;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * Fetches the platform's addresses at start-up and keeps them for the requests that follow.
 */
public class EfunDynamicUrl {
	private static UrlBean urlBean;

	public static void initDynamicUrl(Context context, String gameCode, String preUrl, String spaUrl,
			final EfunCommandCallBack callBack) {
		final EfunDynamicUrlCmd cmd = new EfunDynamicUrlCmd(context, gameCode);
		cmd.setPreferredUrl(preUrl);
		cmd.setSparedUrl(spaUrl);
		cmd.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				UrlBean result = cmd.getResult();
				// A failed fetch leaves any earlier addresses in place. The caller's callback runs
				// in both cases, after the result has been stored.
				if (result != null) {
					urlBean = result;
				}
				if (callBack != null) {
					callBack.cmdCallBack(command);
				}
			}
		});
		EfunCommandExecute.getInstance().asynExecute(context, cmd);
	}

	/**
	 * The addresses fetched so far, or the app's configured ones (string resources) before the
	 * first answer.
	 */
	public static UrlBean getUrlBean(Context context) {
		if (urlBean != null) {
			return urlBean;
		}
		// Built afresh on each call and never cached; each address whose resource is missing reads
		// "".
		return new UrlBean(EfunResourceUtil.findStringByName(context, "efunLoginPreferredUrl"),
				EfunResourceUtil.findStringByName(context, "efunLoginSpareUrl"),
				EfunResourceUtil.findStringByName(context, "efunPayPreferredUrl"),
				EfunResourceUtil.findStringByName(context, "efunPaySpareUrl"));
	}
}
