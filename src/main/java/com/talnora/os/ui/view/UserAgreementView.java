/*
 * Shows the user-agreement dialog over a semi-transparent backdrop: a title, a fixed-size web view
 * for the agreement text, and a row with disagree and agree buttons. Every size is a fraction of
 * the screen width or height taken from Constants arrays at the inherited index, so one index
 * selects a consistent set. The layout mirrors PrivateExplanationView, but this view passes false
 * to BaseWebView. Callers get the two buttons through the getters to act on the user's choice.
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
import com.talnora.os.ui.view.base.BaseWebView;

public class UserAgreementView extends BaseLinearLayout {

    private BaseButton btnDisagree, btnAgree;
    public UserAgreementView(Context context) {
        super(context);
        init(context);
    }
    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // The colour is looked up by resource name. Lowering the background's alpha to 200 of 255
        // afterwards leaves about 78% opacity.
        setBackgroundColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_userAgreement_color")));
        getBackground().setAlpha(200);
        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        // The column width is a fraction of the screen width. The title, the web view, and the
        // button row, through MATCH_PARENT, all line up with it.
        int width = (int) (mScreenWidth * Constants.WidgetSize.WEBVIEW_WIDTH[index]);
        LinearLayout.LayoutParams containerParam = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(container, containerParam);


        //标题
        BaseTextView title = new BaseTextView(context);
        title.setContentDescription("title");
        title.setText(getString( "title_user_agreement"));
        title.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_tittle_user_agreement_color")));
           container.addView(title);
         //内容
        BaseWebView content = new BaseWebView(mContext, false);
        content.setContentDescription("userAgreement-content");
        // The web view height is a fraction of the screen height, so the agreement text scrolls
        // inside a fixed box instead of growing the dialog.
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(width, (int) (mScreenHeight * Constants.WidgetSize.WEBVIEW_HEIGHT[index]));
        contentParam.topMargin = (int) (mTextSize * 0.5);


        container.addView(content, contentParam);
          //按钮
        LinearLayout btnLinearLayout = new LinearLayout(mContext);
        btnLinearLayout.setContentDescription("btn-Container-LinearLayout");
        // These values size only the text images drawn on the buttons. The weights below decide
        // the buttons' real widths.
        int btnWidth = (int) (mScreenWidth * Constants.WidgetSize.BUTTON1_WIDTH[index]);
        int btnHeith = (int) (mScreenHeight * Constants.WidgetSize.BUTTON1_HEITH[index]);
        int margin = (width - btnWidth)/3;
        LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, btnHeith);
        btnLayoutParam.topMargin = (int) (mTextSize);
        container.addView(btnLinearLayout, btnLayoutParam);

          btnDisagree = new BaseButton(mContext);
          btnDisagree.setContentDescription("btnDisagree");
          btnDisagree.setBackgroud("efun_ui_btn1_bg");
          btnDisagree.setTextImage("efun_ui_text_disagree", btnWidth, btnHeith);
          // A zero width with equal weight 1 gives each button half the row. The same params
          // object serves both buttons.
          LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(0, btnHeith, 1);
          btnLinearLayout.addView(btnDisagree, btnParam);

          btnAgree = new BaseButton(mContext);
          btnAgree.setContentDescription("btnAgree");
          btnAgree.setBackgroud("efun_ui_btn1_bg");
          btnAgree.setTextImage("efun_ui_text_agree", btnWidth, btnHeith);
          btnLinearLayout.addView(btnAgree, btnParam);

    }

    public BaseButton getBtnDisagree() {
        return btnDisagree;
    }

    public BaseButton getBtnAgree() {
        return btnAgree;
    }
}
