/*
 * Screen combining two ways to carry an account over: entering an inheri code pushes
 * InheriLoginFragment, while each social button that is present sends its bind request to
 * RequestManager. Close pops back to the page started as "login".
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.constant.Constants.RequestType;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.InheriAndBindView;

public class InheriAndBindFragment extends BaseFragment{
	private InheriAndBindView inheriAndBindView;
	
	@Override
	protected View getContentView() {
	
		return new InheriAndBindView(mContext);
	}

	@Override
	protected void initViews() {
		inheriAndBindView = (InheriAndBindView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		inheriAndBindView.getBtnClose().setOnClickListener(this);
		inheriAndBindView.getBtnEnterCode().setOnClickListener(this);
		// Social buttons may be missing from InheriAndBindView, so only the ones that exist get
		// the listener; close and enter-code are wired unconditionally.
		if(inheriAndBindView.getBtnGoogle()!=null){
			inheriAndBindView.getBtnGoogle().setOnClickListener(this);
		}

		if(inheriAndBindView.getBtnFacebook()!=null){
			inheriAndBindView.getBtnFacebook().setOnClickListener(this);
		}

		if(inheriAndBindView.getBtnTwitter()!=null){
			inheriAndBindView.getBtnTwitter().setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if(v == inheriAndBindView.getBtnClose()){
			// Pops every entry above "login", so all pages pushed after the login screen, this one
			// included, are removed.
			backToFragment("login");
		}else if(v == inheriAndBindView.getBtnEnterCode()){
			startFragment(new InheriLoginFragment(), "inheri_login");
		}else if(v == inheriAndBindView.getBtnGoogle()){
			RequestManager.getInstance().requestEntrance(mContext, RequestType.GOOGLE_BIND, null);
		}else if(v == inheriAndBindView.getBtnFacebook()){
			RequestManager.getInstance().requestEntrance(mContext, RequestType.FACEBOOK_BIND, null);
		}else if(v == inheriAndBindView.getBtnTwitter()){
			RequestManager.getInstance().requestEntrance(mContext, RequestType.TWITTER_BIND, null);
		}
	}

}
