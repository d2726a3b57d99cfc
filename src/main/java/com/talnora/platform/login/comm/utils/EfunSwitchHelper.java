package com.talnora.platform.login.comm.utils;

import android.content.Context;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunRequestAsyncTask;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.platform.login.comm.bean.SwitchLoginBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.constant.HttpParamsKey;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the platform's switches and keeps each answer in Efun.db under its type name.
 */
public class EfunSwitchHelper {

	/**
	 * Forgets the saved login switch, so the next one comes from the server.
	 */
	public static void cleanUnifySwitch(Context context) {
		// Stores "" under "login" rather than removing the entry.
		EfunDatabase.saveSimpleInfo(context, "Efun.db", "login", "");
	}

	/**
	 * The callback always runs, with a null bean when the switch could not be had.
	 */
	public static void switchInitByTypeNames(final Context context, final String typeNames,
			final OnEfunSwitchCallBack callBack) {
		// The addresses are read on the calling thread and fixed before the task starts.
		UrlBean urlBean = EfunDynamicUrl.getUrlBean(context);
		final String preferredUrl = urlBean.getEfunLoginPreferredUrl();
		final String spareUrl = urlBean.getEfunLoginSpareUrl();
		final Map<String, String> params = new HashMap<String, String>();
		params.put(HttpParamsKey.typeNames, typeNames);
		params.put(HttpParamsKey.gameCode, EfunResConfiguration.getGameCode(context));
		new EfunRequestAsyncTask() {
			@Override
			protected String doInBackground(String... p) {
				return HttpRequest.post("standard_switch.shtml", params, preferredUrl, spareUrl);
			}

			@Override
			protected void onPostExecute(String response) {
				// Stays null on a missing answer, a parse failure or any code but 1000.
				SwitchLoginBean bean = null;
				try {
					JSONObject json = new JSONObject(response);
					if ("1000".equals(json.optString("code"))) {
						// Only a 1000 answer is saved, whole, so a failed request leaves the last
						// saved answer in place.
						EfunDatabase.saveSimpleInfo(context, "Efun.db", typeNames, response);
						// The bean is built from the field named by typeNames itself.
						bean = new SwitchLoginBean(json.optString(typeNames));
					}
				} catch (Exception e) {
				}
				// This is outside the try, so the callback runs even when parsing throws.
				callBack.switchCallBack(new SwitchParameters(bean));
			}
		}.asyncExcute();
	}
}
