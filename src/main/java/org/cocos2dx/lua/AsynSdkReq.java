/*
 * Implements a platform SDK bridge whose handlers answer at once with success. Requests arrive as
 * JSON through doSdkReq and are checked by parseReq, then dispatched on their sdkCmd. Every answer
 * is queued by setRet in a map keyed by request type, and getRet later drains that map into
 * AppActivity.setResult, so results return through a separate poll. mSdkCmd holds the single
 * command in flight and is cleared by each setRet, which lets the next request pass parseReq. init
 * must run first, because parseReq rejects everything while isSdkInit is false.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talnora.lhsgz.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AsynSdkReq implements PfHandler, PfProtocol
{
	// ret code
	static protected final int RET_LOGIN_SUCCESS = 1; //登陆（初始化）接口调用成功
	static protected final int RET_LOGIN_CANCEL = 2; //登陆（初始化）接口取消操作
	static protected final int RET_LOGIN_FAIL = 3; //登陆（初始化）接口调用失败
	static protected final int RET_LOGIN_INVALIDPARAM = 4; //登陆（初始化）接口参数不合法
	static protected final int RET_LOGIN_DONE = 5; //登陆接口已经成功登陆过了
	
	static protected final int RET_PAY_SUCCESS = 11; //支付接口调用成功
	static protected final int RET_PAY_CANCEL = 12; //支付接口取消操作
	static protected final int RET_PAY_FAIL = 13; //支付接口调用失败
	static protected final int RET_PAY_INVALIDPARAM = 14; //支付接口参数不合法
	static protected final int RET_PAY_WAIT = 15;
	static protected final int RET_PAY_DONE = 16;
	static protected final int RET_PAY_TOKEN_INVALID = 17;
	static protected final int RET_PAY_PASS = 18;
	
	static protected final int RET_LOGOUT_SUCCESS = 21; //注销及退出接口调用成功
	static protected final int RET_LOGOUT_CANCEL = 22; //注销及退出接口取消操作
	static protected final int RET_LOGOUT_FAIL = 23; //注销及退出接口调用失败
	
	static protected final int RET_SWITCHACCOUNT_SUCCESS = 31; //切换用户接口调用成功
	static protected final int RET_SWITCHACCOUNT_CANCEL = 32; //切换用户接口取消操作
	static protected final int RET_SWITCHACCOUNT_FAIL = 33; //切换用户接口调用失败
	static protected final int RET_SWITCHACCOUNT_INVALIDPARAM = 34; //切换用户接口参数不合法
	static protected final int RET_SWITCHACCOUNT_WAIT = 35;
	
	/**
	 * Generic retCode values written by setRet; parseReq also reports -2, -3 and -4 for its own
	 * rejections.
	 */
	static protected final int RET_OP_SUCCESS = 0;
	static protected final int RET_OP_FAIL = -1;
	static protected final int RET_END_CODE = 1000;
	protected static final int SDK_REQ_END = 100;
	
	/**
	 * Command ids matched against a request's sdkCmd field; doSdkReq dispatches only ISLOGIN,
	 * LOGIN, LOGOUT, PAY and QUIT, and any other id queues no result.
	 */
	static protected final int FACE_BOOK = 0;
	static protected final int TWITTER = 1;
	static protected final int SOCIAL = 15;
	static protected final int INVITE_FRIEND = 13;
	static protected final int BBS = 14;
	static protected final int LOGOUT = 8;
	static protected final int PAY = 2;
	static protected final int LOGIN = 1;
	static protected final int SHARE = 7;
	static protected final int QUIT = 3;
	static protected final int EXTENDDATA = 5;
	static protected final int SWITCH_ACCOUNT = 4;
	static protected final int GET_GAME_TOP_FRIEND = 9;
	static protected final int GET_GAME_TOP = 10;
	static protected final int INVITE_FIREND = 11;
	static protected final int DISPLAY_RANK = 12;
	static protected final int UPLOAD_SCORE = 16;
	static protected final int REALNAMEREG = 17;
	static protected final int ANTADDITION = 18;
	static protected final int SET_APP_USER_INFO = 19;
	static protected final int GET_CONTACT_CONTENT = 20;
	static protected final int AFTER_LOGIN = 21;
	static protected final int SELECT_ROLE = 27;
	static protected final int UPDATE_INFO = 24;
	static protected final int QUERYPAY = 30;
	static protected final int CHECKAPK = 31;
	static protected final int INVALID_TOKEN = 28;
	static protected final int GET_PF_INFO = 6;
	static protected final int ISLOGIN = 29;
	static protected final int UPDATE_MISSION = 25;
	static protected final int PAY_CALLBACK = 26;
	static protected final int CONNECT_STATE = 23;
	static protected final int LOAD_DURATION = 32;
	static protected final int USER_CENTER = 36;
	
	protected boolean isSdkInit = false;
	/**
	 * Code reported by checkInitSdk while init has not run; -3 is its reset value.
	 */
	protected int initSdkRetCode = -3;
	protected boolean isLogin = false;

	public boolean isEnablePullMsg() {
		return true;
	}
	
	/**
	 * Resets the pending init code, runs the onCreate hook, then init, which marks the SDK ready.
	 */
	public void initSdk(Activity act, Bundle savedInstanceState){
		initSdkRetCode = -3;
		onCreate(savedInstanceState);
		init(act);
	}
	
	//Initial
	@Override
	public void init(Activity act) {
		this.curActivity = act;
		isSdkInit = true;
	}
	
	/**
	 * Queues an init result: success once init has run, otherwise the stored code, which is then
	 * reset to -3.
	 */
	public void checkInitSdk() {
		if (isSdkInit) {
			setRet(REQ_SDKINITOK, RET_SDKINITOK, RET_OP_SUCCESS, null);
		} else {
			setRet(REQ_SDKINITOK, RET_SDKINITOK, initSdkRetCode, null);
			initSdkRetCode = -3;
		}
	}

	/**
	 * Static, so the activity set by init is shared by every instance and used by showQuit.
	 */
	protected static Activity curActivity = null;
	
	/**
	 * Lifecycle hooks are left empty here; subclasses may override them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
	}
	protected void onResume() {    
	}
	protected void onPause() {    
	}
	protected void onStop() {
	}
	protected void onStart() {
	}
	protected void onRestart() {
	}
	protected void onDestroy() {
	}
	protected void onNewIntent (Intent intent) {
	}
	/**
	 * Returns false, so the key event is not consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	@Override
	public void destroy() {
	}

	/**
	 * Reports the trim level as data, so level 20 gives {"level":20}.
	 */
	public void onTrimMemory (int level) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("level", level);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setRet(REQ_TRIMMEM, RET_TRIMMEM, RET_OP_SUCCESS, ret.toString());
	}
	
	public void onLowMemory () {
		setRet(REQ_LOWMEM, RET_LOWMEM, RET_OP_SUCCESS, null);
	}
	
	/**
	 * Command currently in flight, -1 when none; parseReq sets it and every setRet clears it.
	 */
	protected int mSdkCmd = -1;
	public void cancelSdkReq() {
		mSdkCmd = -1;
	}
	
	/**
	 * Builds {retType, retCode, data:{sdkCmd, data}}, embedding data as a JSON object when it
	 * parses, otherwise as a plain string, and leaving it out when null. For example REQ_SDKACT,
	 * RET_SDKACT, retCode 0, data {"errno":21}, cmd 8 gives
	 * {"retType":RET_SDKACT,"retCode":0,"data":{"sdkCmd":8,"data":{"errno":21}}}.
	 */
	protected void setRet(int reqType, int retType, int retCode, String data, int cmd) {
		JSONObject retData = null;
		if (data != null) {
			try {
				retData = new JSONObject(data);
			} catch (JSONException e) {
			}
		}
		JSONObject cbRet = new JSONObject();
		try {
			cbRet.put("retType", retType);
			cbRet.put("retCode", retCode);
			JSONObject sdkData = new JSONObject();
			sdkData.put("sdkCmd", cmd);
			if (retData != null) {
				sdkData.put("data", retData);
			} else if (data != null) {
				sdkData.put("data", data);
			}
			cbRet.put("data", sdkData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Clearing the command here frees parseReq for the next request.
		mSdkCmd = -1;
		// Keyed by reqType, so a second result of the same type overwrites the first if getRet has
		// not drained it yet; the lock is shared with getRet and checkReqEmpty.
		synchronized(resultList) {
			resultList.put(reqType, cbRet.toString());
		}
	}
	
	/**
	 * Tags the result with whatever command is in flight, so it must run before anything else
	 * clears mSdkCmd.
	 */
	protected void setRet(int reqType, int retType, int retCode, String data) {
		setRet(reqType, retType, retCode, data, mSdkCmd);
	}

	@SuppressLint("UseSparseArrays")
	private Map<Integer, String> resultList = new HashMap<Integer, String>();
	
	/**
	 * Hands every queued result to AppActivity.setResult, then empties the queue; HashMap
	 * iteration gives results of different request types no fixed order.
	 */
	protected void getRet() {
		synchronized(resultList) {
			for (Integer reqType : resultList.keySet()) {
				String ret = resultList.get(reqType);
				AppActivity.setResult(ret);
			}
			resultList.clear();
		}
	}
	
	/**
	 * False while a REQ_SDKACT result is still waiting for getRet.
	 */
	protected boolean checkReqEmpty() {
		synchronized(resultList) {
			for (Integer reqType : resultList.keySet()) {
				if (reqType == REQ_SDKACT) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns the request's data object, or an empty one, and records cmd in mSdkCmd. It returns
	 * null after queuing a failure code: -1 before init, -4 for null info, -2 when sdkCmd is
	 * missing, -3 while another command is in flight.
	 */
	protected JSONObject parseReq(JSONObject info) {
		if (!isSdkInit) {
			setRet(REQ_SDKACT, RET_SDKACT, RET_OP_FAIL, null);
			return null;
		}
		if (info == null) {
			setRet(REQ_SDKACT, RET_SDKACT, -4, null);
			return null;
		}
		int cmd = info.optInt("sdkCmd", -1);
		if (cmd == -1) {
			setRet(REQ_SDKACT, RET_SDKACT, -2, null);
			return null;
		}
		if (mSdkCmd != -1) {
			setRet(REQ_SDKACT, RET_SDKACT, -3, null);
			return null;
		}
		// An undrained action result blocks the request with no new result queued, so the pending
		// one is not overwritten.
		if (!checkReqEmpty()) {
			return null;
		}
		// Recorded before dispatch; doSdkReq switches on it and setRet copies it into the result.
		mSdkCmd = cmd;
		JSONObject data = info.optJSONObject("data");
		if (data == null) {
			data = new JSONObject();
		}
		return data;
	}

	@Override
	public void doSdkReq(JSONObject info) {
		JSONObject data = parseReq(info);
		if (data == null) {
			return;
		}

		 // Each handled case queues exactly one result.
		 switch (mSdkCmd) {
			case ISLOGIN:
				isLogin();
				break;
			case LOGIN:
					doSdkLogin(data);
				break;
			case LOGOUT:
					doSdkLogout();
				break;
			case PAY:
					doSdkPay(data);
				break;
			case QUIT:
					doSdkQuit(data);
				break;
			default:
				break;
		 }
	}

	private void doSdkLogout() {
		JSONObject ret = new JSONObject();
		try {
			ret.put("errno", RET_LOGOUT_SUCCESS);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, ret.toString(), LOGOUT);
	}
	
	/**
	 * Reports success with no data; sdkCmd comes from mSdkCmd, which is LOGIN at this point.
	 */
	private void doSdkLogin(JSONObject info) {
		setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, null);
	}
	
	
	protected void showQuit(JSONObject info) {
		
		// The content view is set after show(); labels come from the ok, title, msg and cancel
		// keys and are blank when absent.
		final AlertDialog dlg = new AlertDialog.Builder(curActivity).create();
		if (!curActivity.isFinishing()) {
			dlg.show();
		}
		Window window = dlg.getWindow();
		window.setContentView(R.layout.alert_style);
		Button btnOk = (Button) window.findViewById(R.id.btn_ok);
		btnOk.setText(info.optString("ok", ""));
		TextView tvTitle = (TextView)window.findViewById(R.id.textView1);
		tvTitle.setText(info.optString("title", ""));
		TextView tvMsg = (TextView)window.findViewById(R.id.textView2);
		tvMsg.setText(info.optString("msg", ""));
		// Confirming runs destroy and then exits the game through AppActivity.
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AsynSdkReq.this.destroy();
				AppActivity.exitGame();
			}
			
		});
		Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
		btnCancel.setText(info.optString("cancel", ""));
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling only dismisses the dialog; the quit result was already queued.
				dlg.cancel();				
			}
			
		});
	
	}
		
	/**
	 * Success is queued as soon as the dialog appears, before the user chooses.
	 */
	protected void doSdkQuit(JSONObject info) {
		showQuit(info);
		setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, null, QUIT);
	}
	
	/**
	 * Echoes the caller's pay data back with errno set to RET_PAY_SUCCESS (11); info itself is
	 * modified.
	 */
	private void doSdkPay(JSONObject info) {
		try {
			info.put("errno", RET_PAY_SUCCESS);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, info.toString(), PAY);
	}
	
	/**
	 * Reports the isLogin flag as {"isLogin":true} or {"isLogin":false}.
	 */
	protected void isLogin() {
		JSONObject ret = new JSONObject();
		try {
			ret.put("isLogin", isLogin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, ret.toString(), ISLOGIN);
	}

}
