/*
 * Entry page for an inheri code: it fills the field from a value saved in the Efun.db store,
 * checks on OK that the field is not empty, and passes the code on to InheriConfirmFragment. Close
 * pops back to the "login" page.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.ui.view.InheriLoginView;

public class InheriLoginFragment extends BaseFragment{
	private InheriLoginView inheriLoginView;
	
	@Override
	protected View getContentView() {
		return new InheriLoginView(mContext);
	}

	@Override
	protected void initViews() {
		inheriLoginView = (InheriLoginView) mView;
		String code = EfunDatabase.getSimpleString(mContext, "Efun.db", "inheri_code");
		// A missing or empty saved code leaves the field as the view built it.
		if(!TextUtils.isEmpty(code)){
			inheriLoginView.getEtInheriCode().setText(code);
		}
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		inheriLoginView.getBtnClose().setOnClickListener(this);
		inheriLoginView.getBtnOk().setOnClickListener(this);
		inheriLoginView.getEtInheriCode().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == inheriLoginView.getBtnClose()){
			backToFragment("login");
		}else if(v == inheriLoginView.getBtnOk()){
			String code = inheriLoginView.getEtInheriCode().getText().toString();
			// Empty input only shows the localized toast and stays on this page.
			if(TextUtils.isEmpty(code)){
				toast("toast_error_empty_code");
			}else{
				startFragment(new InheriConfirmFragment(), "inheri_comfirm", code);
			}
		}
	}

}
