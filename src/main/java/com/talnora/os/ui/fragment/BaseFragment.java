/*
 * Abstract base for the SDK's full-screen pages: each subclass builds its own View in
 * getContentView and sends its clicks to its own onClick. The lifecycle sets the order: onAttach
 * stores the context, onCreateView reads platform, version, package and the lowercased SDK
 * language and takes the content view, then onActivityCreated runs initDatas, initViews and
 * initListeners. Navigation helpers push pages through the host PageContainer or pop the support
 * back stack.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.AdsEventListener;
import com.talnora.os.ui.PageContainer;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
	public Context mContext ;
	protected View mView;
	protected AdsEventListener mEvent;
	// 应用平台
	protected String appPlatform;
	// 应用版本号
	protected String version;
	// 应用包名
	protected String packageName;
	protected String language;
	/**
	 * Static, so one dialog slot is shared by every fragment; dismiss closes whichever dialog
	 * showDialog created last.
	 */
	public static ProgressDialog dialog = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		appPlatform = EfunResConfiguration.getAppPlatform(getActivity());
		version = EfunLocalUtil.getVersionName(getActivity());
		packageName = getActivity().getPackageName();
		// toast and showDialog build resource keys as language + "_" + name, e.g. "en" gives
		// "en_progress_msg".
		language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
		// mView must be set here because every subclass's initViews casts it to its own view type.
		mView = getContentView();
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Data comes first so initViews can use arguments read in initDatas, and views come before
		// listeners so the buttons exist when listeners are attached.
		initDatas();
		initViews();
		initListeners();
	}
	
	/**
	 * 初始化界面
	 */
	protected abstract void initViews();
	
	/**
	 * 初始化数据
	 */
	protected abstract void initDatas();
	
	/**
	 * 初始化监听事件
	 */
	protected abstract void initListeners();
	
	/**
	 * 获取内容视图
	 */
	protected abstract View getContentView();

	@Override
	public void onClick(View v) {

	}

	public void finishActivity(){
		if(getActivity() != null){
			getActivity().finish();
		}
	}
	@Override
	public Context getContext() {
		return mContext;
	}
	
	String decryptEfunData(String data) {
		// Empty or null input yields "" without calling the cipher.
		return TextUtils.isEmpty(data) ? "" : EfunCipher.decryptEfunData(data);
	}
	String[] decryptEfunData(String[] datas) {
		String[] efunDesDatas = new String[datas.length];
		for (int i = 0; i < datas.length; i++) {
			efunDesDatas[i] = decryptEfunData(datas[i]);
		}
		return efunDesDatas;
	}

	public void toast(String msgName){
		// With no language set, no toast is shown at all.
		if(!TextUtils.isEmpty(language)){
		String key = language + "_" + msgName;
		int msgId = EfunResourceUtil.findStringIdByName(mContext, key);
		Toast.makeText(getActivity(), msgId, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void finishFragment(){
		getActivity().getSupportFragmentManager().popBackStack();
	}
	
	public void backToFragment(String name){
		// Flag 0 keeps the named entry, so only the entries above it are popped and it becomes the
		// visible page again, e.g. "login" returns to the page started under that name.
		getActivity().getSupportFragmentManager().popBackStack(name, 0);
	}
	
	/**
	 * The host activity must implement PageContainer, or the cast throws ClassCastException.
	 */
	public void startFragment(Fragment fragment, String name) {
		((PageContainer)getActivity()).addFragment(fragment,name);
	}

	public void startFragment(Fragment fragment, String name , String data) {
		((PageContainer)getActivity()).addFragment(fragment,name,data);
	}

	protected void showDialog(){
		dialog = new ProgressDialog(getActivity());
		String message ;
		// Falls back to the unprefixed "progress_msg" key when no language is known.
		if(!TextUtils.isEmpty(language)){
			message = EfunResourceUtil.findStringByName(mContext, language+"_progress_msg");
		}else{
			message = EfunResourceUtil.findStringByName(mContext, "progress_msg");
		}
		dialog.setMessage(message);
		dialog.show();
	}

	protected void dismiss(){
		dialog.dismiss();
	}


}
