package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.BindView;

/**
 * Offers Google, Facebook and Twitter account binding. A provider button may be null and is then
 * not wired.
 */
public class BindFragment extends BaseFragment{
	private BindView bindExplanationView;
	
	@Override
	protected View getContentView() {
		return new BindView(mContext);
	}

	@Override
	protected void initViews() {
		bindExplanationView = (BindView) mView;	
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		if(bindExplanationView.getBtnTwitter()!=null){
			bindExplanationView.getBtnTwitter().setOnClickListener(this);
		}
		if(bindExplanationView.getBtnGoogle()!=null){
			bindExplanationView.getBtnGoogle().setOnClickListener(this);
		}

		if(bindExplanationView.getBtnFacebook()!=null){
			bindExplanationView.getBtnFacebook().setOnClickListener(this);
		}
		// Close has no null check, so the view must always supply it.
		bindExplanationView.getBtnClose().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == bindExplanationView.getBtnGoogle()){
			// Codes 5, 6 and 7 are the same provider codes InheriAndBindFragment sends.
			RequestManager.getInstance().requestEntrance(mContext, 5, null);
		}else if(v == bindExplanationView.getBtnFacebook()){
			RequestManager.getInstance().requestEntrance(mContext, 6, null);
		}else if(v == bindExplanationView.getBtnTwitter()){
			RequestManager.getInstance().requestEntrance(mContext, 7, null);
		}else if(v == bindExplanationView.getBtnClose()){
			finishActivity();
		}

	}
	
	

}
