/*
 * First unbind confirmation: OK pushes DeleteConfirmAgainFragment for a second check, and cancel
 * finishes the activity and reports "cancel" to RequestManager's unbind callback.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.DeleteConfirmView;

public class DeleteConfirmFragment extends BaseFragment{
	
	private DeleteConfirmView deleteConfirmView;

	@Override
	protected View getContentView() {
		return new DeleteConfirmView(mContext);
	}

	@Override
	protected void initViews() {
		deleteConfirmView = (DeleteConfirmView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		deleteConfirmView.getBtnCancel().setOnClickListener(this);
		deleteConfirmView.getBtnOk().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == deleteConfirmView.getBtnOk()){
			// No request goes out from this page; the unbind request is sent only from the next
			// one.
			startFragment(new DeleteConfirmAgainFragment(), "delete_comfirm_again");
		}else if(v == deleteConfirmView.getBtnCancel()){
			finishActivity();
			RequestManager.getInstance().getUnBindCallBack().onUnBindFail("cancel");
		}
	}
	
	

}
