/*
 * Support menu: close pops back to the "login" page, the inheri button pushes the notice that
 * leads to code entry, and reset pushes the first of two unbind confirmations.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.ui.view.SupportView;

public class SupportFragment extends BaseFragment{
	private SupportView supportView;
	
	@Override
	protected View getContentView() {
		return new SupportView(mContext);
	}

	@Override
	protected void initViews() {
		supportView = (SupportView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		supportView.getBtnClose().setOnClickListener(this);
		supportView.getBtnInheri().setOnClickListener(this);
		supportView.getBtnReset().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == supportView.getBtnClose()){
			backToFragment("login");
		}else if(v == supportView.getBtnInheri()){
			startFragment(new InheriNoticeFragment(), "inheri_notice");
		}else if(v == supportView.getBtnReset()){
			// The unbind request is sent only after DeleteConfirmAgainFragment's OK.
			startFragment(new DeleteConfirmFragment(), "delete_comfirm");
		}
	}

}
