/*
 * Answers the SDK's entry calls: efunAds passes the activity to SDKDataManager, and getEfunUser
 * reads the login state kept in EfunLoginPlatform's static fields. The class has no instance
 * state, so every EfunSDKData object acts alike, while isOpen is one static flag shared by all
 * code. Each other method either has an empty body or returns null, so no call order is required.
 */
package com.talnora.sdkdata.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.callback.EfunCallBack;
import com.talnora.core.callback.SavePhotoCallback;
import com.talnora.os.entrance.login.EfunLoginPlatform;
import com.talnora.sdk.callback.EfunUnbindCallback;
import com.talnora.sdk.entrance.constant.EfunChannelType;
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

/**
 * The SDK's data layer under EfunSDKImpl: it starts the test mode (isOpen) and knows the logged-in
 * user. Its other entry points are the hooks that EfunSDKImpl calls first and hold no work of their
 * own.
 */
public class EfunSDKData {

	/**
	 * Whether the SDK's test mode is on.
	 */
	public static boolean isOpen = false;

	/**
	 * Nothing is returned; SDKDataManager's shared instance gets the activity and is asked for an
	 * action key.
	 */
	public void efunAds(Activity act) {
		SDKDataManager.getInstance().getActionKey(act);
	}

	/**
	 * The logged-in user, or null before login.
	 */
	public EfunUser getEfunUser(Context context) {
		// TextUtils.isEmpty treats null and "" alike as logged out; timestamp and sign are not
		// checked, so they may be empty in a returned user.
		if (TextUtils.isEmpty(EfunLoginPlatform.plat_uid)) {
			return null;
		}
		// A new EfunUser is made on each call, holding the static values of that moment; a later
		// login or logout changes the statics but not a user already returned.
		return new EfunUser(EfunLoginPlatform.plat_uid, EfunLoginPlatform.plat_timeStamp, EfunLoginPlatform.plat_sign);
	}

	/**
	 * The activity and view are ignored, and the result is null on every call.
	 */
	public Bitmap efunScreenshot(Activity act, View data) {
		return null;
	}

	public void efunSetLanguage(Context context, String language) {
	}

	public void efunChannelType(Context context, EfunChannelType efunChannelType) {
	}

	public void efunCustomerService(Context context, EfunCustomerServiceEntity entity) {
	}

	public void efunDestoryPlatform(Context context) {
	}

	public void efunForum(Context context, EfunFormEntity entity) {
	}

	public void efunHiddenPlatform(Context context) {
	}

	public void efunInvitation(Context context, EfunInvitationEntity entity) {
	}

	/**
	 * Neither the entity nor its callback is touched here.
	 */
	public void efunLogin(Context context, EfunLoginEntity entity) {
	}

	public void efunLogout(Context context, EfunLogoutEntity entity) {
	}

	/**
	 * The pay entity is neither read nor changed, so its fields are the same after the call.
	 */
	public void efunPay(Context context, EfunPayEntity entity) {
	}

	public void efunPlatformByStatu(Context context, EfunPlatformEntity entity) {
	}

	public void efunProtocol(Context context, EfunProtocolEntity entity) {
	}

	public void efunRanking(Context context, EfunRankingEntity entity) {
	}

	public void efunResumePlatform(Context context) {
	}

	public void efunShare(Context context, EfunShareEntity entity) {
	}

	public void efunShowPlatform(Context context, EfunPlatformEntity entity) {
	}

	public void efunSystemSetting(Context context, EfunSettingEntity entity) {
	}

	public void getEfunUserAsync(Context context, EfunGetUserEntity userEntity) {
	}

	/**
	 * The request code, the result code and the intent are all ignored; no activity result is
	 * handled at this level.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	/**
	 * savedInstanceState is null on a first creation; this empty body has no use for it either
	 * way.
	 */
	public void onCreate(Activity activity, Bundle savedInstanceState) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void showGoogleGameAchievement(Activity act) {
	}

	public void showGoogleGameAllLeaderboaders(Activity act) {
	}

	public void showGoogleGameLeaderboader(Activity act, String leaderboaderId) {
	}

	/**
	 * The score is a long and is neither checked nor sent here.
	 */
	public void submitGoogleGameScore(Activity act, String leaderboaderId, long score) {
	}

	public void unlockGoogleGameAchievementNoStep(Activity act, String achievementId) {
	}

	public void unlockGoogleGameAchievementYesStep(Activity act, String achievementId) {
	}

	/**
	 * As varargs, strings may have length zero; the empty body reads neither it nor the callback.
	 */
	public void efunFuc(Context context, EfunCallBack callBack, String... strings) {
	}

	public void efunOpenWebPage(Context context, EfunWebPageEntity efunWebPageEntity) {
	}

	public void efunTrackingEvent(Context context, EfunTrackingEventEntity trackingEventEntity) {
	}

	public void efunAdsWall(Context context, EfunAdsWallEntity adsWallEntity) {
	}

	/**
	 * The bitmap is not saved, and the photo callback is not called here.
	 */
	public void efunWriteToSavedPhotosAlbum(Context context, Bitmap data, SavePhotoCallback savePhotoCallback) {
	}

	public void efunGenerateThirdAlias(Context context) {
	}

	/**
	 * The unbind callback is not called here.
	 */
	public void efunUnbindAccount(Context context, EfunUnbindCallback callBack) {
	}
}
