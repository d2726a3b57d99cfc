/*
 * First consent page: agreeing pushes PrivateExplanationFragment, while disagreeing sends the BACK
 * request to RequestManager and finishes the host activity.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.constant.Constants.RequestType;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.UserAgreementView;

public class UserAgreementFragment extends BaseFragment{
	private UserAgreementView userAgreementView;
	
	@Override
	protected View getContentView() {
		return new UserAgreementView(mContext);
	}

	@Override
	protected void initViews() {
		userAgreementView = (UserAgreementView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		userAgreementView.getBtnAgree().setOnClickListener(this);
		userAgreementView.getBtnDisagree().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == userAgreementView.getBtnAgree()){
			startFragment(new PrivateExplanationFragment(), "private_explanation");
		}else if(v == userAgreementView.getBtnDisagree()){
			// This is the same exit as PrivateExplanationFragment's disagree button, so refusing
			// either page ends the flow the same way.
			RequestManager.getInstance().requestEntrance(mContext, RequestType.BACK, null);
			finishActivity();
		}
	}
	/**
	 * Returns null until onActivityCreated has run initViews.
	 */
	public UserAgreementView getUserAgreementView() {
		return userAgreementView;
	}
	
	

}
