/*
 * Explanation page in front of the inheri-and-bind screen: cancel pops only this page off the back
 * stack, and the inheri button pushes InheriAndBindFragment.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.ui.view.InheriAndBindExplanationView;

public class InheriAndBindExplanationFragment extends BaseFragment{
	private InheriAndBindExplanationView inheriAndBindExplanationView ;
	
	@Override
	protected View getContentView() {
		return new InheriAndBindExplanationView(mContext);
	}

	@Override
	protected void initViews() {
		inheriAndBindExplanationView = (InheriAndBindExplanationView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		inheriAndBindExplanationView.getBtnCancel().setOnClickListener(this);
		inheriAndBindExplanationView.getBtnInheri().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == inheriAndBindExplanationView.getBtnCancel()){
			// Unlike the close buttons that finish the activity, this leaves the activity open and
			// shows the page below.
			finishFragment();
		}else if(v == inheriAndBindExplanationView.getBtnInheri()){
			startFragment(new InheriAndBindFragment(), "inheri_and_bind");
		}
	}

}
