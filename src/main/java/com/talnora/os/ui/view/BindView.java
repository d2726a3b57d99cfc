/*
 * Builds the bind-explanation dialog: a sized, orientation-specific background box holding a close
 * button, a title, one text line per entry of a localized string array, and a row of login
 * buttons. The buttons come from the beans returned by EfunLoginUtil's getThirdLoginBeans(), so
 * which of Google, Twitter and Facebook appear, and in what order, depends on that list when the
 * view is constructed. The whole tree is built once in the constructor. Callers use the getters to
 * reach the buttons and attach behaviour.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.ThirdLoginBean;
import com.talnora.os.constant.Constants;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTextView;
import com.talnora.os.utils.BitmapUtil;
import com.talnora.os.utils.EfunLoginUtil;

/**
 * 绑定说明界面
 */
public class BindView extends BaseLinearLayout {
	/*----------------------------------关闭按钮-------------------------------------*/
	private BaseButton btnClose;
	/*----------------------------------google登录-------------------------------------*/
	private BaseButton btnGoogle;
	/*----------------------------------Twitter登录-------------------------------------*/
	private BaseButton btnTwitter;
	
	/*----------------------------------Facebook登录-------------------------------------*/
	private BaseButton btnFacebook;

	public BindView(Context context) {
		super(context);
		this.init();
	}

	private void init() {
		this.setGravity(Gravity.CENTER);
		LinearLayout container = new LinearLayout(mContext);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		container.setOrientation(LinearLayout.VERTICAL);
		// Both the background bitmap and the container's layout params use this same width and
		// height, so the image matches the box; each is the screen dimension times a fraction
		// picked by the inherited index, e.g. a 1080 px width and a 0.8 fraction give 864 px.
		int width = (int) (mScreenWidth * Constants.WidgetSize.DIALOG_BIG_WIDTH[index]);
		int height = (int) (mScreenHeight * Constants.WidgetSize.DIALOG_BIG_HEITH[index]);
		if (isPortrait) {
			container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext,
					"efun_ui_dialog_protrait", width, height));
		} else {
			container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext,
					"efun_ui_dialog_landscape", width, height));
		}
		
		LinearLayout.LayoutParams containerParam = new LinearLayout.LayoutParams(
				width, height);
		// Twice the text size, used only as the content lines' side margins and, in portrait,
		// their top margin.
		int margin = (int) (mTextSize*2);
	
		this.addView(container, containerParam);
		int closeWidth = (int) (mScreenWidth * Constants.WidgetSize.CLOSE_ICON_WIDTH[index]);
		RelativeLayout btnCloseLayout = new RelativeLayout(mContext);
		btnCloseLayout.setContentDescription("btnCloseLayout");
		LinearLayout.LayoutParams btnCloseLayoutParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The close row spans the full width, so ALIGN_PARENT_RIGHT below pins the square close
		// button to the dialog's right edge.
		container.addView(btnCloseLayout,btnCloseLayoutParam);
		btnClose = new BaseButton(mContext);
		btnClose.setContentDescription("btnClose");
		btnClose.setBackgroud("efun_ui_btn_close");
		RelativeLayout.LayoutParams btnCloseParam = new RelativeLayout.LayoutParams(closeWidth,
				closeWidth);
		btnCloseParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Right and top offsets are 0.4 of the text size, e.g. a 20 px text size gives 8 px.
		btnCloseParam.rightMargin = (int) (mTextSize*0.4);
		btnCloseParam.topMargin = (int) (mTextSize*0.4);
		btnCloseLayout.addView(btnClose, btnCloseParam);
		BaseTextView tittle = new BaseTextView(mContext);
		tittle.setContentDescription("tittle");
		tittle.setText(this.getString("title_bind_explanation"));
		LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		container.addView(tittle, titleParam);
		// One params object is shared by every content line, so they all get the same margins.
		LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if(isPortrait){
			contentParam.setMargins(margin, margin, margin, 0);
		}else{
			contentParam.setMargins(margin, (int)mTextSize, margin, 0);
		}
		// The array name is the inherited language prefix plus a fixed suffix, e.g. "en" looks up
		// "en_bind_explanation".
		String[] contents = getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(mContext, language + "_bind_explanation"));
		// One text view per array entry, added in array order; an empty array adds no lines.
		if (contents != null && contents.length > 0) {
			for (int i = 0; i < contents.length; i++) {
				BaseTextView content = new BaseTextView(mContext);
				content.setText(contents[i]);
				content.setGravity(Gravity.START);
				content.setIsContent(true);
				container.addView(content, contentParam);
			}
		}
		// As the last child with MATCH_PARENT height, the button row takes the height left below
		// the text, and its CENTER gravity centers the buttons in that space.
		LinearLayout btnLayout = new LinearLayout(mContext);
		btnLayout.setPadding((int) mTextSize, 0, (int) mTextSize, 0);
		LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.setGravity(Gravity.CENTER);
		container.addView(btnLayout, btnLayoutParam);
		
		int btnWidth = (int)(mScreenWidth*Constants.WidgetSize.BUTTON1_WIDTH[index]);
		int btnHeith = (int)(mScreenHeight*Constants.WidgetSize.BUTTON1_HEITH[index]);
		// Width 0 with weight 1 makes every button take an equal share of the row, e.g. three
		// buttons each take a third of the padded width; the same params object is reused for all
		// of them.
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(0,
				btnHeith, 1.0f);
		// With a null list no button is created and the three login getters return null; buttons
		// appear left to right in list order, and a bean repeating a type adds a second button
		// while the field keeps only the last one.
		if (EfunLoginUtil.getInstance().getThirdLoginBeans() != null) {
			for (ThirdLoginBean bean : EfunLoginUtil.getInstance().getThirdLoginBeans()) {
				// A string switch throws NullPointerException on a null value, so each bean's
				// login type must be non-null; any other unmatched value is logged and skipped.
				switch (bean.getLoginType()){
				case "google":
					btnGoogle = new BaseButton(mContext);
					btnGoogle.setContentDescription("btnGoogle");
					btnGoogle.setBackgroud("efun_ui_btn1_bg");
					btnGoogle.setTextImage("efun_ui_text_google", btnWidth, btnHeith);
					btnLayout.addView(btnGoogle, btnParam);
					break;
				case "twitter":
					btnTwitter = new BaseButton(mContext);
					btnTwitter.setContentDescription("btnTwitter");
					btnTwitter.setBackgroud("efun_ui_btn1_bg");
					btnTwitter.setTextImage("efun_ui_text_twitter", btnWidth, btnHeith);
					btnLayout.addView(btnTwitter, btnParam);
					break;
				case "facebook":
					btnFacebook = new BaseButton(mContext);
					btnFacebook.setContentDescription("btnFacebook");
					btnFacebook.setBackgroud("efun_ui_btn1_bg");
					btnFacebook.setTextImage("efun_ui_text_facebook", btnWidth, btnHeith);
					btnLayout.addView(btnFacebook, btnParam);
					break;
				default:
					EfunLogUtil.logI("未识别的第三方登录方式");
					break;
				}
			}
		}
	}

	/**
	 * Returns null unless a "google" bean was in the list at construction, so callers must check
	 * before attaching a listener; the Twitter and Facebook getters behave the same way.
	 */
	public BaseButton getBtnGoogle() {
		return btnGoogle;
	}

	public BaseButton getBtnTwitter() {
		return btnTwitter;
	}

	public BaseButton getBtnFacebook() {
		return btnFacebook;
	}

	public BaseButton getBtnClose() {
		return btnClose;
	}

}
