/*
 * Notice shown before code entry: OK pushes InheriLoginFragment, and close pops back to the page
 * started as "login", removing this notice and everything above it.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.ui.view.InheriNoticeView;

public class InheriNoticeFragment extends BaseFragment{
	private InheriNoticeView inheriNoticeView;
	@Override
	protected View getContentView() {
		return new InheriNoticeView(mContext);
	}

	@Override
	protected void initViews() {
		inheriNoticeView = (InheriNoticeView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		inheriNoticeView.getBtnClose().setOnClickListener(this);
		inheriNoticeView.getBtnOk().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == inheriNoticeView.getBtnClose()){
			backToFragment("login");
		}else if(v == inheriNoticeView.getBtnOk()){
			// This page is reached from LoginFragment and from SupportFragment alike.
			startFragment(new InheriLoginFragment(), "inheri_login");
		}
	}

}
