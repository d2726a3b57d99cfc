/*
 * Start screen: the start button and a tap anywhere on the view both send the MAC_LOGIN request,
 * and the support button pushes the inheri notice page. Other pages return here through
 * backToFragment("login").
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.constant.Constants.RequestType;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.LoginView;

/**
 * login界面
 */
public class LoginFragment extends BaseFragment{

	private LoginView loginView;

	@Override
	protected View getContentView() {
		return new LoginView(mContext);
	}

	@Override
	protected void initViews() {
		loginView = (LoginView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		loginView.getBtnStart().setOnClickListener(this);
		loginView.getBtnSupport().setOnClickListener(this);
		// Registering the root view lets a tap outside the buttons start the game the same way the
		// start button does.
		loginView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == loginView.getBtnStart()){
			EfunLogUtil.logI("开始游戏。。。。");
			RequestManager.getInstance().requestEntrance(mContext, RequestType.MAC_LOGIN, null);
		}else if(v == loginView.getBtnSupport()){
			EfunLogUtil.logI("引继码登录。。。。");
			startFragment(new InheriNoticeFragment(), "inheri_notice");
		}else if(v == loginView){
			EfunLogUtil.logI("大图开始游戏。。。。");
			RequestManager.getInstance().requestEntrance(mContext, RequestType.MAC_LOGIN, null);
		}
	}

}
