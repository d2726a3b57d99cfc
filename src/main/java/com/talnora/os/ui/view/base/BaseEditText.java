/*
 * An EditText whose background drawable, hint color and text color are resolved by resource name
 * in the constructor, so every instance starts with the same input styling.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.widget.EditText;

import com.talnora.core.tools.EfunResourceUtil;

public class BaseEditText extends EditText {
	private Context mContext;
	public BaseEditText(Context context) {
		super(context);
		this.mContext=context;
		init(context);
	}
	/**
	 * 设置基本属性
	 * @param cxt
	 * @return void
	 */
	private void init(Context cxt){
		setBackgroundResource(EfunResourceUtil.findDrawableIdByName(cxt, "efun_ui_iuput1_bg"));
		setHintTextColor(EfunResourceUtil.findColorIdByName(cxt, "ui_edittext_hint_color"));
		setTextColor(EfunResourceUtil.findColorIdByName(cxt, "ui_edittext_text_color"));
	}

}
