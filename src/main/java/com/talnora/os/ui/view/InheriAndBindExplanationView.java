/*
 * Builds the data-inheritance and binding explanation dialog: an orientation-specific background
 * box with horizontal padding, a title, one text line per localized string entry, and a
 * Cancel/Inherit button row. The box size uses the same index-selected big-dialog fractions as the
 * bind-explanation dialog. The BUTTON3 height sets both the title's top gap and the buttons'
 * height. Everything is built once in the constructor.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.constant.Constants;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTextView;
import com.talnora.os.utils.BitmapUtil;

/**
 * 数据继承和绑定说明界面
 */
public class InheriAndBindExplanationView extends BaseLinearLayout {
	/*---------------------取消按钮-------------------------*/
	private BaseButton btnCancel;
	/*---------------------数据继承按钮-------------------------*/
	private BaseButton btnInheri;

	public InheriAndBindExplanationView(Context context) {
		super(context);
		this.init();
	}

	private void init() {
		this.setGravity(Gravity.CENTER);
		// btn3Height is reused as the title's top margin and as the height of both buttons;
		// btn3Width is computed but not used below.
		int btn3Width = (int) (mScreenWidth * Constants.WidgetSize.BUTTON3_WIDTH[index]);
		int btn3Height = (int) (mScreenHeight * Constants.WidgetSize.BUTTON3_HEIGHT[index]);
		LinearLayout container = new LinearLayout(mContext);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		container.setOrientation(LinearLayout.VERTICAL);
		int width = (int) (mScreenWidth * Constants.WidgetSize.DIALOG_BIG_WIDTH[index]);
		int height = (int) (mScreenHeight * Constants.WidgetSize.DIALOG_BIG_HEITH[index]);
		if(isPortrait){
			container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_ui_dialog_protrait", width, height));
		}else{
			container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_ui_dialog_landscape", width, height));
		}
		LinearLayout.LayoutParams containerParam = new LinearLayout.LayoutParams(
				width, height);
		int margin = (int) (mTextSize * 2);
		// The side padding is twice the text size and applies to every child, so the content lines
		// need no side margins of their own.
		container.setPadding(margin, 0, margin, 0);
		this.addView(container, containerParam);
		BaseTextView tittle = new BaseTextView(mContext);
		tittle.setContentDescription("tittle");
		tittle.setText(this.getString("title_bind_inheri_explanation"));
		LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title's top gap equals the button height, e.g. 120 px when the button is 120 px
		// tall.
		titleParam.topMargin = btn3Height;
		container.addView(tittle, titleParam);
		LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Portrait gives each line a gap of twice the text size, and landscape a gap of one text
		// size.
		if(isPortrait){
			contentParam.topMargin = (int) mTextSize * 2;
		}else{
			contentParam.topMargin = (int) mTextSize;
		}
		// The array name is the language prefix plus "_data_inheri"; one left-aligned line is
		// added per entry, in order, and an empty array adds none.
		String[] contents = getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(mContext, language + "_data_inheri"));
		if (contents != null && contents.length > 0) {
			for (int i = 0; i < contents.length; i++) {
				BaseTextView content = new BaseTextView(mContext);
				content.setText(contents[i]);
				content.setGravity(Gravity.START);
				content.setIsContent(true);
				container.addView(content, contentParam);
			}
		}
		LinearLayout btnLayout = new LinearLayout(mContext);
		// As the last child with MATCH_PARENT height, the row fills the remaining height and
		// centers the buttons vertically.
		LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.setGravity(Gravity.CENTER);
		container.addView(btnLayout, btnLayoutParam);
		int btnWidth = (int)(mScreenWidth*Constants.WidgetSize.BUTTON1_WIDTH[index]);
		int btnHeith = (int)(mScreenHeight*Constants.WidgetSize.BUTTON1_HEITH[index]);
		
		btnCancel = new BaseButton(mContext);
		btnCancel.setContentDescription("btnCancel");
		btnCancel.setBackgroud("efun_ui_btn1_bg");
		btnCancel.setTextImage("efun_ui_text_cancel", btnWidth, btnHeith);
		// Width 0 with weight 1 splits the row evenly between the two buttons; their height is
		// btn3Height, while the text images are sized from the BUTTON1 dimensions.
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(0,
				btn3Height, 1.0f);
		btnLayout.addView(btnCancel, btnParam);
		btnInheri = new BaseButton(mContext);
		btnInheri.setContentDescription("btnInheri");
		btnInheri.setBackgroud("efun_ui_btn1_bg");
		btnInheri.setTextImage("efun_ui_text_data_inheri", btnWidth, btnHeith);
		btnLayout.addView(btnInheri, btnParam);
	}

	/**
	 * Both getters return buttons created in the constructor, so they are non-null once the view
	 * exists.
	 */
	public BaseButton getBtnCancel() {
		return btnCancel;
	}

	public BaseButton getBtnInheri() {
		return btnInheri;
	}

}
