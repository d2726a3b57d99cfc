/*
 * Shows an inheri code received as the "data" argument; both OK and close finish the host
 * activity.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.ui.view.InheriCodeDisplayView;

public class InheriCodeDisplayFragment extends BaseFragment{
	private InheriCodeDisplayView inheriCodeDisplayView;
	private String inheriCode;
	
	@Override
	protected View getContentView() {
		return new InheriCodeDisplayView(mContext);
	}

	@Override
	protected void initViews() {
		inheriCodeDisplayView = (InheriCodeDisplayView) mView;
		// Relies on initDatas having run first, which BaseFragment's onActivityCreated ensures;
		// otherwise inheriCode would still be null here.
		inheriCodeDisplayView.getInheriCode().setText(inheriCode);
	}

	@Override
	protected void initDatas() {
		// Holds the code that InheriCodeExplanationFragment passes to startFragment once
		// generation finishes.
		inheriCode = getArguments().getString("data");
	}

	@Override
	protected void initListeners() {
		inheriCodeDisplayView.getBtnOk().setOnClickListener(this);
		inheriCodeDisplayView.getBtnClose().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == inheriCodeDisplayView.getBtnOk()){
			finishActivity();
		}else if(v == inheriCodeDisplayView.getBtnClose()){
			finishActivity();
		}
	}

}
