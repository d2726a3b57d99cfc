/*
 * Second confirmation before unbinding: OK sends the UNBIND_THIRD request, while cancel closes the
 * activity and reports the failure to the unbind callback.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.constant.Constants.RequestType;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.DeleteConfirmAgainView;

public class DeleteConfirmAgainFragment extends BaseFragment{
	
	private DeleteConfirmAgainView deleteConfirmAgainView;
	
	@Override
	protected View getContentView() {
		return new DeleteConfirmAgainView(mContext);
	}

	@Override
	protected void initViews() {
		deleteConfirmAgainView = (DeleteConfirmAgainView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		deleteConfirmAgainView.getBtnOk().setOnClickListener(this);
		deleteConfirmAgainView.getBtnCancel().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == deleteConfirmAgainView.getBtnOk()){
			RequestManager.getInstance().requestEntrance(mContext, RequestType.UNBIND_THIRD, null);
		}else if(v == deleteConfirmAgainView.getBtnCancel()){
			// The activity closes first, then "cancel" is reported through the callback held by
			// RequestManager; DeleteConfirmFragment's cancel uses the same reason string.
			finishActivity();
			RequestManager.getInstance().getUnBindCallBack().onUnBindFail("cancel");
		}
	}

}
