/*
 * Hosts the SDK's login screens as fragments inside one full-screen, immersive activity. onCreate
 * sets up the window and the ChildContent container, then stores Google, Facebook and Twitter
 * sign-in handlers on the Controls singleton. After that it picks the first fragment from the
 * requested platform login type and the stored terms-agreement flag. Later activity results go to
 * those stored handlers, and onDestroy releases the Google and Facebook ones. Back presses pop the
 * fragment stack while one of a few tagged fragments is covered; otherwise they return to the
 * entrance and close. Permission results either start a guest login or show a dialog explaining
 * the denial.
 */
package com.talnora.os.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ef.twitter.EfTwitterProxy;
import com.facebook.efun.EfunFacebookProxy;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.callback.EfunCheckHasBoundCallback;
import com.talnora.os.constant.Constants.RequestType;
import com.talnora.os.constant.PermissionConstant;
import com.talnora.os.control.Controls;
import com.talnora.os.control.RequestManager;
import com.talnora.os.entrance.login.EfunLoginPlatform;
import com.talnora.os.ui.fragment.BindFragment;
import com.talnora.os.ui.fragment.DeleteConfirmFragment;
import com.talnora.os.ui.fragment.InheriCodeExplanationFragment;
import com.talnora.os.ui.fragment.LoginFragment;
import com.talnora.os.ui.fragment.UserAgreementFragment;
import com.talnora.os.ui.view.ChildContent;
import com.talnora.os.utils.EfunLoginUtil;
import com.talnora.os.utils.EfunUtils;

public class PageContainer extends FragmentActivity {

	/**
	 * Every fragment transaction below replaces into this view's layout id, so it must be created
	 * before any fragment is added.
	 */
	private ChildContent tabContent;

	/**
	 * Set from the stored "already_agree" flag in showFragment, and decides between the login page
	 * and the terms page.
	 */
	private boolean hasShowAgreementFragment;//是否已经显示服务条款（判断服务条款是否已被同意）

	//判断当前是进入界面还是进入子界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//沉浸式
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// Immersive flags are applied only above API 18, which is where IMMERSIVE_STICKY
			// exists.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			// Whenever the system bars reappear, the same flags are set again, so the bars hide
			// once more.
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
				}
			});
		}
		tabContent = new ChildContent(this, 789456);
		tabContent.setContentDescription("tabContent");
		setContentView(tabContent);
		// The sign-in handles that RequestManager uses live as long as this page.
		Controls.getInstance().setGoogleSignIn(new GoogleSignIn(this));
		Controls.getInstance().setEfunFacebookProxy(new EfunFacebookProxy(this));
		Controls.getInstance().setEfTwitterProxy(new EfTwitterProxy());
		// Runs after setContentView because the chosen fragment is placed into tabContent's
		// layout.
		showFragment();
	}
	//沉浸式
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.i("efun", "onWindowFocusChanged hasFocus:" + hasFocus);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
			Log.i("efun", "onWindowFocusChanged isin:" + isInMultiWindowMode());
		}
		// In multi-window mode (API 24 and up) only LAYOUT_STABLE is kept, so the system bars stay
		// visible. Otherwise the bars are hidden while focused; when focus is lost, only the
		// layout flags are kept, so the content does not shift when the bars show.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && isInMultiWindowMode()){
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		} else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
			if (hasFocus){
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			} else {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
		}
	}
	/**
	 * 1、判断是否直接进入子界面
	 * 2、是否已经同意过了服务条款
	 * 3、没有同意则进入服务条款界面
	 */
	private void showFragment() {
		// A null type means the normal login entry. Any other value names a page to open directly.
		String tabType = Controls.getInstance().getPlatformLoginType();

		//从登录入口直接点击进入游戏的情况
		if(tabType==null){
			// Reads the boolean "already_agree" from the simple store named "Efun.db".
			hasShowAgreementFragment = EfunDatabase.getSimpleBoolean(PageContainer.this,"Efun.db","already_agree");//检查数据库中是否已经同意服务条款
			if (hasShowAgreementFragment) {//已同意服务条款
				addFragmentWithoutAnimation(new LoginFragment(), "login");
			} else {//同意协议条款
				addFragmentWithoutAnimation(new UserAgreementFragment(), "user_agreement");
			}
		} else {//应该是直接进入了二级界面
			// The null check above is needed because a switch on a null String throws
			// NullPointerException.
			switch (tabType) {
				case "generate_code":
					//如果是继承码说明界面，则直接显示
					addFragmentWithoutAnimation(new InheriCodeExplanationFragment(), "inheri_code_explanation");
					break;
				case "bind"://直接进入绑定界面
					//通过登录接口是否绑定成功参数是否含有thrid_method参数来判断该账号是否已经绑定
					if (EfunLoginPlatform.plat_uid != null) {
						EfunLoginUtil.getInstance().checkHasBound(PageContainer.this, EfunLoginPlatform.plat_uid, new EfunCheckHasBoundCallback() {
							@Override
							public void onCheckFinshed(String type, String[] thirdMethod) {
								if ("mac".equals(type)) {//guest登录
									// This works out to "thirdMethod is non-null and is not
									// exactly {"alias"}". For example, null or {"alias"} opens the
									// bind page, while {"alias","fb"} shows "already bound" and
									// closes.
									if (thirdMethod != null &&
											(thirdMethod == null || thirdMethod.length != 1 ||
													!"alias".equals(thirdMethod[0]))) {
										//非游戏账号（即复合型账号）
										EfunToast.showL(PageContainer.this, EfunUtils.getInstance().getStringFromXml(PageContainer.this, "toast_account_has_bound"));//账号已绑定
										finish();
									} else {
										addFragmentWithoutAnimation(new BindFragment(), "bind");
									}
								} else {
									// Any login type other than "mac" cannot bind here, so the
									// page shows a reminder and closes.
									EfunToast.showL(PageContainer.this, EfunUtils.getInstance().getStringFromXml(PageContainer.this, "toast_remind_no_need_bind"));//请使用guest模式登录
									finish();
								}
							}
						});
					} else {
						EfunToast.showL(PageContainer.this, EfunUtils.getInstance().getStringFromXml(PageContainer.this, "toast_remind_login"));
						finish();
					}
					break;
				case "unbind"://直接进入删除界面
					// This tag must match the one checked in onBackPressed, or back from a page
					// above it will not pop.
					addFragmentWithoutAnimation(new DeleteConfirmFragment(), "delete_comfirm");
					break;
				default:
					// Unknown types fall back to the same agreement check as the null case.
					hasShowAgreementFragment = EfunDatabase.getSimpleBoolean(PageContainer.this,"Efun.db","already_agree");//检查数据库中是否已经同意服务条款
					if (hasShowAgreementFragment) {

						addFragmentWithoutAnimation(new LoginFragment(), "login");
					} else {

						addFragmentWithoutAnimation(new UserAgreementFragment(), "user_agreement");
					}
					break;
			}
		}
	}

	/**
	 * 添加fragment平移动画
	 * @param fragment
	 * @param tag
	 */
	public void addFragment(Fragment fragment, String tag) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		//设置Fragment进出平移动画
		ft.setCustomAnimations(
				EfunResourceUtil.findAnimIdByName(this, "fragment_enter_go"),
				EfunResourceUtil.findAnimIdByName(this, "fragment_exit_go"),
				EfunResourceUtil.findAnimIdByName(this, "fragment_enter_back"),
				EfunResourceUtil.findAnimIdByName(this, "fragment_exit_back"));
		//设置返回栈，以命令名作为返回栈名字
		ft.addToBackStack(tag);
		// replace swaps out whatever fragment is in the container, and the back stack entry takes
		// the tag as its name. commitAllowingStateLoss avoids the exception after
		// onSaveInstanceState, at the cost of the transaction not being saved.
		ft.replace(tabContent.getLayoutId(), fragment, tag);
		ft.commitAllowingStateLoss();
	}

	/**
	 * 添加fragment没有动画效果
	 * @param fragment
	 * @param tag
	 */
	public void addFragmentWithoutAnimation(Fragment fragment, String tag) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Same as addFragment but with no custom animations, used for the first page and for
		// direct entries.
		ft.addToBackStack(tag);
		ft.replace(tabContent.getLayoutId(), fragment, tag);
		ft.commitAllowingStateLoss();
	}

	/**
	 * 平移传参方法
	 * @param fragment
	 * @param tag
	 * @param values
	 */
	public void addFragment(Fragment fragment, String tag,String values) {
		FragmentManager fm = getSupportFragmentManager();
		Bundle bundle = new Bundle();
		// The receiving fragment reads the value from its arguments under "data". setArguments
		// must be called before the fragment is added.
		bundle.putString("data", values);
		fragment.setArguments(bundle);
		FragmentTransaction ft = fm.beginTransaction();

		// A nameless back stack entry, so it can only be popped in stack order, not by name.
		ft.addToBackStack(null);
		ft.replace(tabContent.getLayoutId(), fragment, tag);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		// Back pops the stack only while one of these tagged fragments exists but is hidden under
		// another page. For example, pressing back from a page pushed over "login" returns to
		// login, and pressing it on a visible login leaves.
		if(getSupportFragmentManager().findFragmentByTag("login") != null
				&& !getSupportFragmentManager().findFragmentByTag("login").isVisible()){
			getSupportFragmentManager().popBackStack();
		}else if(getSupportFragmentManager().findFragmentByTag("inheri_code_explanation") != null
				&& !getSupportFragmentManager().findFragmentByTag("inheri_code_explanation").isVisible()){
			getSupportFragmentManager().popBackStack();
		}else if( getSupportFragmentManager().findFragmentByTag("delete_comfirm") != null
				&& !getSupportFragmentManager().findFragmentByTag("delete_comfirm").isVisible()){
			getSupportFragmentManager().popBackStack();
		}else{
			//进如启动页
			RequestManager.getInstance().requestEntrance(this, RequestType.BACK, null);
			finish();
		}

	}

	/**
	 * 权限请求回调
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results for other request codes are ignored here apart from the super call.
		if(requestCode == PermissionConstant.REQUEST_PERMISSIONS_STATE_REQUEST_CODE) {
			//操作成功
			if(PermissionUtil.verifyPermissions(grantResults)) {
				//进入界面
				RequestManager.getInstance().requestEntrance(this, RequestType.MAC_LOGIN, null);
			} else {
				showPermissionDenyDialog(permissions, grantResults);
			}
		}
	}

	/**
	 * 弹出权限提示框
	 */
	private void showPermissionDenyDialog(String[] permissions, int[] grantResults) {
		// Stays true only while every permission checked so far still allows a rationale, and
		// stops querying after the first false. For [A, B] with A set to "don't ask again", the
		// result is false and the dialog offers the settings page instead of asking again.
		boolean shouldAgain = true;
		for (int i = 0; i < permissions.length; i++) {
			if(shouldAgain) {
				shouldAgain = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
			}
		}
		// The lower-cased SDK language prefixes each resource name, for example
		// "en_permission_title".
		String language = EfunResConfiguration.getSDKLanguage(this).toLowerCase();
		//1.创建AlertDialog
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle(EfunResourceUtil.findStringIdByName(this, language + "_permission_title"));//权限申请
		mBuilder.setMessage(EfunResourceUtil.findStringIdByName(this, language + "_permission_msg"));
		if(shouldAgain) {
			mBuilder.setPositiveButton(EfunResourceUtil.findStringIdByName(this, language + "_permission_again"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PermissionUtil.requestPermissions_PHONE_STORAGE(PageContainer.this, PermissionConstant.REQUEST_PERMISSIONS_STATE_REQUEST_CODE);
				}
			});
		} else {
			mBuilder.setPositiveButton(EfunResourceUtil.findStringIdByName(this, language + "_permission_setting"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					// Opens this app's own details page in system settings, found by the package
					// URI, so the user can grant permissions by hand.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.fromParts("package", getPackageName(), null));
					startActivity(intent);
				}
			});
		}
		mBuilder.setNegativeButton(EfunResourceUtil.findStringIdByName(this, language + "_permission_other"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {//在考虑下
				// Only closes the dialog; no new request is made until the user triggers one
				// again.
				dialog.dismiss();
			}
		});
		mBuilder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to all three handlers whatever the request code, so each must
		// ignore codes that are not its own.
		Controls.getInstance().getGoogleSignIn().handleActivityResult(this, requestCode, resultCode, data);
		Controls.getInstance().getEfunFacebookProxy().onActivityResult(this, requestCode, resultCode, data);
		Controls.getInstance().getEfTwitterProxy().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The handlers are released before super.onDestroy while the activity is still valid to
		// pass in.
		Controls.getInstance().getGoogleSignIn().handleActivityDestroy(this);
		Controls.getInstance().getEfunFacebookProxy().onDestroy(this);
		super.onDestroy();
	}

}
