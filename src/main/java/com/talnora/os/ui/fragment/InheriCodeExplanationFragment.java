/*
 * Explains inheri codes and asks for a new one: cancel finishes the activity, while the inheri
 * button registers a listener on RequestManager and then sends the GENERATE_CODE request.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.callback.GenerateCodeListener;
import com.talnora.os.constant.Constants.RequestType;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.InheriCodeExplanationView;

public class InheriCodeExplanationFragment extends BaseFragment{
	private InheriCodeExplanationView inheriCodeExplanationView;
	@Override
	protected View getContentView() {
		return new InheriCodeExplanationView(mContext);
	}

	@Override
	protected void initViews() {
		inheriCodeExplanationView = (InheriCodeExplanationView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		inheriCodeExplanationView.getBtnCancel().setOnClickListener(this);
		inheriCodeExplanationView.getBtnInheri().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == inheriCodeExplanationView.getBtnCancel()){
			finishActivity();
		}else if(v == inheriCodeExplanationView.getBtnInheri()){
			// The listener is set before the request is sent, so it is already in place when the
			// result is delivered.
			RequestManager.getInstance().setGenerateCodeListener(new GenerateCodeListener() {
				@Override
				public void onFinish(String code) {
					// Pushes the display page with the generated code as its data, under the name
					// "inheri_code_display".
					startFragment(new InheriCodeDisplayFragment(), "inheri_code_display", code);
				}
			});
			RequestManager.getInstance().requestEntrance(mContext, RequestType.GENERATE_CODE, null);
		}
	}

}
