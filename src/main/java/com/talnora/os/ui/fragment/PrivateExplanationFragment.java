/*
 * Privacy consent page, shown after the user agreement: agreeing stores already_agree as true in
 * the Efun.db store and pushes LoginFragment as "login", while disagreeing sends the BACK request
 * and then closes the activity.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.constant.Constants.RequestType;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.PrivateExplanationView;

public class PrivateExplanationFragment extends BaseFragment{
	private PrivateExplanationView privateExplanationView;
	@Override
	protected View getContentView() {
		return new PrivateExplanationView(mContext);
	}

	@Override
	protected void initViews() {
		privateExplanationView = (PrivateExplanationView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		privateExplanationView.getBtnAgree().setOnClickListener(this);
		privateExplanationView.getBtnDisagree().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == privateExplanationView.getBtnAgree()){
			EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "already_agree", true);
			// The "login" name here matches the one the other pages pass to backToFragment.
			startFragment(new LoginFragment(), "login");
		}else if(v == privateExplanationView.getBtnDisagree()){
			RequestManager.getInstance().requestEntrance(mContext, RequestType.BACK, null);
			finishActivity();
		}
	}

}
