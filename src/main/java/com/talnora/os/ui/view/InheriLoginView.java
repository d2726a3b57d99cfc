/*
 * Builds the small dialog for logging in with an inheritance code: a background frame, a top row
 * with the close button and the centered title, an explanation, an input field for the code, and
 * an OK button. The constructor runs init once, and each size is a screen dimension times a
 * WidgetSize ratio chosen by the inherited index, with margins and padding derived from mTextSize
 * or the field height. The field, the OK button and the close button are exposed through getters,
 * and reading the entered code goes through getEtInheriCode.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.os.constant.Constants.WidgetSize;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTextView;
import com.talnora.os.utils.BitmapUtil;

/**继承登陆
 */
public class InheriLoginView extends BaseLinearLayout{
    private BaseEditText etInheriCode;
    private BaseButton btnOk;
    private BaseButton btnClose;

    public InheriLoginView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        LinearLayout container=new LinearLayout(mContext);//最外层容器
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        int width=(int)(mScreenWidth*WidgetSize.DIALOG_SMALL_WIDTH[index]);//容器宽度
        int height=(int)(mScreenHeight*WidgetSize.DIALOG_SMALL_HEITH[index]);//容器高度

        //容器背景图片
        container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_ui_small_dialog_bg", width, height));
        LinearLayout.LayoutParams containerParam=new LinearLayout.LayoutParams(width, height);
        addView(container, containerParam);

        //关闭按钮
        int closeWidth=(int)(mScreenWidth*WidgetSize.CLOSE_ICON_WIDTH[index]);
        //关闭按钮外容器
        RelativeLayout btnCloseLayout=new RelativeLayout(mContext);
        btnCloseLayout.setContentDescription("btnCloseLayout");
        // The header row has a fixed height of closeWidth + 2 × mTextSize, leaving room for both
        // the close button and the title; for example 40 + 40 = 80 px at mTextSize 20.
        LinearLayout.LayoutParams btnCloseLayoutParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(closeWidth + mTextSize * 2));
        btnCloseLayoutParam.bottomMargin=0;
        container.addView(btnCloseLayout, btnCloseLayoutParam);

        //关闭按钮
        btnClose=new BaseButton(mContext);
        btnClose.setContentDescription("btnClose");
        btnClose.setBackgroud("efun_ui_btn_close");
        RelativeLayout.LayoutParams btnCloseParam=new RelativeLayout.LayoutParams(closeWidth, closeWidth);
        btnCloseParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//与父窗口右对齐
        btnCloseParam.rightMargin=(int)(mTextSize * 0.4);//右边留出总字体宽度的0.4倍
        btnCloseParam.topMargin = (int)(mTextSize * 0.4);//顶部边距
        btnCloseLayout.addView(btnClose, btnCloseParam);

        //标题
        BaseTextView tittle=new BaseTextView(mContext);
        tittle.setContentDescription("tittle");
        tittle.setPadding(0, 0, 0, 0);
        tittle.setText(getString("tittle_inheri_code_login"));
        // The title goes into the RelativeLayout header rather than the vertical container, so it
        // shares a line with the close button and is centered across the whole dialog width.
        RelativeLayout.LayoutParams titleParam=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParam.topMargin = (int)(mTextSize * 0.5);
        btnCloseLayout.addView(tittle, titleParam);

        //继承码登陆说明
        BaseTextView enterCodeExplanation=new BaseTextView(mContext);
        enterCodeExplanation.setGravity(Gravity.START);
        enterCodeExplanation.setText(getString("explanation_inheri_code_login"));
        // The text size is set in raw pixels at 0.8 × mTextSize, and the side margins below
        // truncate mTextSize before doubling it, for example 15 × 2 = 30 px at 15.6.
        enterCodeExplanation.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        LinearLayout.LayoutParams enterCodeExplanationParam=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        enterCodeExplanationParam.setMargins((int) mTextSize * 2, 0, (int) mTextSize * 2, 0);
        container.addView(enterCodeExplanation, enterCodeExplanationParam);

        int etWidth=(int)(mScreenWidth*WidgetSize.EDITTEXT_WIDTH[index]);
        int etHeight=(int)(mScreenHeight*WidgetSize.EDITTEXT_HEIGHT[index]);
        etInheriCode=new BaseEditText(mContext);
        etInheriCode.setContentDescription("etInheriCode");
        // IME_ACTION_DONE makes the soft keyboard show a Done action for this field; what happens
        // when it is pressed depends on any editor-action listener a caller attaches.
        etInheriCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        LinearLayout.LayoutParams etInheriCodeParam=new LinearLayout.LayoutParams(etWidth,etHeight);
        etInheriCodeParam.topMargin=(int)mTextSize;
        // The inner padding is one eighth of the field height on every side, computed with integer
        // division, so an 85 px field gets 10 px rather than 10.6.
        int padding = etHeight/8;
        etInheriCode.setPadding(padding, padding, padding, padding);
        container.addView(etInheriCode,etInheriCodeParam);

        int btn4Width = (int)(mScreenWidth * WidgetSize.BUTTON4_WIDTH[index]);
        int btn4Height = (int)(mScreenHeight * WidgetSize.BUTTON4_HEIGHT[index]);
        btnOk = new BaseButton(mContext);
        btnOk.setContentDescription("btnOk");
        btnOk.setBackgroud("efun_ui_btn1_bg");
        btnOk.setTextImage("efun_ui_text_ok", btn4Width, btn4Height);
        // The OK button is btn4Width by btn4Height, matching the size its text image was built at,
        // and sits mTextSize below the input field.
        LinearLayout.LayoutParams btnParam=new LinearLayout.LayoutParams(btn4Width, btn4Height);
        btnParam.topMargin=(int)mTextSize;
        container.addView(btnOk, btnParam);
    }

    public BaseButton getBtnClose() {
        return btnClose;
    }

    public BaseButton getBtnOk() {
        return btnOk;
    }

    public BaseEditText getEtInheriCode() {
        return etInheriCode;
    }
}
