/*
 * Builds the second delete-confirmation dialog: a small background box with a title, centered
 * smaller-text lines from a localized string array, and a Cancel/OK button row. In portrait, the
 * box and button sizes are derived from the screen height, and otherwise from the screen width. In
 * both cases each height is that width times a fixed ratio, so the shapes keep their aspect ratio.
 * Everything is built in the constructor, and callers reach the two buttons through the getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.constant.Constants;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTextView;
import com.talnora.os.utils.BitmapUtil;

/**
 * 继承时候的确定按钮界面
 */
public class DeleteConfirmAgainView extends BaseLinearLayout {
	private LinearLayout container;
	/*----------------------------------标题-------------------------------------*/
	private BaseTextView tittle;
	/*----------------------------------取消按钮-------------------------------------*/
	private BaseButton btnCancel;
	/*----------------------------------确定按钮-------------------------------------*/
	private BaseButton btnOk;

	public DeleteConfirmAgainView(Context context) {
		super(context);
		this.init();
	}

	private void init() {
		this.setGravity(Gravity.CENTER);
		container = new LinearLayout(mContext);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		// Equal padding on all four sides of 0.4 of the text size.
		container.setPadding((int) (mTextSize * 0.4), (int) (mTextSize * 0.4),
				(int) (mTextSize * 0.4), (int) (mTextSize * 0.4));
		int btnw ;
		int btnh ;
		int bgw;
		int bgh;
		// Each height is computed from its own width times the second array entry, e.g. a width of
		// 600 and a ratio of 0.6 give 360, so a change in screen size scales both dimensions
		// together.
		if(isPortrait){
			bgw = (int) (mScreenHeight * Constants.WidgetSize.BG_SMALL_DIALOG[0]);
			bgh = (int) (bgw * Constants.WidgetSize.BG_SMALL_DIALOG[1]);
			container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext,
					"efun_ui_small_dialog_bg", bgw, bgh));
			btnw = (int) (mScreenHeight * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[0]);
			btnh = (int) (btnw * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[1]);
		}else{
			bgw = (int) (mScreenWidth * Constants.WidgetSize.BG_SMALL_DIALOG[0]);
			bgh = (int) (bgw * Constants.WidgetSize.BG_SMALL_DIALOG[1]);
			container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext,
					"efun_ui_small_dialog_bg", bgw, bgh));
			btnw = (int) (mScreenWidth * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[0]);
			btnh = (int) (btnw * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[1]);
		}
		LinearLayout.LayoutParams containerParam = new LinearLayout.LayoutParams(
				bgw, bgh);
		// The container is centered because this outer layout's gravity is CENTER, and the
		// container's fixed size matches the background bitmap.
		this.addView(container, containerParam);
		tittle = new BaseTextView(mContext);
		tittle.setContentDescription("tittle");
		tittle.setText(this.getString("title_inheri_confirm"));
		tittle.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title's own padding is cleared, so this margin alone sets its gap from the top
		// padding.
		titleParams.topMargin = (int) (mTextSize);
		container.addView(tittle,titleParams);
		LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// These margins are shared by all content lines through one params object.
		contentParam.topMargin = (int)(mTextSize);
		contentParam.leftMargin = (int)(mTextSize);
		contentParam.rightMargin = (int)(mTextSize);
		// The array name is the language prefix plus "_delete_confirm_again"; one centered line is
		// added per entry, in order, and an empty array adds none.
		String[] contents = getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(mContext, language + "_delete_confirm_again"));
		if (contents != null && contents.length > 0) {
			for (int i = 0; i < contents.length; i++) {
				BaseTextView content = new BaseTextView(mContext);
				content.setText(contents[i]);
				content.setGravity(Gravity.CENTER_HORIZONTAL);
				content.setIsContent(true);
				// The size is in raw pixels at 0.8 of the base text size, e.g. 20 px becomes 16
				// px.
				content.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(mTextSize*0.8));
				container.addView(content, contentParam);
			}
		}
		LinearLayout btnLayout = new LinearLayout(mContext);
		btnLayout.setContentDescription("btnLayout");
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The cast applies before the multiplication, so a text size of 15.7 gives 15 × 2 = 30 px
		// rather than 31.
		btnLayoutParam.topMargin = (int)mTextSize*2;
		container.addView(btnLayout, btnLayoutParam);
		btnCancel = new BaseButton(mContext);
		btnCancel.setContentDescription("btnCancel");
		btnCancel.setBackgroud("efun_ui_inheri_confirm_cancel");
		// Both buttons share these params: a base width of btnw plus weight 1, so any extra row
		// width is split evenly between them.
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
				btnw, btnh, 1.0f);
		btnLayout.addView(btnCancel, btnParam);
		btnOk = new BaseButton(mContext);
		btnOk.setContentDescription("btnOk");
		btnOk.setBackgroud("efun_ui_inheri_confirm_ok");
		// Added after Cancel, so OK sits on the right.
		btnLayout.addView(btnOk, btnParam);
	}

	public BaseButton getBtnCancel() {
		return btnCancel;
	}

	public BaseButton getBtnOk() {
		return btnOk;
	}

}
