/*
 * Lays out the start screen on a RelativeLayout: a button with fixed margins from the top-left
 * corner, and an animated start image centred horizontally near the bottom. Both sizes come from
 * the screen dimension that matches the orientation. The start image's looping animation begins
 * during construction. Callers get both views through the getters to attach click handling.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.constant.Constants;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;

public class LoginView extends BaseRelativeLayout{

    private ImageView btnStart;
    private BaseButton btnSupport;
    public LoginView(Context context) {
        super(context);
        init();
    }
    private void init() {


        int wStart,wSupport;
        // Widths scale the screen height in portrait and the screen width in landscape. The
        // heights then follow from each width times its ratio factor.
        if(isPortrait){
            wStart = (int) (mScreenHeight * Constants.WidgetSize.BUTTON_START[0]);
            wSupport = (int) (mScreenHeight * Constants.WidgetSize.BUTTON_SUPPORT[0]);
        }else {
            wStart = (int) (mScreenWidth * Constants.WidgetSize.BUTTON_START[0]);
            wSupport = (int) (mScreenWidth * Constants.WidgetSize.BUTTON_SUPPORT[0]);
        }
        int hStart = (int) (wStart * Constants.WidgetSize.BUTTON_START[1]);
        int hSupport = (int) (wSupport * Constants.WidgetSize.BUTTON_SUPPORT[1]);

        //支援按钮，左上角
        btnSupport = new BaseButton(mContext);
        btnSupport.setContentDescription("btnDataInheri");
        btnSupport.setBackgroud("efun_ui_btn1_bg");
        btnSupport.setTextImage("efun_ui_text_data_inheri", wSupport, wSupport);
        RelativeLayout.LayoutParams btnSupportParam = new  RelativeLayout.LayoutParams(wSupport, hSupport);
        btnSupportParam.leftMargin = (int) (mTextSize * 1.5);
        if (isPortrait) {
            btnSupportParam.topMargin = (int) (mTextSize * 3);
        }else {
            btnSupportParam.topMargin = (int) (mTextSize * 1.5);
        }
        addView(btnSupport, btnSupportParam);

        //开始按钮
        btnStart = new ImageView(mContext);
        btnStart.setContentDescription("btnStart");
        btnStart.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_start_animate"));
        RelativeLayout.LayoutParams btnStartParam = new  RelativeLayout.LayoutParams(wStart,hStart);
        btnStartParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnStartParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Both orientations measure this margin from the screen height: a third in portrait and a
        // fifth in landscape. For example, 1920 / 3 = 640 px above the bottom edge.
        if (isPortrait) {
            btnStartParam.bottomMargin = mScreenHeight / 3;
        }else {
            btnStartParam.bottomMargin = mScreenHeight / 5;
        }
        addView(btnStart, btnStartParam);

        //开始动画
        AnimationDrawable anim = (AnimationDrawable) btnStart.getBackground();
        anim.setOneShot(false);
        // AnimationDrawable.start does nothing while the animation is already running, so stopping
        // first makes it restart from frame one. setOneShot(false) keeps it looping.
        if(anim.isRunning()){
            anim.stop();
        }
        anim.start();

    }

    public ImageView getBtnStart() {
        return btnStart;
    }
    public BaseButton getBtnSupport() {
        return btnSupport;
    }
}
