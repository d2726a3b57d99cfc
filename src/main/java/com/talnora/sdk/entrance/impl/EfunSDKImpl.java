/*
 * Exposes the SDK's public entry points on top of EfunSDKData. Most public methods call the
 * superclass version first. Those that act themselves then check they are on the main thread, and
 * off it they show a toast and return. Otherwise they route the call to login, payment, sharing,
 * web page, notice wall or tracking modules. Sharing keeps state between calls: efunShare stores
 * the Facebook and Twitter proxies, the LINE flag and the LINE callback, and onActivityResult
 * consumes them, so the host activity must forward its activity results. Lifecycle calls forward
 * pause and resume to Adjust and destroy to the Facebook proxy.
 */
package com.talnora.sdk.entrance.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.core.callback.EfunCallBack;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.core.callback.SavePhotoCallback;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.core.tools.ScreenshotUtil;
import com.talnora.googlepay.bean.EfunBaseWalletBean;
import com.talnora.googlepay.bean.EfunWalletBean;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.googlepay.callback.EfunWalletListener;
import com.talnora.googlepay.callback.EfunWalletService;
import com.talnora.googlepay.efuntask.EfunPayUtil;
import com.talnora.os.callback.EfunUnBindCallBack;
import com.talnora.os.entrance.login.EfunLoginPlatform;
import com.talnora.os.sdk.callback.GuanWangFinishCallback;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.os.sdk.google.EfunWebClient;
import com.talnora.os.sdk.google.WebClient;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.callback.EfunUnbindCallback;
import com.talnora.sdk.entrance.constant.EfunChannelType;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFormEntity;
import com.talnora.sdk.entrance.entity.EfunGetUserEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunProtocolEntity;
import com.talnora.sdk.entrance.entity.EfunRankingEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunUser;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.sdkdata.entrance.EfunSDKData;
import com.talnora.sdkdata.entrance.SDKDataManager;
import com.talnora.web.ads.core.EfunOpenWeb;
import com.talnora.web.ads.inter.EfunAdsWeb;
import com.facebook.efun.EfunFacebookProxy;

public class EfunSDKImpl extends EfunSDKData {
	
	// 分享
	private EfTwitterProxy efTwitterProxy;
	/**
	 * Created fresh for each Facebook share, replacing any earlier one. onActivityResult hands it
	 * one result and then clears it, and onDestroy also forwards to it while it is still set.
	 */
	private EfunFacebookProxy efunFacebookProxy;
	
	/**
	 * Set when a LINE share starts. onActivityResult reports LINE success only while this is true
	 * and the request code equals SHARE_LINE, and then resets it.
	 */
	private boolean isLineShare = false;
	/**
	 * Request code given to startActivityForResult for LINE shares and matched again in
	 * onActivityResult.
	 */
	private static final int SHARE_LINE = 1116;
	/**
	 * Stored for the LINE share because its outcome arrives later through onActivityResult rather
	 * than through a listener.
	 */
	private EfunShareCallback efunShareCallback = null;
	
	public void efunAds(final Activity act) {
		super.efunAds(act);
		// The superclass has already run at this point. Off the main thread, the initialisation
		// below is skipped, and showMsg posts a warning toast instead.
		if(!isMainThread()){
			showMsg(act);
			return;
		}
		EfunLogUtil.logD("efunAds");
		//清除switch的值
		EfunSwitchHelper.cleanUnifySwitch(act);
		
		// Initialises in a fixed sequence: S2S ads, then Adjust, then AppsFlyer tracking.
		EfunAdsPlatform.initEfunAdsS2S(act);
		EfunAdjustProxy.getInstance().initAdjust(act);
		EfunAF.getInstance().startTracking(act);
	}
	
	
	
	@Override
	public void efunSetLanguage(Context context, String language) {
		super.efunSetLanguage(context, language);
	}
	
	// 渠道标识
	public void efunChannelType(Context context, EfunChannelType efunChannelType) {
		super.efunChannelType(context, efunChannelType);
	}
	
	// 客服
	public void efunCustomerService(Context context,EfunCustomerServiceEntity entity) {
		super.efunCustomerService(context, entity);
	}
	
	// 关闭SDK主界面
	public void efunDestoryPlatform(Context context) {
		super.efunDestoryPlatform(context);
	}

	// 论坛
	public void efunForum(Context context, EfunFormEntity entity) {
		super.efunForum(context, entity);
	}
	
	public void efunHiddenPlatform(Context context) {
		super.efunHiddenPlatform(context);
	}
	
	// 邀请码
	public void efunInvitation(Context context,EfunInvitationEntity entity) {
		super.efunInvitation(context, entity);
		// Only the superclass does any work here; this thread check comes after it and only warns.
		if(!isMainThread()){
			showMsg(context);
			return;
		}
	}

	// 登陆
	public void efunLogin(Context context,final EfunLoginEntity entity) {
		super.efunLogin(context, entity);
		if(!isMainThread()){
			showMsg(context);
			return;
		}
		// The entity's callback must be an OnEfunLoginListener, or this cast throws
		// ClassCastException.
		EfunLoginPlatform.getInstance().login(context, (OnEfunLoginListener)entity.getEfunCallBack());
		
	}
	
	// 登出
	public void efunLogout(Context context,EfunLogoutEntity entity) {
		super.efunLogout(context, entity);
		if(!isMainThread()){
			showMsg(context);
			return;
		}
	}
	
	// 支付
	public void efunPay(Context context,final EfunPayEntity entity) {
		super.efunPay(context, entity);
		if(!isMainThread()){
			showMsg(context);
			return;
		}
		// Only PAY_GOOGLE and PAY_THIRD_PLATFORM start a payment. Any other pay type does nothing
		// beyond the superclass call.
		switch (entity.getPayType()) {
		case PAY_GOOGLE:
			googlePay(context, entity);
			break;
		case PAY_THIRD_PLATFORM:
			
			Intent intent = new Intent(context,
					EfunWebClient.class);
			String payfrom = "efun";

			// When the web payment flow finishes, this listener reports success with a null
			// payload. The entity's callback must therefore be an EfunPayCallBack.
			GuanWangFinishCallback.getInstance().setGuanWangFinishListener(new GuanWangFinishCallback.GuanWangFinishListener() {
				
				@Override
				public void onFinish() {
					EfunLogUtil.logD("pay onFinish");
					((EfunPayCallBack)entity.getEfunCallBack()).onPaySuccess(null);
					
				}
			});
			
			// Copies the order fields from the entity. payFrom is fixed to "efun", and the
			// language comes from the SDK configuration rather than from the entity.
			WebOrderBean orderBean = new WebOrderBean();
			orderBean.setUserId(entity.getUserId());
			orderBean.setCreditId(entity.getCreditId());
			orderBean.setServerCode(entity.getServerCode());
			orderBean.setEfunRole(entity.getRoleName());
			orderBean.setEfunLevel(entity.getRoleLevel());
			orderBean.setPayFrom(payfrom);
			orderBean.setRemark(entity.getRemark());
			orderBean.setLanguage(EfunResConfiguration.getSDKLanguage(context));
			
			EfunPayUtil.startGWWallet(context, orderBean,intent);
			break;
		default:
			break;
		}
		
	}
	
	// 指定平台状态
	public void efunPlatformByStatu(Context context,EfunPlatformEntity entity) {
		super.efunPlatformByStatu(context, entity);
		if(!isMainThread()){
			showMsg(context);
			return;
		}
		// Each status code from 1 to 8 only logs a warning naming that state, and any other value
		// logs "unknown". No further action follows.
		int statu = entity.getPlatformStatu();
		switch (statu) {
		case 1://登录
			EfunLogUtil.logW("[efunPlatformByStatu LoginSuccess]");
			break;
		case 2://	游戏内切换服
			EfunLogUtil.logW("[efunPlatformByStatu LogoutChangeServer]");
			break;
		case 3://	游戏内切换角色
			EfunLogUtil.logW("[efunPlatformByStatu LogoutChangeRole]");			
			break;
		case 4://	home键到后台
			EfunLogUtil.logW("[efunPlatformByStatu ToBackgroundByHome]");
			break;
		case 5://	从后台回到游戏
			EfunLogUtil.logW("[efunPlatformByStatu ToGameFromBackground]");
			break;
		case 6://	退出游戏Dialog关闭游戏
			EfunLogUtil.logW("[efunPlatformByStatu ExitGameApp]");
			break;
		case 7://	游戏内切换服务器登录
			EfunLogUtil.logW("[efunPlatformByStatu LoginSuccessChangeServer]");
			break;
		case 8://	游戏内切换角色登录
			EfunLogUtil.logW("[efunPlatformByStatu LoginSuccessChangeRole]");
			break;
		default:
			EfunLogUtil.logW("[efunPlatformByStatu unknown]");
			break;
		}
		
	}
	
	// 协议
	public void efunProtocol(Context context,EfunProtocolEntity entity) {
		super.efunProtocol(context, entity);
	}

	// 排行榜
	public void efunRanking(Context context,EfunRankingEntity entity) {
		super.efunRanking(context, entity);
	}
	
	public void efunResumePlatform(Context context) {
		super.efunResumePlatform(context);
	}
	
	// 分享
	public void efunShare(Context context,final EfunShareEntity entity) {
		super.efunShare(context, entity);
		if(!isMainThread()){
			showMsg(context);
			return;
		}
		// This null check runs after the superclass call, so the superclass also receives a null
		// entity.
		if(entity == null){
			return;
		}
		
		switch (entity.getShareType()) {
		case EFUN_SHARE_FACEBOOK:
			efunFacebookProxy = new EfunFacebookProxy(context);
			// Local pictures are shared through shareLocalPhotos using the entity's bitmaps.
			// Otherwise a link share is built from the caption, description, link and picture URL.
			// In both cases, error and cancel map to onShareFail with a null payload, and the
			// context must be an Activity.
			if(entity.isLocalPicture()){
				efunFacebookProxy.shareLocalPhotos((Activity)context, new EfunFacebookProxy.EfunFbShareCallBack() {
					
					@Override
					public void onSuccess() {
						((EfunShareCallback)entity.getEfunCallBack()).onShareSuccess(null);
					}
					
					@Override
					public void onError(String error) {
						((EfunShareCallback)entity.getEfunCallBack()).onShareFail(null);
					}
					
					@Override
					public void onCancel() {
						((EfunShareCallback)entity.getEfunCallBack()).onShareFail(null);
					}
				}, entity.getLocalPictureBitmaps());
			}else{
				efunFacebookProxy.fbShare((Activity)context, new EfunFacebookProxy.EfunFbShareCallBack() {
		    		
		         	@Override
		         	public void onSuccess() {
		         		((EfunShareCallback)entity.getEfunCallBack()).onShareSuccess(null);
		         	}
		         	
		         	@Override
		         	public void onError(String error) {
		         		((EfunShareCallback)entity.getEfunCallBack()).onShareFail(null);
		         	}
		         	
		         	@Override
		         	public void onCancel() {
		         		((EfunShareCallback)entity.getEfunCallBack()).onShareFail(null);
		         	}
		         }, entity.getShareCaption(), entity.getShareDescrition(), entity.getShareLinkUrl(), entity.getSharePictureUrl());
			}
			
			break;
		case EFUN_SHARE_TWITTER:
			efTwitterProxy = new EfTwitterProxy();
			// The entity's callback is passed straight to the Twitter proxy, so it must be an
			// EfunShareCallback.
			efTwitterProxy.twitterShare((Activity)context, entity.getShareDescrition(), entity.getShareLocalPictureUrl(), entity.getShareLinkUrl(), (EfunShareCallback)entity.getEfunCallBack());
			break;
		case EFUN_SHARE_LINE:
			isLineShare = true;
			String message = entity.getShareDescrition();
			String url = entity.getShareLinkUrl();
			String picPath = entity.getShareLocalPictureUrl();
			
			boolean isInstall = ApkUtil.isInstallApp(context, "jp.naver.line.android");
			if (isInstall) {
				efunShareCallback = (EfunShareCallback) entity.getEfunCallBack();
				if (!TextUtils.isEmpty(picPath)){
					((Activity) context)
							.startActivityForResult(
									new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("line://msg/image/"
													+ entity.getShareLocalPictureUrl())),
									SHARE_LINE);
				}else if (!TextUtils.isEmpty(message)) {
					if (!TextUtils.isEmpty(url)) {
						message = message + " " + url;
					}
					((Activity) context)
							.startActivityForResult(
									new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("line://msg/text/"
													+ Uri.encode(message))),
									SHARE_LINE);
				} 

			} else {
				EfunToast.showS(context, "The app is not installed");
				EfunLogUtil.logD("没有安装line");
			}
			
			break;
		default:
			break;
		}
	}
	
	public void efunShowPlatform(Context context,EfunPlatformEntity entity) {
		super.efunShowPlatform(context, entity);
		if(!isMainThread()){
			showMsg(context);
			return;
		}
	}
	
	// 系统设置
	public void efunSystemSetting(Context context,EfunSettingEntity entity) {
		super.efunSystemSetting(context, entity);
		if(!isMainThread()){
			showMsg(context);
			return;
		}
		
		// In this implementation, system settings open the login platform's social account binding
		// flow.
		EfunLoginPlatform.getInstance().socialAccountBind(context);
	}
	
	public EfunUser getEfunUser(Context context) {
		return super.getEfunUser(context);
	}
	
	public void getEfunUserAsync(Context context, EfunGetUserEntity userEntity){
		super.getEfunUserAsync(context, userEntity);
	}
	
	public void onActivityResult(Activity activity,int requestCode,int resultCode,Intent data) {
		// The host activity must forward its results here. Each share proxy receives the result
		// once, whatever the request code, and is then set to null, so any later result does not
		// reach it.
		super.onActivityResult(activity, requestCode, resultCode, data);
		EfunLogUtil.logD("onActivityResult");
		if(null != efunFacebookProxy){
			efunFacebookProxy.onActivityResult(activity, requestCode, resultCode, data);
			efunFacebookProxy = null;
		}
		
		if(null != efTwitterProxy){
			efTwitterProxy.onActivityResult(activity, requestCode, resultCode, data);
			efTwitterProxy = null;
		}
		
		// Any return carrying SHARE_LINE counts as success. resultCode is not checked, and the
		// callback is skipped if it was never stored.
		if (isLineShare && requestCode == SHARE_LINE ) {
			if (null != efunShareCallback) {
				efunShareCallback.onShareSuccess(null);
			}
			isLineShare = false;
		}
	}
	
    public void onCreate(Activity activity,Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        EfunLogUtil.logD("onCreate");
        
    }

    public void onDestroy(Activity activity) {
    	super.onDestroy(activity);
    	EfunLogUtil.logD("onDestroy");
    	
    	// Only the Facebook proxy receives onDestroy, and the field is not cleared here.
    	if(null != efunFacebookProxy){
    		efunFacebookProxy.onDestroy(activity);
		}
    	
    }

    public void onPause(Activity activity) {
    	super.onPause(activity);
    	EfunLogUtil.logD("onPause");
    	
    	// Adjust is paused here and resumed in onResume, so the host must forward both calls.
    	EfunAdjustProxy.getInstance().onPause();
    }

    public void onRestart(Activity activity) {
    	super.onRestart(activity);
    	EfunLogUtil.logD("onRestart");
    	
    }

    public void onResume(Activity activity) {
    	super.onResume(activity);
    	EfunLogUtil.logD("onResume");
    	
    	EfunAdjustProxy.getInstance().onResume();
    }

    public void onStart(Activity activity) {
    	super.onStart(activity);
    	EfunLogUtil.logD("onStart");
    	
    }

    public void onStop(Activity activity) {
    	super.onStop(activity);
    	EfunLogUtil.logD("onStop");
    	
    }
	public void showGoogleGameAchievement(Activity act) {
		super.showGoogleGameAchievement(act);
	}
	public void showGoogleGameAllLeaderboaders(Activity act) {
		super.showGoogleGameAllLeaderboaders(act);
	}
	public void showGoogleGameLeaderboader(Activity act, String leaderboaderId) {
		super.showGoogleGameLeaderboader(act, leaderboaderId);
	}
	public void submitGoogleGameScore(Activity act, String leaderboaderId, long score) {
		super.submitGoogleGameScore(act, leaderboaderId, score);
	}
	public void unlockGoogleGameAchievementNoStep(Activity act, String achievementId) {
		super.unlockGoogleGameAchievementNoStep(act, achievementId);
	}
	public void unlockGoogleGameAchievementYesStep(Activity act, String achievementId) {
		super.unlockGoogleGameAchievementYesStep(act, achievementId);
	}
	
	public void efunFuc(Context context,EfunCallBack callBack,String... strings) {
		super.efunFuc(context,callBack, strings);

	}
	
	@Override
	public void efunOpenWebPage(Context context,EfunWebPageEntity efunWebPageEntity) {
		super.efunOpenWebPage(context, efunWebPageEntity);
		if(!isMainThread()){
			showMsg(context);
			return;
		}
		EfunLogUtil.logD("webUrl:"+efunWebPageEntity.getWebUrl());
		// A null or empty URL opens nothing. Otherwise the URL is passed to WebClient under the
		// "activityUrl" extra.
		if (!TextUtils.isEmpty(efunWebPageEntity.getWebUrl())) {
			Intent intent = new Intent(context, WebClient.class);
			intent.putExtra("activityUrl", efunWebPageEntity.getWebUrl());
			context.startActivity(intent);
		}
	}
	
	@Override
	public void efunTrackingEvent(Context context,EfunTrackingEventEntity trackingEventEntity) {
		super.efunTrackingEvent(context, trackingEventEntity);
		if(!isMainThread()){
			showMsg(context);
			return;
		}
		// A null entity stops the call here. Otherwise the same event name is sent to both Adjust
		// and AppsFlyer.
		if(null == trackingEventEntity) return;
		EfunAdjustProxy.getInstance().adjustEventTracking(trackingEventEntity.getEvent());
		
		EfunAF.getInstance().addGameTrackingEvent(context, trackingEventEntity.getEvent());
	}
	
	@Override
	public void efunAdsWall(Context context,EfunAdsWallEntity adsWallEntity) {
		super.efunAdsWall(context, adsWallEntity);
		if(!isMainThread()){
			showMsg(context);
			return;
		}

		// Stores whether the wall is called before login under "isSystemNotice" in the private
		// "Efun.web.show" preferences. commit writes this synchronously before the wall opens.
		SharedPreferences.Editor sharedata = context.getSharedPreferences("Efun.web.show", Context.MODE_PRIVATE).edit();
		sharedata.putBoolean("isSystemNotice", adsWallEntity.isCallBeforeLogin());
		sharedata.commit();
	
		EfunAdsWeb adsWeb = new EfunOpenWeb();
		
		String userid = "";
		String timestamp="";
		String sign = "";
		// Reads login data from static fields of EfunLoginPlatform. A null or empty uid becomes an
		// empty string, while timestamp and sign keep whatever was read. Any Exception or Error is
		// only printed, leaving the empty defaults.
		try {
			userid = EfunLoginPlatform.plat_uid;
			if(TextUtils.isEmpty(userid)){
				userid = "";
			}
			timestamp = EfunLoginPlatform.plat_timeStamp;
			sign = EfunLoginPlatform.plat_sign;
		} catch (Exception e) {
			e.printStackTrace();
		}catch (Error e) {
			e.printStackTrace();
		}
		
		// URL parameters are set up before the notice wall starts. The entity's callback must be
		// an EfunAdsWeb.CloseCallBack, and the context must be an Activity.
		EfunOpenWeb.ininUrlBean(context, userid, timestamp, sign);
		
		String language =  EfunResConfiguration.getSDKLanguage(context);
		
		Log.i("msj", "aaa:"+language);

		adsWeb.efunStartNoticeWall((Activity)context,(EfunAdsWeb.CloseCallBack)adsWallEntity.getEfunCallBack(),language);
	}
	
	@Override
	public Bitmap efunScreenshot(Activity act,View data) {
		// Does not call the superclass. The bitmap comes straight from ScreenshotUtil.
		return ScreenshotUtil.convertViewToBitmap(act, data);
	}


	@Override
	public void efunWriteToSavedPhotosAlbum(Context context,Bitmap data,SavePhotoCallback savePhotoCallback) {
		super.efunWriteToSavedPhotosAlbum(context, data, savePhotoCallback);
		// The superclass runs first. ScreenshotUtil then saves the image and reports through the
		// given callback.
		ScreenshotUtil.insertImage(context, data,savePhotoCallback);
	}
	
	@Override
	public void efunGenerateThirdAlias(Context context) {
		// There is no superclass call here, and off the main thread the method only warns.
		if(!isMainThread()){
			showMsg(context);
			return;
		}
		EfunLoginPlatform.getInstance().generateInheriCode(context);
	}
	@Override
	public void efunUnbindAccount(Context context, final EfunUnbindCallback callBack) {
		super.efunUnbindAccount(context, callBack);
		// Translates the login platform's unbind result into the public callback, passing empty
		// strings instead of the data or error text. A null callback is tolerated.
		EfunLoginPlatform.getInstance().unBindAccount(context, new EfunUnBindCallBack() {
			
			@Override
			public void onUnbindSuccess(String data) {
				if (callBack!=null) {
					callBack.unbindSuccess("");
				}
			}
			
			@Override
			public void onUnBindFail(String errorinfo) {
				if (callBack!=null) {
					callBack.unbindFailed("");
				}
			}
		});
	}
	
	private boolean isMainThread() {
		// Compares this thread's Looper with the main one. A thread without a Looper gets null
		// here, so it counts as not being the main thread.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Casts the context to Activity in order to post to the UI thread, so callers must pass an
	 * Activity context.
	 */
	private void showMsg(final Context context) {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(context,
						"Please call interface in the main thread",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	private void googlePay(final Context context,final EfunPayEntity entity){
		// The wallet listener is registered before BillingActivity starts. That activity receives
		// the order as Bundle extras.
		EfunWalletService.getInstance().addWalletListeners(
				new EfunWalletListener() {
					@Override
					public void efunWallet(EfunBaseWalletBean baseBean) {
						EfunWalletBean bean = (EfunWalletBean) baseBean;
						// A purchase state of exactly 100000 is treated as success. The game
						// callback then gets onPaySuccess, and revenue is sent to Adjust with the
						// SKU price and the token from the "efunAdjustRevenueToken" string
						// resource. Any other state reports onPayFailure.
						if (baseBean.getPurchaseState() == 100000) {
							((EfunPayCallBack)entity.getEfunCallBack()).onPaySuccess(null);

							String eventToken = EfunResourceUtil.findStringByName(context, "efunAdjustRevenueToken");
							EfunAdjustProxy.getInstance().adjustRevenueTracking(eventToken, bean.getSkuPrice(), "");
						} else {
							((EfunPayCallBack)entity.getEfunCallBack()).onPayFailure(null);
						}


							// The purchase is submitted to SDKDataManager whether it succeeded or
							// failed.
							SDKDataManager.getInstance().submitPay(context, entity, bean);

					}
				});
		Intent intent = new Intent(context, BillingActivity.class);
		Bundle b = new Bundle();
		b.putString("userId", entity.getUserId());
		b.putString("creditId", entity.getCreditId());
		b.putString("serverCode", entity.getServerCode());
		// The product id travels under the key paramSku, the stone count under paramWing and the
		// money amount under paramMoney.
		b.putString("paramSku", entity.getProductId());
		b.putString("paramWing", entity.getPayStone());
		b.putString("paramMoney", entity.getPayMoney());
		b.putString("efunLevel", entity.getRoleLevel());
		b.putString("efunRole", entity.getRoleName());
		b.putString("remark",entity.getRemark());
		intent.putExtras(b);
		context.startActivity(intent);
	}
}
