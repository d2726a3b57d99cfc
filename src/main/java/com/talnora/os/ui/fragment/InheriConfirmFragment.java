/*
 * Last step of code login: the code arrives as the "data" argument, and OK sends it as the only
 * element of a CODE_LOGIN request, while cancel pops back to the "login" page.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.constant.Constants.RequestType;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.InheriConfirmView;

public class InheriConfirmFragment extends BaseFragment{
	private InheriConfirmView inheriConfirmView;
	private String code;
	
	@Override
	protected View getContentView() {
		return new InheriConfirmView(mContext);
	}

	@Override
	protected void initViews() {
		inheriConfirmView = (InheriConfirmView) mView;
	}

	@Override
	protected void initDatas() {
		// InheriLoginFragment passes the non-empty text the user typed.
		code = getArguments().getString("data");
	}

	@Override
	protected void initListeners() {
		inheriConfirmView.getBtnOk().setOnClickListener(this);
		inheriConfirmView.getBtnCancel().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == inheriConfirmView.getBtnOk()){
			RequestManager.getInstance().requestEntrance(mContext, RequestType.CODE_LOGIN, new String[]{code});
		}else if(v == inheriConfirmView.getBtnCancel()){
			backToFragment("login");
		}
	}

}
