/*
 * Drives an opt-in test mode for the SDK: when one of three role packages is installed it fetches
 * an action key over HTTP and asks the user to enable the mode. Once enabled, it copies the key,
 * checks the app's manifest and posts SDK call data to a collection endpoint. State is shared
 * through statics: EfunSDKData.isOpen gates submitPay and submitThirdPay, and getActionKey sets
 * ParamsBuilder.ACTION_KEY, ROLE and TIME before any dialog or submission reads them. Submissions
 * go through submit and then requestPost, which sends only from the main thread and shows the
 * server's validation result in a dialog.
 */
package com.talnora.sdkdata.entrance;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunRequestAsyncTask;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.googlepay.bean.EfunWalletBean;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdkdata.constants.Constant;
import com.talnora.sdkdata.entity.params.ParamsBuilder;
import com.talnora.sdkdata.entity.params.ParamsParse;
import com.talnora.sdkdata.util.AndroidManifestCheckUtil;
import com.talnora.sdkdata.util.HintDialog;
import com.talnora.sdkdata.util.ParamUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk测试数据收集接口
 */
public class SDKDataManager {

	/**
	 * Lazily created singleton; volatile makes the double-checked locking in getInstance publish a
	 * fully built instance to other threads.
	 */
	private static volatile SDKDataManager instance = null;

	public static SDKDataManager getInstance() {
		if (instance == null) {
			synchronized (SDKDataManager.class) {
				if (instance == null) {
					instance = new SDKDataManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Starts the test-mode flow. Without a role package isOpen is cleared at once; otherwise the
	 * key is fetched in doInBackground and the response is handled in onPostExecute.
	 */
	public void getActionKey(final Context context) {
		final String role = checkRole(context);
		if (!TextUtils.isEmpty(role)) {
			EfunRequestAsyncTask task = new EfunRequestAsyncTask() {
				@Override
				protected String doInBackground(String... params) {
					String requestUrl = "http://sdk-assist.example/actionkey";
					Log.i("msj", "requestUrl:" + requestUrl);
					return HttpRequest.get(requestUrl);
				}

				@Override
				protected void onPostExecute(String response) {
					Log.i("msj", "response:" + response);
					// The response body becomes the key as it is, and the role and the fetch time
					// in milliseconds are stored beside it in ParamsBuilder statics, which
					// HintDialog also reads for its title.
					ParamsBuilder.ACTION_KEY = response;
					ParamsBuilder.ROLE = role;
					ParamsBuilder.TIME = System.currentTimeMillis();
					// A null or empty body leaves test mode off and shows no dialog.
					if (!TextUtils.isEmpty(ParamsBuilder.ACTION_KEY)) {
						showActionKey(context);
					}else{
						EfunSDKData.isOpen = false;
					}
				}
			};
			task.asyncExcute();
		}else{
			EfunSDKData.isOpen = false;
		}
	}

	/**
	 * Confirming turns test mode on and continues to copy, while cancelling keeps it off; because
	 * both listeners are given, the dialog cannot be dismissed without choosing a button.
	 */
	private void showActionKey(final Context context) {

		HintDialog hint = new HintDialog(context);
		hint.show("是否开启测试模式\naction_key:" + ParamsBuilder.ACTION_KEY,
				new HintDialog.OnConfirmListener() {
					public void OnConfirm() {
						EfunSDKData.isOpen = true;
						copy(context);
					}
				}, new HintDialog.OnCancelListener() {
					public void OnCancel() {
						EfunSDKData.isOpen = false;
					}
				});
	}

	@SuppressLint("NewApi")
	private void copy(Context context){
		// HONEYCOMB is API 11, so API 12 and up use the content ClipboardManager with a labelled
		// ClipData, and API 11 and below use the older text ClipboardManager.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
			ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			c.setPrimaryClip(ClipData.newPlainText("action_key", ParamsBuilder.ACTION_KEY));
		}else{
			android.text.ClipboardManager c = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			c.setText(ParamsBuilder.ACTION_KEY);
		}
		Toast.makeText(context, "action_key已经复制到剪切板", Toast.LENGTH_SHORT).show();
		// Loads the two parameter-name arrays into Constant before the manifest check, which runs
		// with isSubmit true so that a correct configuration is reported as well.
		Constant.EN_PARAMS_NAME = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "en_params_name"));
		Constant.CN_PARAMS_NAME = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "cn_params_name"));
		checkAndroidManifest(context,true);
	}

	/**
	 * 用户主动提交sdk在游戏中触发的数据。部分数据会自动收集。
	 *
	 * @param context
	 * @param object  提交到服务端的数据
	 * @param function  functionName和method相对应
	 * @param functionType   分类，main代表主功能，other代表非主要功能
	 * @param verify   是否需要验证数据
	 * @param text  触发sdk时的描述文字，或者是支付完成回调中的文字说明
	 */
	public void submit(Context context, Object object, String[] function,
					   String functionType, boolean verify, String text) {
		// Only function[0] goes to the JSON conversion, so function must hold at least one
		// element; the whole array still goes to builderPost.
		JSONArray param = ParamUtils.parseJsonStr(function[0], object);
		requestPost(context, "http://sdk-assist.example/save", ParamsBuilder.builderPost(
				context, function, functionType, verify, text, param));

	}

	/**
	 * 提交项目在Android Manifest中配置的参数
	 *
	 * @param context
	 * @param text
	 */
	private void submitConfig(Context context, String text) {
		// Sent under GAME_CONFIG as a non-main function without verification; text is either the
		// problem list or the success message.
		submit(context, ParamsBuilder.builderGameConfig(context, text),
				Constant.GAME_CONFIG, "other", false, "已接入");
	}

	/**
	 * 提交支付完成后的数据
	 *
	 * @param context
	 * @param object                  支付参数
	 * @param efunWalletBean          支付结果
	 */
	public void submitPay(Context context, Object object,
						  EfunWalletBean efunWalletBean) {
		// Nothing is sent unless test mode was confirmed in the action-key dialog.
		if (EfunSDKData.isOpen) {
			String text = "";
			if (null != efunWalletBean) {
				// 此错误类型不提交
				if (efunWalletBean.getErrorType() == 1) {
					return;
				}
				// With a null bean the text stays empty; otherwise it is the error description, a
				// newline and the order id, e.g. "failed" and 123 give "failed\n订单号：123".
				text += efunWalletBean.getErrorDesc() + "\n" + "订单号："
						+ efunWalletBean.getEfunOrderId();
			}
			submit(context, object, Constant.PAY, "main", true, text);
		}

	}

	/**
	 * 提交第三方支付进度
	 *
	 * @param context
	 * @param entity  第三方接口传入的参数封装
	 * @param errCode 错误码
	 * @param errMsg  错误信息
	 * @param type    支付的类型
	 */
	public void submitThirdPay(Context context, EfunPayEntity entity,
							   String errCode,String errMsg,String type) {
		if (EfunSDKData.isOpen) {
			// The outcome is folded into one line, e.g. type "card", code "0" and msg "ok" give
			// "type=card,code=0,msg=ok" after the prefix.
			String text = "第三方储值结果：type="+type +",code="+errCode+",msg="+errMsg;
			submit(context, entity, Constant.PAY, "main", true, text);
		}
	}

	/**
	 * Returns the first installed role, checked in the order it, pm, cp; an empty string means
	 * none, which callers treat as test mode being unavailable.
	 */
	private String checkRole(Context context) {
		if (checkApkExist(context, "com.talnora.it")) {
			return "it";
		} else if (checkApkExist(context, "com.talnora.pm")) {
			return "pm";
		} else if (checkApkExist(context, "com.talnora.cp")) {
			return "cp";
		} else {
			return "";
		}
	}

	/**
	 * 检查Android Manifest中的配置，配置有误时弹框提示
	 *
	 * @param context
	 */
	public void checkAndroidManifest(final Context context) {
		// Runs only where a role package is installed. With isSubmit false a correct configuration
		// shows and submits nothing, but problems still raise the dialog, and confirming it
		// submits them.
		String role = checkRole(context);
		if (!TextUtils.isEmpty(role)) {
			checkAndroidManifest(context,false);
		}
	}

	private void checkAndroidManifest(final Context context,boolean isSubmit){
		String[] activity = context.getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(context, "activity"));
		String[] receiver = context.getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(context, "receiver"));
		String[] service = context.getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(context, "service"));
		String[] uses_permission = context.getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(context, "uses_permission"));
		String[] uses_feature = context.getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(context, "uses_feature"));
		String[] metadata = context.getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(context, "metadata"));
		String[] provider = context.getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(context, "provider"));
		LinkedHashMap<String, Integer> result = AndroidManifestCheckUtil.getInstance()
				.checkAllConfig(context, activity, receiver, service,
						uses_permission, uses_feature, metadata, provider);
		StringBuilder notFoundMsg = new StringBuilder();
		StringBuilder orientationMsg = new StringBuilder();
		StringBuilder requiredMsg = new StringBuilder();
		// Any entry means at least one problem, and the method returns after the dialog so the
		// success submission below is skipped. Example: {A=-1, B=-2} gives "未添加配置:\nA;\n" followed
		// by "\n屏幕方向不对:\nB;\n ".
		if (null != result && result.size() > 0) {
			for (Map.Entry<String, Integer> entry : result.entrySet()) {
				EfunLogUtil.logD("component name --> " + entry.getKey());
				EfunLogUtil.logD("component value --> " + entry.getValue());
				if (entry.getValue() == AndroidManifestCheckUtil.FLAG_COMPONENT_NOT_FOUND) {
					notFoundMsg.append(entry.getKey()).append(";\n");
				} else if (entry.getValue() == AndroidManifestCheckUtil.FLAG_ORIENTATION_INCORRECT) {
					orientationMsg.append(entry.getKey()).append(";\n ");
				} else if (entry.getValue() == AndroidManifestCheckUtil.FLAG_REQUIRED_INCORRECT) {
					requiredMsg.append(entry.getKey()).append(";\n ");
				}
			}
			final StringBuilder msg = new StringBuilder();
			if (!TextUtils.isEmpty(notFoundMsg.toString())) {
				msg.append("未添加配置:\n" + notFoundMsg.toString());// 配置没有添加
			}
			if (!TextUtils.isEmpty(orientationMsg.toString())) {
				msg.append("\n屏幕方向不对:\n" + orientationMsg.toString());// 屏幕方向有问题
			}
			if (!TextUtils.isEmpty(requiredMsg.toString())) {
				msg.append("\nuses_feature值为true:\n" + requiredMsg.toString());// uses_feature 里面的 required 必须是false
			}

			// Only a confirm listener is given, so the dialog is not cancelable and confirming
			// submits the same message text.
			HintDialog hint = new HintDialog(context);
			hint.show(msg.toString(), new HintDialog.OnConfirmListener() {
				@Override
				public void OnConfirm() {
					submitConfig(context, msg.toString());
				}
			}, null);
			return;
		}
		if(isSubmit){
			submitConfig(context, "配置正确");
		}
	}

	private void requestGet(String requestUrl) {
		EfunRequestAsyncTask task = new EfunRequestAsyncTask() {
			@Override
			protected String doInBackground(String... params) {
				return HttpRequest.get(requestUrl);
			}

			@Override
			protected void onPostExecute(String response) {
				Log.i("msj", "response:" + response);
			}
		};
		task.asyncExcute();
	}

	/**
	 * The payload is logged even when it is not sent; off the main thread, isMainLooper shows a
	 * warning dialog and the request is dropped.
	 */
	private void requestPost(final Context context, final String urlStr,
							 final JSONObject jsonObject) {
		Log.i("msj", urlStr + jsonObject.toString());
		if (!isMainLooper(context)) {
			return;
		}
		EfunRequestAsyncTask task = new EfunRequestAsyncTask() {
			@Override
			protected String doInBackground(String... params) {
				return HttpRequest.postJsonObject(urlStr, jsonObject);
			}

			@Override
			protected
			void onPostExecute(String response) {
				Log.i("msj", "response:" + response);
				// An empty parse result shows nothing. Otherwise the first element of the
				// payload's params array is shown above the validation result, and if reading it
				// throws JSONException that part stays empty.
				String result = ParamsParse.parseResponse(response);
				if (!TextUtils.isEmpty(result)) {
					String all = "";
					try {
						all = jsonObject.optJSONArray("params").get(0)
								.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					result = "厂商传入参数：\n" + all + "\n\n参数验证结果：\n" + result;
					HintDialog hint = new HintDialog(context);
					hint.show(result, new HintDialog.OnConfirmListener() {
						public void OnConfirm() {

						}
					}, null);
				}
			}
		};
		task.asyncExcute();
	}

	/**
	 * 判断apk程序是否存在
	 *
	 * @param packageName
	 * @return
	 */
	private boolean checkApkExist(Context ctx, String packageName) {
		// GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their data; an
		// empty name or NameNotFoundException gives false.
		if (!TextUtils.isEmpty(packageName)) {
			try {
				ApplicationInfo info = ctx
						.getPackageManager()
						.getApplicationInfo(packageName,
								PackageManager.GET_UNINSTALLED_PACKAGES);
				if (info != null) {
					return true;
				}
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}

		}
		return false;
	}

	public boolean isMainLooper(final Context context) {
		// Dialogs need the main thread, so off it the warning is posted to a main-looper Handler
		// and false tells the caller to abort.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			Log.i("msj", "非主线程");
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					HintDialog hint = new HintDialog(context);
					hint.show("请在主线程中调用此功能接口", null, null);
				}
			});

			return false;
		}
		Log.i("msj", "主线程");
		return true;
	}
}
