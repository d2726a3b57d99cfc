/*
 * Builds the first delete-confirmation dialog inside a Container with its close row hidden: a
 * title, left-aligned smaller-text lines from a localized string array, and a Cancel/OK button
 * row. The dialog size comes from the index-selected small-dialog fractions of the screen. The
 * button size comes from the screen height in portrait and from the screen width otherwise, with
 * the height as a fixed ratio of the width. The whole tree is built in the constructor.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.constant.Constants;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTextView;
import com.talnora.os.ui.view.base.Container;
import com.talnora.os.utils.BitmapUtil;

/**
 * 继承时候的确定按钮界面
 */
public class DeleteConfirmView extends BaseLinearLayout {

	private Container container;
	/*----------------------------------取消按钮-------------------------------------*/
	private BaseButton btnCancel;
	/*----------------------------------确定按钮-------------------------------------*/
	private BaseButton btnOk;

	public DeleteConfirmView(Context context) {
		super(context);
		this.init();
	}

	private void init() {
		this.setGravity(Gravity.CENTER);
		int btnw ;
		int btnh ;
		// The button height always follows its width via the ratio entry, e.g. a width of 200 and
		// a ratio of 0.4 give 80.
		if(isPortrait){
			btnw = (int) (mScreenHeight * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[0]);
			btnh = (int) (btnw * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[1]);
		}else{
			btnw = (int) (mScreenWidth * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[0]);
			btnh = (int) (btnw * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[1]);
		}
		// Unlike the buttons, the dialog box scales width from the screen width and height from
		// the screen height, with fractions chosen by index.
		int width = (int) (mScreenWidth * Constants.WidgetSize.DIALOG_SMALL_WIDTH[index]);
		int height = (int) (mScreenHeight * Constants.WidgetSize.DIALOG_SMALL_HEITH[index]);
		container = new Container(mContext);
		container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext,
				"efun_ui_small_dialog_bg", width, height));
		LinearLayout.LayoutParams containerParam = new LinearLayout.LayoutParams(
				width, height);
		this.addView(container, containerParam);
		// The title goes through Container, and its close row is set to GONE, so it takes no space
		// and the user can leave only through Cancel or OK.
		container.setTittleText(getString("title_inheri_confirm"));
		container.getBtnCloseLayout().setVisibility(View.GONE);
		LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// One params object is shared by every content line, with a small top gap of 0.2 of the
		// text size.
		contentParam.topMargin = (int)(mTextSize*0.2);
		contentParam.leftMargin = (int)(mTextSize);
		contentParam.rightMargin = (int)(mTextSize);
		String[] contents = getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(mContext, language + "_delete_confirm"));
		if (contents != null && contents.length > 0) {
			for (int i = 0; i < contents.length; i++) {
				BaseTextView content = new BaseTextView(mContext);
				content.setText(contents[i]);
				content.setIsContent(true);
				content.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(mTextSize*0.8));
				content.setGravity(Gravity.START);
				container.addView(content, contentParam);
			}
		}
		LinearLayout btnLayout = new LinearLayout(mContext);
		btnLayout.setContentDescription("btnLayout");
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The cast binds before the multiplication, so a 15.7 text size gives a 30 px gap.
		btnLayoutParam.topMargin = (int)mTextSize*2;
		container.addView(btnLayout, btnLayoutParam);
		btnCancel = new BaseButton(mContext);
		btnCancel.setContentDescription("btnCancel");
		btnCancel.setBackgroud("efun_ui_btn_delete_cancel");
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
				btnw, btnh, 1.0f);
		btnLayout.addView(btnCancel, btnParam);
		btnOk = new BaseButton(mContext);
		btnOk.setContentDescription("btnOk");
		btnOk.setBackgroud("efun_ui_btn_delete_ok");
		btnLayout.addView(btnOk, btnParam);
	}

	public BaseButton getBtnCancel() {
		return btnCancel;
	}

	public BaseButton getBtnOk() {
		return btnOk;
	}

}
