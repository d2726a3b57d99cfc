/*
 * Connects callers to the SDK on Android. doSdkReq passes each JSON request through parseReq,
 * switches on mSdkCmd, and hands the data to one handler. Each handler fills an SDK entity, calls
 * the SDK and answers through setRet with REQ_SDKACT, RET_SDKACT and the command. Some handlers
 * answer at once; login, pay and unbind answer only from SDK callbacks, and the ads wall answers
 * both ways. init must run first, because it stores the activity that every SDK call and lifecycle
 * forwarder uses. A share that needs the storage permission is held in shareInfo, and
 * onRequestPermissionsResult resumes it.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.core.tools.EfunToast;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.callback.EfunUnbindCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunChannelType;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the permission-result callback so that the share request code can be handled in this
 * class.
 */
public class PfHandlerImp extends AsynSdkReq implements ActivityCompat.OnRequestPermissionsResultCallback{


	/**
	 * One login entity lasts for the object's lifetime, and each doSdkLogin replaces its listener
	 * before calling the SDK.
	 */
	public EfunLoginEntity efunLoginEntity = new EfunLoginEntity();
	/**
	 * Null until the first pay; each doSdkPay builds a fresh entity.
	 */
	public EfunPayEntity efunPayEntity = null;

	/**
	 * RET_LOGIN_EXIT goes in a login reply's errno and RET_CLOSE_WEBVIEW in the ads wall's close
	 * reply. SDK_ADSWALL is both the command value doSdkReq switches on and the tag of the ads
	 * wall's replies.
	 */
	protected static final int RET_LOGIN_EXIT = 6;
	protected static final int RET_CLOSE_WEBVIEW = 1001;
	protected static final int SDK_ADSWALL = 101;
	/**
	 * Holds the last share request so the permission callback can run a share that was put off.
	 */
	private JSONObject shareInfo;


	@Override
	public void init(Activity activity) {
		// Every SDK call and lifecycle forwarder passes curActivity, so init must come before
		// them; the channel is set here, before any login or pay.
		curActivity = activity;
		EfunSDK.getInstance().efunChannelType(curActivity, EfunChannelType.CHANNEL_GOOGLE);
		isSdkInit = true;
	}


	@Override
	public void doSdkReq(JSONObject data) {
		// When parseReq gives null, nothing is dispatched and no reply is sent.
		JSONObject sdkInfo = parseReq(data);

		if (sdkInfo != null) {
			switch (mSdkCmd) {
				case LOGIN:
					doSdkLogin(sdkInfo);
					break;
				case PAY:
					doSdkPay(sdkInfo);
					break;
				case QUIT:
					doSdkQuit(sdkInfo);
					break;
				case EXTENDDATA:
					doSdkExtendData(sdkInfo);
					break;
				// Command 6 has no named constant here, and doSdkGenerateCode answers with the
				// same 6.
				case 6:
					doSdkGenerateCode();
					break;
				case SHARE:
					shareInfo = sdkInfo;
					// The request code must match the case in onRequestPermissionsResult; when
					// permission is missing the share only happens from that callback.
					if(checkPermission(curActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE ,InitActivity.REQUEST_SHARE_ASK_PERMISSIONS)){
						doSdkShare(shareInfo);
					} else {
						// A share that waits for the permission is answered now; doSdkShare answers
						// the one that runs.
						setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, null, SHARE);
					}
					break;
				case USER_CENTER:
					doSdkSystemSetting(sdkInfo);
					break;
				case SDK_ADSWALL:
					doSdkAdsWall();
					break;
				// Unknown commands are ignored and get no reply.
				default:
					break;
			}
		}
	}

	/**
	 * Shares the current screenshot; pfType 0 is Facebook, 1 is Twitter.
	 * @param data
     */
	private void doSdkShare(JSONObject data) {
		// The file name is the current time in milliseconds, so repeated shares do not overwrite
		// each other; an empty path is returned when no screenshot or storage is available or the
		// copy fails.
		String pic = covertImgToSdCard(String.valueOf(System.currentTimeMillis())+".png");
		// An empty or unreadable path leaves bmp null, because the failed open is caught inside
		// getLoacalBitmap.
		Bitmap bmp = getLoacalBitmap(pic);
		int pfType = data.optInt("pfType",0);

		// A pfType that matches neither case shares nothing, but the request is still answered
		// below.
		switch (pfType){
			case FACE_BOOK:
				EfunShareEntity efunShareEntity = new EfunShareEntity();

				// The share callbacks only show toasts; the reply to the caller does not wait for
				// them.
				efunShareEntity.setEfunCallBack(new EfunShareCallback() {
					@Override
					public void onShareSuccess(Bundle bundle) {
						EfunToast.showS(curActivity, "onShareSuccess");
					}

					@Override
					public void onShareFail(Bundle bundle) {
						EfunToast.showS(curActivity, "Facebook\u3092\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3057\u305f\u5f8c\u306b\u3001\u5171\u6709\u3059\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u3059");
					}
				});
				efunShareEntity.setShareCaption(data.optString("caption",""));
				efunShareEntity.setShareDescrition(data.optString("description",""));
				// Facebook gets the decoded bitmap, which may be null, while Twitter below gets
				// the file path instead.
				efunShareEntity.setLocalPictureBitmaps(new Bitmap[]{bmp});
				efunShareEntity.setLocalPicture(true);
				efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_FACEBOOK);
				EfunSDK.getInstance().efunShare(curActivity, efunShareEntity);
				break;

			case TWITTER:
				efunShareEntity = new EfunShareEntity();
				efunShareEntity.setEfunCallBack(new EfunShareCallback() {
					@Override
					public void onShareSuccess(Bundle bundle) {
						EfunToast.showS(curActivity, "onShareSuccess");
					}

					@Override
					public void onShareFail(Bundle bundle) {
						EfunToast.showS(curActivity, "onShareFail");
					}
				});
				efunShareEntity.setShareDescrition(data.optString("description",""));
				efunShareEntity.setShareLocalPictureUrl(pic);

				efunShareEntity.setShareLinkUrl(data.optString("url",""));
				efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_TWITTER);
				EfunSDK.getInstance().efunShare(curActivity, efunShareEntity);
				break;
		}

		// Sent right after the request is handed to the SDK, whatever the outcome of the share.
		setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, null, SHARE);
	}


	private void doSdkGenerateCode() {
		// The reply goes out once the call returns; nothing from the SDK is passed on.
		EfunSDK.getInstance().efunGenerateThirdAlias(curActivity);
		setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, null, 6);
	}

	/**
	 * The lifecycle forwarders use the stored activity rather than any argument, so they rely on
	 * init having run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		EfunSDK.getInstance().onCreate(curActivity, savedInstanceState);
	}

	@Override
	protected void onResume(){
		EfunSDK.getInstance().onResume(curActivity);
	}

	@Override
	protected void onPause(){
		EfunSDK.getInstance().onPause(curActivity);
	}

	@Override
	protected void onStop(){
		EfunSDK.getInstance().onStop(curActivity);
	}

	@Override
	protected void onStart(){
		EfunSDK.getInstance().onStart(curActivity);
	}

	@Override
	protected void onRestart(){
		EfunSDK.getInstance().onRestart(curActivity);
	}

	@Override
	protected void onDestroy(){
		EfunSDK.getInstance().onDestroy(curActivity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		EfunSDK.getInstance().onActivityResult(curActivity, requestCode,	resultCode, data);
	}
	
	
    private void doSdkLogin(JSONObject data) {
		// The reply goes out only when the SDK finishes the login process, through this listener.
		efunLoginEntity.setEfunCallBack(new OnEfunLoginListener() {
			@Override
			public void onFinishLoginProcess(LoginParameters loginParameters) {
				JSONObject ret = new JSONObject();
				try {
					// Codes 1000 and 1006 both carry userId, sign and timestamp and differ only in
					// errno. 1101 sends only RET_LOGIN_EXIT. Any other code still gets a reply,
					// with the empty object "{}".
					if ("1000".equals(loginParameters.getCode())) {
						ret.put("errno", RET_LOGIN_SUCCESS);
						ret.put("userId", loginParameters.getUserId());
						ret.put("sign", loginParameters.getSign());
						ret.put("timestamp", loginParameters.getTimestamp());
					} else if ("1006".equals(loginParameters.getCode())) {
						ret.put("errno", RET_LOGIN_DONE);
						ret.put("userId", loginParameters.getUserId());
						ret.put("sign", loginParameters.getSign());
						ret.put("timestamp", loginParameters.getTimestamp());
					} else if ("1101".equals(loginParameters.getCode())) {
						ret.put("errno", RET_LOGIN_EXIT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, ret.toString(), LOGIN);
			}
		});
		EfunSDK.getInstance().efunLogin(curActivity, efunLoginEntity);
    }

    @Override
    protected void doSdkQuit(JSONObject data) {
       // The quit reply is sent as soon as showQuit returns.
       showQuit(data);
	   setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, null, QUIT);
    }

    private void doSdkPay(JSONObject data) {
		efunPayEntity = new EfunPayEntity();
		// Both outcomes send RET_OP_SUCCESS as the operation status, so success or failure shows
		// only in errno.
		efunPayEntity.setEfunCallBack(new EfunPayCallBack() {
			@Override
			public void onPaySuccess(Bundle bundle) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("errno", RET_PAY_SUCCESS);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, ret.toString(), PAY);
			}

			@Override
			public void onPayFailure(Bundle bundle) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("errno", RET_PAY_FAIL);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, ret.toString(), PAY);
			}
		});


		// productPrice is read as a string and must be a whole number, or parseInt throws; the
		// default "0" gives an amount of 0.
		int price = Integer.parseInt(data.optString("productPrice", "0"));
		int itemNum = data.optInt("itemNum", 1);
		// Example: productPrice "120" and itemNum 3 give 360, which is sent as "360.00".
		int amount = price * itemNum;
		// roleId fills both the credit id and the role id.
		efunPayEntity.setCreditId(data.optString("roleId", "0"));
		// %.2f in Locale.US, so the decimal mark is a point whatever the device's locale.
		efunPayEntity.setPayMoney(String.format(Locale.US, "%.2f", (float) amount));
		efunPayEntity.setPayType(EfunPayType.PAY_GOOGLE);
		efunPayEntity.setProductId(data.optString("productId", "0"));
		// The caller's orderId travels as the remark.
		efunPayEntity.setRemark(data.optString("orderId", "0"));
		efunPayEntity.setRoleId(data.optString("roleId", "0"));
		efunPayEntity.setRoleLevel(data.optString("roleLevel", "1"));
		efunPayEntity.setRoleName(data.optString("roleName", ""));
		efunPayEntity.setUserId(data.optString("userId", "0"));
		efunPayEntity.setServerCode(data.optString("serverId", "0"));

		EfunSDK.getInstance().efunPay(curActivity, efunPayEntity);
	}

	private void doSdkExtendData(JSONObject data) {
		EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity();
		trackingEventEntity.setRoleId(data.optString("roleId", ""));
		trackingEventEntity.setRoleLevel(data.optString("roleLevel", ""));
		trackingEventEntity.setEvent(data.optString("event", ""));

		// Missing fields are sent as empty strings, and the reply does not wait for the SDK.
		EfunSDK.getInstance().efunTrackingEvent(curActivity, trackingEventEntity);
		setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, null, EXTENDDATA);
	}

	// Unbinds the account; reports errno 1 on success, 0 on failure
	private void doSdkSystemSetting(JSONObject data){
		// No reply is sent here; only the unbind callbacks answer, tagged USER_CENTER.
		EfunSDK.getInstance().efunUnbindAccount(curActivity,new EfunUnbindCallback() {
			@Override
			public void unbindSuccess(String s) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("errno", 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, ret.toString(), USER_CENTER);
			}

			@Override
			public void unbindFailed(String s) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("errno", 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, ret.toString(), USER_CENTER);
			}
		});
	}

	// Copies the saved screenshot to external storage and returns the new path, or "" if unavailable
	public static String covertImgToSdCard(String picName) {
		// Files are touched only when external storage is mounted; otherwise "" is returned.
		boolean sdExist = android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		if (sdExist) {
			String pathString = Environment.getExternalStorageDirectory()
					+ "/lhsgz/screenShot/";
			File dir = new File(pathString);
			// mkdirs creates any missing parent folders of the target directory as well.
			if (!dir.exists())
				dir.mkdirs();

			String filePath = pathString + picName;

			// The source is a fixed screenshot.png in the app's internal files directory; if it is
			// absent, "" is returned.
			String sspath = AppActivity.getContext().getFilesDir().toString()+"/screenshot.png";
			File ssFile = new File(sspath);
			if(ssFile.exists()){
				InputStream input = null;
				FileOutputStream output = null;
				try {
					input = new FileInputStream(ssFile);
					output = new FileOutputStream(filePath);
					// The buffer is the size of the whole file, so one read usually copies it. The
					// loop ends when read returns -1 at the end of the file, or 0 for an empty
					// file whose buffer has length 0.
					byte[] buffer = new byte[(int) ssFile.length()];
					for (int count = 0; (count = input.read(buffer)) > 0; ) {
						output.write(buffer, 0, count);
					}
					input.close();
					output.close();
				} catch (Exception e) {
					e.printStackTrace();
					// A copy that failed leaves no usable file, so no path is returned.
					filePath = "";
				} finally {
					try {
						if (input != null) input.close();
						if (output != null) output.close();
					} catch (IOException e) {
					}
				}

				return filePath;
			}
		}
		return "";
	}

	/**
	 * Returns null when the file cannot be opened, which includes an empty path, or when its data
	 * cannot be decoded.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			// decodeStream returns null for data it cannot decode.
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Returns true at once below API 23 or when the permission is already granted. Otherwise it
	 * returns false and asks for it, through showMsg's dialog when the system says to explain and
	 * by a direct request otherwise. Either way the answer reaches onRequestPermissionsResult with
	 * the same requestCode.
	 */
	public boolean checkPermission(Activity thisActivity, String permission , int requestCode){
		boolean result = true;
		//Android 6.0 Request at runtime permissions
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if(ContextCompat.checkSelfPermission(thisActivity, permission)
					!= PackageManager.PERMISSION_GRANTED){
				if(ActivityCompat.shouldShowRequestPermissionRationale(thisActivity, permission)){
					// The dialog text is looked up in InitActivity.PERMISSION_TIPS by request
					// code.
					showMsg(InitActivity.PERMISSION_TIPS.get(requestCode),permission, requestCode);
				}else{
					ActivityCompat.requestPermissions(thisActivity, new String[]{permission}, requestCode);
				}
				result = false;
			}
		}
		return result;
	}



	@Override
	public void onRequestPermissionsResult(final int requestCode,final String[] permissions,final int[] grantResults) {
		// Only the share request code is handled; other codes are ignored.
		switch(requestCode){
			case InitActivity.REQUEST_SHARE_ASK_PERMISSIONS:
				// Read before the grant check: true means the user denied once but may still be
				// asked again; false after a denial means the user chose not to be asked again.
				boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale
						(curActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (grantResults.length > 0	&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							// Runs the share kept in shareInfo. doSdkShare sends its own SHARE
							// reply here, in addition to the one doSdkReq sent while the
							// permission was pending.
							doSdkShare(shareInfo);
				} else {
					// The rationale dialog asks again only while the user may still be asked;
					// otherwise only a toast appears.
					if (shouldShowRationale) {
						showMsg(InitActivity.PERMISSION_TIPS.get(InitActivity.REQUEST_SHARE_ASK_PERMISSIONS), Manifest.permission.WRITE_EXTERNAL_STORAGE,InitActivity.REQUEST_SHARE_ASK_PERMISSIONS);
					}else{
						Toast.makeText(curActivity, InitActivity.SHARE_PERMISSION_DENIED,Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}
	}

	private void doSdkAdsWall(){
		EfunAdsWallEntity adsWallEntity = new EfunAdsWallEntity();
		adsWallEntity.setCallBeforeLogin(true);
		adsWallEntity.setEfunCallBack(new EfunAdsWeb.CloseCallBack() {
			@Override
			public void webViewClosed() {
				JSONObject ret = new JSONObject();
				try {
					ret.put("errno", RET_CLOSE_WEBVIEW);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sent when the web view closes, after the reply at the end of this method, so the
				// caller gets two SDK_ADSWALL replies: one with null data, then one with errno
				// RET_CLOSE_WEBVIEW.
				setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, ret.toString(), SDK_ADSWALL);
			}
		});
		EfunSDK.getInstance().efunAdsWall(curActivity,adsWallEntity);
		setRet(REQ_SDKACT, RET_SDKACT, RET_OP_SUCCESS, null, SDK_ADSWALL);
	}

	/**
	 * Shows a rationale dialog and requests the permission again on confirm.
	 * @param msg
	 * @param permission
	 * @param requestCode
     */
	protected void showMsg(String msg,final String permission,final int requestCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(curActivity);
		builder.setTitle("\u30b7\u30b9\u30c6\u30e0\u30e1\u30c3\u30bb\u30fc\u30b8");
		builder.setMessage(msg);
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Asks again with the same code, so the answer returns to
						// onRequestPermissionsResult; only this button is set, so leaving the
						// dialog any other way makes no request.
						ActivityCompat.requestPermissions(curActivity, new String[]{permission}, requestCode);
					}
				});
		// Nothing is shown, and so nothing is requested, while the activity is finishing.
		if (!curActivity.isFinishing()) {
			builder.show();
		}
	}

}
