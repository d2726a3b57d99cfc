/*
 * Screen for linking the account to a social login: each social button that is present sends its
 * bind request to RequestManager, and close finishes the host activity.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.constant.Constants.RequestType;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.BindView;

public class BindFragment extends BaseFragment{
	private BindView bindView;
	
	@Override
	protected View getContentView() {
		return new BindView(mContext);
	}

	@Override
	protected void initViews() {
		bindView = (BindView) mView;	
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		// The Twitter, Google and Facebook buttons may be absent from BindView, so only the ones
		// that exist get the listener; close is always wired.
		if(bindView.getBtnTwitter()!=null){
			bindView.getBtnTwitter().setOnClickListener(this);
		}
		if(bindView.getBtnGoogle()!=null){
			bindView.getBtnGoogle().setOnClickListener(this);
		}

		if(bindView.getBtnFacebook()!=null){
			bindView.getBtnFacebook().setOnClickListener(this);
		}
		bindView.getBtnClose().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity; a missing button is null and never equals a clicked
		// view.
		if(v == bindView.getBtnGoogle()){
			RequestManager.getInstance().requestEntrance(mContext, RequestType.GOOGLE_BIND, null);
		}else if(v == bindView.getBtnFacebook()){
			RequestManager.getInstance().requestEntrance(mContext, RequestType.FACEBOOK_BIND, null);
		}else if(v == bindView.getBtnTwitter()){
			RequestManager.getInstance().requestEntrance(mContext, RequestType.TWITTER_BIND, null);
		}else if(v == bindView.getBtnClose()){
			finishActivity();
		}

	}
	
	

}
