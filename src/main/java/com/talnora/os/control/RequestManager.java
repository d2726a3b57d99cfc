/*
 * Routes the SDK's login, bind, unbind and transfer-code requests to Google, Facebook and Twitter
 * sign-in and to asynchronous server commands. It is kept as one shared instance. requestEntrance
 * must be called first: it stores the context and may create the event listener, then
 * repeatRequest refreshes URLs, channel names and language and dispatches on the request type.
 * Each server path builds a command with the same progress message, language and preferred and
 * spare URLs, and runs it through EfunCommandExecute. Its callback parses the JSON answer; on
 * success it saves login state, notifies the listener set earlier through the setters, fires an
 * analytics event and finishes the calling screen.
 */
package com.talnora.os.control;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ef.twitter.EfTwitterProxy;
import com.ef.twitter.User;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.callback.EfunUnBindCallBack;
import com.talnora.os.callback.GenerateCodeListener;
import com.talnora.os.constant.Constants.Request;
import com.talnora.os.constant.Constants.RequestType;
import com.talnora.os.constant.PermissionConstant;
import com.talnora.os.entrance.login.EfunLoginPlatform;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.fragment.BaseFragment;
import com.talnora.os.utils.EfunHelper;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.execute.EfunThirdAccountBindThirdAccountCmd;
import com.talnora.platform.login.comm.execute.EfunThirdAccountUnbindThirdAccountCmd;
import com.talnora.platform.login.comm.execute.EfunThirdAliasCmd;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.facebook.efun.EfunFacebookProxy;

import org.json.JSONObject;

/**
 * 包名:com.talnora.os.control<br>
 * 类描述: 此类主要是用来实现各个平台的登录和绑定回调<br>
 */
public class RequestManager {
	/**
	 * Replaced on every requestEntrance and used by all later callbacks. Different paths cast it
	 * to Activity or PageContainer, so the caller must pass a context of the type its request
	 * needs.
	 */
	private Context mContext;
	/**
	 * Receives the code produced by generateCode. It must be set before a GENERATE_CODE request,
	 * because the success branch calls it without a null check.
	 */
	private GenerateCodeListener generateCodeListener;

	/**
	 * Shared instance, so listeners, cached channel names and mEvent outlive a single request.
	 */
	private static RequestManager requestManager;

	// 渠道id
	private String advertisersName;
	// 应用方包名
	private String partnerName;
	// 语言
	private String language;
	/**
	 * Passed unchanged to every command, while the lowercased language field is only used to build
	 * resource names.
	 */
	private String sdkLanguage;
	/**
	 * Filled from the dynamic URL bean in repeatRequest. If the bean is null, the values from the
	 * previous request, or null, are reused.
	 */
	private String preferredUrl;
	private String sparedUrl;
	// 是否需要显示等待的dialog,默认为false
	private boolean needShowDialog;
	/**
	 * Told about successful logins and about BACK. thirdPlateLogin and codeLogin call it without a
	 * null check, so it must be set before those requests.
	 */
	private OnEfunLoginListener efunLoginListener;
	// 用于解绑账号的监听回调
	private EfunUnBindCallBack unBindCallBack;
	/**
	 * Filled once by reflection in requestEntrance. The login callbacks call registerEvent for
	 * answer code 1000 and loginEvent for 1006.
	 */
	protected AdsEventListener mEvent;

	/**
	 * Creates the instance on the first call and returns the same object afterwards.
	 */
	public static RequestManager getInstance() {
		if (requestManager == null) {
			requestManager = new RequestManager();
		}
		return requestManager;
	}

	/**
	 * Stores the context for this request and all of its callbacks, then sets up the event hook
	 * once and dispatches through repeatRequest.
	 */
	public void requestEntrance(Context context, int type, String[] values) {
		this.mContext = context;
		if (type == RequestType.MAC_LOGIN) {
			// A MAC login from an Activity first needs storage permission. If
			// requestPermissions_STORAGE returns false, the request is dropped, and the caller
			// must issue it again after the grant.
			if (!PermissionUtil.requestPermissions_STORAGE((Activity) context, PermissionConstant.REQUEST_PERMISSIONS_STATE_REQUEST_CODE)) {// activity,是界面;
				return;
			}
		}
		// The event listener is created once per singleton, by reflection from the string resource
		// "efunEventListenerName". The name must start with "com." and the class needs a public
		// no-arg constructor. If any step fails, mEvent stays null, and the login callbacks then
		// skip their registerEvent/loginEvent calls.
		if (mEvent == null) {
			String eventlistener = EfunResourceUtil.findStringByName(mContext, "efunEventListenerName");
			Class<AdsEventListener> clazz = null;
			if (!TextUtils.isEmpty(eventlistener) && eventlistener.startsWith("com.")) {
				try {
					clazz = (Class<AdsEventListener>) Class.forName(eventlistener);
				} catch (ClassNotFoundException e) {
					Log.e("efun", "com.talnora.os.control.RequestManager==>ClassNotFoundException:" + e.getMessage());
					e.printStackTrace();
				}
				if (clazz != null) {
					try {
						mEvent = clazz.newInstance();
					} catch (InstantiationException e) {
						Log.e("efun", "com.talnora.os.control.RequestManager==>InstantiationException:" + e.getMessage());
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						Log.e("efun", "com.talnora.os.control.RequestManager==>IllegalAccessException:" + e.getMessage());
						e.printStackTrace();
					}
				}
			}
		}
		// Runs only after the permission check and the event-listener setup, so the callbacks see
		// mEvent in its final state for this request.
		repeatRequest(type, values);
	}

	// 根据传入的类型判断具体是什么请求 登录没时的操作
	private void repeatRequest(int type, String[] values) {
		// 在此添加EfunUrl支持
		UrlBean urlBean = EfunDynamicUrl.getUrlBean(mContext);
		// Refreshed on every request, so a changed dynamic URL config takes effect on the next
		// call.
		if (urlBean != null) {
			preferredUrl = urlBean.getEfunLoginPreferredUrl();
			sparedUrl = urlBean.getEfunLoginSpareUrl();
		}

		// Channel and partner names are read from the local store only while empty. After the
		// first non-empty read they stay cached in the singleton.
		if (TextUtils.isEmpty(advertisersName)) {
			advertisersName = EfunDatabase.getSimpleString(mContext, "Efun.db", "ads_advertisers_name");
		}
		if (TextUtils.isEmpty(partnerName)) {
			partnerName = EfunDatabase.getSimpleString(mContext, "Efun.db", "ads_partner_name");
		}
		// The lowercased value prefixes resource names. For example, if getSDKLanguage returns
		// "en_US", progress text is looked up as "en_us_progress_msg".
		language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
		sdkLanguage = EfunResConfiguration.getSDKLanguage(mContext);
		switch (type) {
		case RequestType.MAC_LOGIN:
			macLogin();
			break;
		case RequestType.GOOGLE_LOGIN:
			googleLogin();
			break;
		case RequestType.FACEBOOK_LOGIN:
			facebookLogin();
			break;
		case RequestType.TWITTER_LOGIN:
			twitterLogin();
			break;
		case RequestType.GOOGLE_BIND:
			googleBind();
			break;
		case RequestType.FACEBOOK_BIND:
			facebookBind();
			break;
		case RequestType.TWITTER_BIND:
			twitterBind();
			break;
		case RequestType.CODE_LOGIN:
			// Only CODE_LOGIN reads values, so for this type values must be non-null and have at
			// least one element. The other types ignore it.
			codeLogin(values[0]);
			break;
		case RequestType.GENERATE_CODE:
			generateCode();
			break;
		case RequestType.BACK:
			// BACK builds a result with code 1101. The platform-login-type checks decide whether
			// the login listener gets that result or the unbind callback gets "cancel".
			LoginParameters loginParameters = new LoginParameters();
			loginParameters.setCode("1101");
			if (getEfunLoginListener() != null && Controls.getInstance().getPlatformLoginType() != "unbind"
					&& Controls.getInstance().getPlatformLoginType() != "generate_code") {
				getEfunLoginListener().onFinishLoginProcess(loginParameters);
			}
			if (Controls.getInstance().getPlatformLoginType() == "unbind"
					&& RequestManager.getInstance().getUnBindCallBack() != null) {
				RequestManager.getInstance().getUnBindCallBack().onUnBindFail("cancel");
			}
			break;
		case RequestType.UNBIND_THIRD:
			unbindThirdAccount();
			break;
		default:
			// Unknown types are only logged, and no listener is told.
			EfunLogUtil.logI("RequestManager 无法识别此请求类型！");
			break;
		}
	}

	/**
	 * Asks the server to unbind the current platform uid, sending the device MAC address with the
	 * "mac" type. The answer is read as plain JSON with code and message fields.
	 */
	private void unbindThirdAccount() {
		EfunThirdAccountUnbindThirdAccountCmd unbindCmd = new EfunThirdAccountUnbindThirdAccountCmd(mContext,
				EfunLoginPlatform.plat_uid, EfunLocalUtil.getLocalMacAddress(mContext), "mac", advertisersName,
				partnerName);

		String msg;
		// Uses the same progress-text lookup as the other commands: "<language>_progress_msg", or
		// "progress_msg" when the language is empty.
		if (!TextUtils.isEmpty(language)) {
			msg = EfunResourceUtil.findStringByName(mContext, language + "_progress_msg");
		} else {
			msg = EfunResourceUtil.findStringByName(mContext, "progress_msg");
		}
		unbindCmd.setCommandMsg(msg);
		unbindCmd.setLanguage(sdkLanguage);
		unbindCmd.setPreferredUrl(preferredUrl);
		unbindCmd.setSparedUrl(sparedUrl);
		unbindCmd.setCallback(new EfunCommandCallBack() {

			@Override
			public void cmdCallBack(EfunCommand efunCommand) {
				String response = efunCommand.getResponse();
				EfunLogUtil.logI("unbind third account response: " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					String code = jsonObject.optString("code");
					String message = jsonObject.optString("message");
					// A success clears the stored already_agree flag before the unbind callback is
					// told.
					if (RequestManager.SUCCESS_CODE.equals(code)) {
						EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "already_agree", false);

						if (unBindCallBack != null) {
							unBindCallBack.onUnbindSuccess(message);
						} else {
							EfunLogUtil.logI("unBindCallBack is null");
						}
					} else if (unBindCallBack != null) {
						unBindCallBack.onUnBindFail(message);
					} else {
						EfunLogUtil.logI("unBindCallBack is null");
					}

					// The toast and the finish run for both success and failure answers, so
					// mContext must be a PageContainer here.
					Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();

					((PageContainer) mContext).finish();

				} catch (Exception e) {
					// A missing or unreadable answer fails the unbind and closes the page too.
					e.printStackTrace();
					showToastSysError(mContext);
					if (unBindCallBack != null) {
						unBindCallBack.onUnBindFail(e.getMessage());
					}
					((PageContainer) mContext).finish();
				}
			}
		});
		EfunCommandExecute.getInstance().asynExecute(mContext, unbindCmd);
	}

	/***
	 * 生成邀请码
	 */
	private void generateCode() {
		// A transfer code can only be made for a logged-in user whose stored login type is "mac"
		// or "alias". Any other case shows a localized toast and sends no request.
		String userId = EfunLoginPlatform.plat_uid;
		if (TextUtils.isEmpty(userId)) {
			toast("toast_remind_login");
			return;
		}

		String loginType = EfunDatabase.getSimpleString(mContext, "Efun.db", "login_type_key");
		if (!"mac".equals(loginType) && !"alias".equals(loginType)) {
			toast("toast_cannot_genenate_code");
			return;
		}
		String gameCode = EfunResConfiguration.getGameCode(mContext);
		String appPlatform = EfunResConfiguration.getAppPlatform(mContext);
		// Sends game code, user id, app platform and SDK language, and the reply comes back to the
		// callback below.
		EfunThirdAliasCmd efunThirdAliasCmd = new EfunThirdAliasCmd(mContext, gameCode, userId, appPlatform,
				sdkLanguage);
		String msg;
		if (!TextUtils.isEmpty(language)) {
			msg = EfunResourceUtil.findStringByName(mContext, language + "_progress_msg");
		} else {
			msg = EfunResourceUtil.findStringByName(mContext, "progress_msg");
		}
		efunThirdAliasCmd.setCommandMsg(msg);
		efunThirdAliasCmd.setLanguage(sdkLanguage);
		efunThirdAliasCmd.setPreferredUrl(preferredUrl);
		efunThirdAliasCmd.setSparedUrl(sparedUrl);
		efunThirdAliasCmd.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				if (command != null) {
					String response = command.getResponse();
					EfunLogUtil.logD("response:" + response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						String code = jsonObject.optString("code");
						// On code 1000 the message field carries the generated code, which goes to
						// the GenerateCodeListener. Any other code shows the message as a toast.
						if ("1000".equals(code)) {
							String inheriCode = jsonObject.optString("message");
							getGenerateCodeListener().onFinish(inheriCode);
						} else {
							String error = jsonObject.optString("message");
							Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(mContext, "system error", Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(mContext, "system error", Toast.LENGTH_LONG).show();
				}
			}
		});
		EfunCommandExecute.getInstance().asynExecute(mContext, efunThirdAliasCmd);
	}

	// 请求成功的返回码
	private static final String SUCCESS_CODE = "1000";

	/**
	 * Binds the Twitter account to the current platform uid. A Twitter failure only shows its
	 * message, and no server request is made.
	 */
	private void twitterBind() {
		Controls.getInstance().getEfTwitterProxy().loginWithTwitter((Activity) mContext,
				new EfTwitterProxy.TwitterCallback() {

					@Override
					public void success(final User user) {
						// Concatenating with "" turns the numeric Twitter id into the string that
						// the bind command needs.
						String efunTwitterId = "" + user.getId();
						String thirdId = efunTwitterId;
						String thirdPlate = "twitter";
						thirdPlatformBind(mContext, thirdId, thirdPlate, EfunLoginPlatform.plat_uid);
					}

					@Override
					public void failure(final String exception) {
						Toast.makeText(mContext, exception, Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * The progress dialog is opened before the Facebook login, and every branch below dismisses
	 * it. The bind only starts after a business id is returned, but that id is not itself sent
	 * with the bind.
	 */
	private void facebookBind() {
		showDialog();
		Controls.getInstance().getEfunFacebookProxy().fbLogin((Activity) mContext,
				new EfunFacebookProxy.EfunFbLoginCallBack() {
					@Override
					public void onSuccess(final EfunFacebookProxy.User user) {
						// 第三方登录回调成功
						Controls.getInstance().getEfunFacebookProxy().requestBusinessId((Activity) mContext,
								new EfunFacebookProxy.EfunFbBusinessIdCallBack() {
									@Override
									public void onSuccess(String businessId) {
										dismiss();
										String thirdId = user.getUserId();
										String thirdPlate = "fb";
										thirdPlatformBind(mContext, thirdId, thirdPlate, EfunLoginPlatform.plat_uid);
									}

									@Override
									public void onError() {
										dismiss();
										toast("toast_facebook_login_Error");
									}
								});
					}

					@Override
					public void onError(String error) {
						dismiss();
						toast("toast_facebook_login_Error");
					}

					@Override
					public void onCancel() {
						dismiss();
						toast("toast_facebook_login_Error");
					}
				});
	}

	/**
	 * Binds the Google account to the current uid. On failure the error is only logged and the
	 * user sees no message.
	 */
	private void googleBind() {
		Controls.getInstance().getGoogleSignIn().startSignIn(new GoogleSignIn.GoogleSignInCallBack() {
			@Override
			public void success(String googleId, String userName, String userAccountName) {
				// google认证成功，拿到谷歌认证唯一key，googleId
				String thirdId = googleId;
				// 绑定的谷歌
				String thirdPlate = "google";
				thirdPlatformBind(mContext, thirdId, thirdPlate, EfunLoginPlatform.plat_uid);
			}

			@Override
			public void failure() {
				Log.e("efun", "google login fail!");
			}
		});
	}

	/***
	 * 邀请码登录
	 * 
	 * @param inheriCode
	 *            邀请码
	 */
	private void codeLogin(final String inheriCode) {
		// Sends the transfer code as the account id with the "alias" type and the device UUID.
		// This lets a new device take over the account that owns the code.
		EfunThirdPlatLoginOrRegCmd2 efunCmd2 = new EfunThirdPlatLoginOrRegCmd2(mContext, inheriCode, advertisersName,
				partnerName, "android", "alias", "",
				EfunLocalUtil.getEfunUUid(mContext), "mac");

		String msg;
		if (!TextUtils.isEmpty(language)) {
			msg = EfunResourceUtil.findStringByName(mContext, language + "_progress_msg");
		} else {
			msg = EfunResourceUtil.findStringByName(mContext, "progress_msg");
		}
		efunCmd2.setCommandMsg(msg);

		efunCmd2.setLanguage(sdkLanguage);
		efunCmd2.setPreferredUrl(preferredUrl);
		efunCmd2.setSparedUrl(sparedUrl);
		efunCmd2.setCallback(new EfunCommandCallBack() {

			@Override
			public void cmdCallBack(EfunCommand command) {
				String respone = command.getResponse();
				if (respone != null) {
					LoginParameters loginParameters = EfunLoginHelper.StrToLoginParameters(respone);
					// A null parse or an empty code shows the network-error toast and notifies no
					// listener.
					if (loginParameters == null || TextUtils.isEmpty(loginParameters.getCode())) {
						showToastSysError(mContext);
						return;
					}
					String resultCode = loginParameters.getCode();
					String resultMessage = loginParameters.getMessage();
					// Codes 1000 and 1006 both count as success. The stored login type becomes
					// "alias" and the code is kept, so generateCode can run later for this
					// account.
					if (SUCCESS_CODE.equals(resultCode) || "1006".equals(resultCode)) {
						EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "login_type_key",
								"alias");
						EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "inheri_code", inheriCode);
						String plat_userName, plat_timeStamp, plat_sign, plat_loginType, plat_uid;
						plat_userName = inheriCode;
						plat_timeStamp = "" + loginParameters.getTimestamp();
						plat_sign = loginParameters.getSign();
						plat_loginType = "alias";
						plat_uid = "" + loginParameters.getUserId();
						// The transfer code is used as the user name, so later session data shows
						// the code and not a third-party id.
						EfunLoginPlatform.getInstance().setLoginParams(plat_uid, plat_userName, plat_timeStamp,
								plat_sign, plat_loginType);

						getEfunLoginListener().onFinishLoginProcess(loginParameters);
						// Code 1000 is reported as a registration and 1006 as a login. Any
						// listener call happens before the activity is finished.
						if (mEvent != null && resultCode.equals(SUCCESS_CODE)) {
							mEvent.registerEvent(mContext, Request.REQUEST_INHERI_CODE);// 新增注册
						} else if (mEvent != null && resultCode.equals("1006")) {
							mEvent.loginEvent(mContext, Request.REQUEST_INHERI_CODE);// 登录

						}
						((Activity) mContext).finish();
					} else {
						Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
					}
				} else {
					// A null response is only logged, so the screen stays open with no message.
					EfunLogUtil.logE("response is null");
				}
			}
		});
		EfunCommandExecute.getInstance().asynExecute(mContext, efunCmd2);
	}

	/**
	 * 使用设备mac地址登录
	 */
	public void macLogin() {
		// The device MAC address is the third-party id for a guest-style login. It is sent with
		// the "mac" platform through thirdPlateLogin.
		String macAddress = EfunLocalUtil.getLocalMacAddress(mContext);

		String thirdPlate = "mac";
		String platForm = "android";
		thirdPlateLogin(mContext, macAddress, advertisersName, partnerName, platForm, thirdPlate);
	}

	/**
	 * Read by the login callbacks and by BACK when their replies arrive.
	 */
	public OnEfunLoginListener getEfunLoginListener() {
		return efunLoginListener;
	}

	public void setEfunLoginListener(OnEfunLoginListener efunLoginListener) {
		this.efunLoginListener = efunLoginListener;
	}

	public GenerateCodeListener getGenerateCodeListener() {
		return generateCodeListener;
	}

	/**
	 * Must be set before GENERATE_CODE is requested.
	 */
	public void setGenerateCodeListener(GenerateCodeListener generateCodeListener) {
		this.generateCodeListener = generateCodeListener;
	}

	public EfunUnBindCallBack getUnBindCallBack() {
		return unBindCallBack;
	}

	/**
	 * Read by the unbind reply and by BACK. Both check it for null before calling.
	 */
	public void setUnBindCallBack(EfunUnBindCallBack unBindCallBack) {
		this.unBindCallBack = unBindCallBack;
	}

	/**
	 * 发送登录指令
	 * 
	 * @param mContext
	 *            上下文对象
	 * @param thirdPlateId
	 *            第三方平台id
	 * @param advertisersName
	 *            渠道id
	 * @param partnerName
	 *            应用方包名
	 * @param platForm
	 *            平台
	 * @param thirdPlate
	 *            第三方平台登录
	 */
	private void thirdPlateLogin(final Context mContext, final String thirdPlateId, String advertisersName,
			String partnerName, String platForm, final String thirdPlate) {
		// Every third-party login also sends the business ids that facebookLogin last saved, or an
		// empty or null value if none were saved.
		String apps = EfunDatabase.getSimpleString(mContext, "Efun.db", "efun_app_business_ids");
		EfunThirdPlatLoginOrRegCmd2 efunCommon = new EfunThirdPlatLoginOrRegCmd2(mContext, thirdPlateId, advertisersName,
				partnerName, platForm, thirdPlate, apps);

		String msg;
		if (!TextUtils.isEmpty(language)) {
			msg = EfunResourceUtil.findStringByName(mContext, language + "_progress_msg");
		} else {
			msg = EfunResourceUtil.findStringByName(mContext, "progress_msg");
		}
		efunCommon.setCommandMsg(msg);

		efunCommon.setLanguage(sdkLanguage);
		efunCommon.setPreferredUrl(preferredUrl);
		efunCommon.setSparedUrl(sparedUrl);
		efunCommon.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					// Parsing goes through EfunHelper here, while codeLogin uses EfunLoginHelper.
					LoginParameters loginParameters = EfunHelper.StrToLoginParameters(response);
					if (loginParameters == null || TextUtils.isEmpty(loginParameters.getCode())) {
						showToastSysError(mContext);
						return;
					}
					String resultCode = loginParameters.getCode();
					String resultMessage = loginParameters.getMessage();
					if (SUCCESS_CODE.equals(resultCode) || "1006".equals(resultCode)) {
						// The platform of the last successful login decides later whether
						// generateCode is allowed. Only "mac" passes that check among the values
						// set here.
						EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "login_type_key", thirdPlate);
						// 保存登录成功信息并通知callback
						String plat_userName = thirdPlateId, plat_timeStamp, plat_sign, plat_loginType = thirdPlate, plat_uid;
						plat_timeStamp = "" + loginParameters.getTimestamp();
						plat_sign = loginParameters.getSign();
						plat_uid = "" + loginParameters.getUserId();
						EfunLoginPlatform.getInstance().setLoginParams(plat_uid, plat_userName, plat_timeStamp,
								plat_sign, plat_loginType);

						getEfunLoginListener().onFinishLoginProcess(loginParameters);

						// Maps the platform string to the analytics request constant. An unknown
						// platform leaves 0, which is still sent to mEvent.
						int loginType = 0;
						switch (thirdPlate) {
						case "mac":
							loginType = Request.REQUEST_MAC;
							break;
						case "fb":
							loginType = Request.REQUEST_FACEBOOK;
							break;
						case "google":
							loginType = Request.REQUEST_GOOGLE;
							break;
						case "twitter":
							loginType = Request.REQUEST_TWITTER;
							break;
						default:
							break;
						}
						// As in codeLogin, code 1000 is reported as a registration and 1006 as a
						// login.
						if (mEvent != null && resultCode.equals(SUCCESS_CODE)) {
							mEvent.registerEvent(mContext, loginType);// 新增注册
						} else if (mEvent != null && resultCode.equals("1006")) {
							mEvent.loginEvent(mContext, loginType);// 登录

						}
						((Activity) mContext).finish();
					} else {

						Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Any exception, including a failed cast of the context or a null response, is
					// only logged, and the user sees no toast.
					e.printStackTrace();
					Log.e("efun", "third platform login exception:" + e.getMessage());
				}

			}
		});
		EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunCommon);
	}

	/**
	 *
	 * @param mContext
	 *            上下文对象
	 * @param thirdPlateId
	 *            第三方平台id
	 * @param thirdPlate
	 *            第三方平台登录
	 * @param userId
	 */
	public void thirdPlatformBind(final Context mContext, final String thirdPlateId, final String thirdPlate,
			String userId) {
		// Binds the third-party id to the given platform uid. It is public and uses the cached
		// channel names, so a caller from outside should go through requestEntrance first.
		EfunThirdAccountBindThirdAccountCmd thirdAccountBindCmd = new EfunThirdAccountBindThirdAccountCmd(mContext,
				userId, thirdPlateId, thirdPlate, advertisersName, partnerName);

		String msg;
		if (!TextUtils.isEmpty(language)) {
			msg = EfunResourceUtil.findStringByName(mContext, language + "_progress_msg");
		} else {
			msg = EfunResourceUtil.findStringByName(mContext, "progress_msg");
		}
		thirdAccountBindCmd.setCommandMsg(msg);

		thirdAccountBindCmd.setLanguage(sdkLanguage);
		thirdAccountBindCmd.setPreferredUrl(preferredUrl);
		thirdAccountBindCmd.setSparedUrl(sparedUrl);
		thirdAccountBindCmd.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand efunCommand) {
				try {
					String response = efunCommand.getResponse();
					LoginParameters loginParameters = EfunHelper.StrToLoginParameters(response);
					if (loginParameters == null || TextUtils.isEmpty(loginParameters.getCode())) {
						showToastSysError(mContext);
						return;
					}
					String resultCode = loginParameters.getCode();
					String resultMessage = loginParameters.getMessage();
					// On 1000 or 1006 the stored login type becomes the bound platform. For
					// example, after a Google bind it is "google", and generateCode then refuses
					// to make a code.
					if (SUCCESS_CODE.equals(resultCode) || "1006".equals(resultCode)) {
						Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
						EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "login_type_key", thirdPlate);
						((Activity) mContext).finish();
					} else {
						Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// The log text says login here even though this is the bind reply.
					e.printStackTrace();
					Log.e("efun", "third platform login exception:" + e.getMessage());
				}

			}
		});
		EfunCommandExecute.getInstance().asynExecute((Activity) mContext, thirdAccountBindCmd);
	}

	/**
	 * Saves the Google id locally before logging in with the "google" platform. On failure the
	 * error is only logged.
	 */
	public void googleLogin() {
		Controls.getInstance().getGoogleSignIn().startSignIn(new GoogleSignIn.GoogleSignInCallBack() {
			@Override
			public void success(String googleId, String userName, String userAccountName) {
				EfunLogUtil.logI("google login success, googleId=" + googleId);
				EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "efungoogleid", googleId);
				// google认证成功，拿到谷歌认证唯一key，googleId
				String thirdId = googleId;
				// 第三方唯一建值（google）
				String thirdPlate = "google";
				String platForm = "android";
				// 进入登录操作
				thirdPlateLogin(mContext, thirdId, advertisersName, partnerName, platForm, thirdPlate);
			}

			@Override
			public void failure() {
				Log.e("efun", "google login fail!");
			}
		});
	}

	public void facebookLogin() {
		// The dialog must be open before the Facebook flow starts, because each of its callbacks
		// calls dismiss.
		showDialog();
		Controls.getInstance().getEfunFacebookProxy().fbLogin((Activity) mContext,
				new EfunFacebookProxy.EfunFbLoginCallBack() {
					@Override
					public void onSuccess(final EfunFacebookProxy.User user) {
						EfunLogUtil.logI("fb login success, fbUserId=" + user.getUserId());
						Controls.getInstance().getEfunFacebookProxy().requestBusinessId((Activity) mContext,
								new EfunFacebookProxy.EfunFbBusinessIdCallBack() {
									@Override
									public void onSuccess(String businessId) {
										Log.i("efun", "facebook:Success Login get businessId");
										// The business id is saved before thirdPlateLogin runs,
										// because that method reads it back from the store and
										// sends it with the login.
										dismiss();
										// 保存取得的businessID
										EfunDatabase.saveSimpleInfo(mContext, "Efun.db",
												"efun_app_business_ids", businessId);
										EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "efunfbid",
												user.getUserId());
										String thirdId = user.getUserId();
										// 第三方唯一建值（facebook）
										String thirdPlate = "fb";
										String platForm = "android";
										// 进入登录操作，传入userId，
										thirdPlateLogin(mContext, thirdId, advertisersName, partnerName, platForm,
												thirdPlate);
									}

									@Override
									public void onError() {
										dismiss();
										toast("toast_facebook_login_Error");
									}
								});

					}

					@Override
					public void onError(String error) {
						dismiss();
						toast("toast_facebook_login_Error");
					}

					@Override
					public void onCancel() {
						dismiss();
						toast("toast_facebook_login_Error");
					}
				});
	}

	/**
	 * Saves the Twitter id as a string and logs in with the "twitter" platform. A failure only
	 * shows the Twitter error message.
	 */
	public void twitterLogin() {
		Controls.getInstance().getEfTwitterProxy().loginWithTwitter((Activity) mContext,
				new EfTwitterProxy.TwitterCallback() {

					@Override
					public void success(final User user) {
						EfunLogUtil.logI("twitter login success, twitterId=" + user.getId());

						String efunTwitterId = "" + user.getId();
						EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "efuntwitterid", efunTwitterId);
						String thirdId = efunTwitterId;
						String thirdPlate = "twitter";
						String platForm = "android";
						thirdPlateLogin(mContext, thirdId, advertisersName, partnerName, platForm, thirdPlate);

					}

					@Override
					public void failure(final String exception) {
						Toast.makeText(mContext, exception, Toast.LENGTH_SHORT).show();
					}

				});
	}

	/**
	 * Keeps the dialog in the static BaseFragment.dialog so dismiss and other screens can reach
	 * it. A second call replaces the reference without closing the earlier dialog.
	 */
	protected void showDialog() {
		BaseFragment.dialog = new ProgressDialog(mContext);
		// Refreshes the language here as well, so the dialog text follows the current SDK language
		// even before repeatRequest runs.
		language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
		String msg;
		if (!TextUtils.isEmpty(language)) {
			msg = EfunResourceUtil.findStringByName(mContext, language + "_progress_msg");
		} else {
			msg = EfunResourceUtil.findStringByName(mContext, "progress_msg");
		}
		BaseFragment.dialog.setMessage(msg);
		BaseFragment.dialog.show();

	}

	/**
	 * Relies on showDialog having run before it. Otherwise BaseFragment.dialog may be null, or may
	 * belong to a different screen.
	 */
	protected void dismiss() {
		BaseFragment.dialog.dismiss();
	}

	/**
	 * msgName is a resource-name suffix, not text. With an empty language no toast is shown at
	 * all. For example "toast_remind_login" with language "en" looks up "en_toast_remind_login".
	 */
	public void toast(String msgName) {
		if (!TextUtils.isEmpty(language)) {
			String key = language + "_" + msgName;
			// The resource id is taken as it is returned, so the lookup relies on the
			// "<language>_<msgName>" string existing.
			int msgId = EfunResourceUtil.findStringIdByName(mContext, key);
			Toast.makeText(mContext, msgId, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Used for every missing or unreadable server answer. It shows the localized
	 * "notify_internet_time_out" string, with the unprefixed name when the language is empty.
	 */
	private void showToastSysError(Context mContext) {
		String msg;
		if (!TextUtils.isEmpty(language)) {
			msg = EfunResourceUtil.findStringByName(mContext, language + "_notify_internet_time_out");
		} else {
			msg = EfunResourceUtil.findStringByName(mContext, "notify_internet_time_out");
		}
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

}
