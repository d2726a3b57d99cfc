/*
 * Builds the support panel: a titled Container holding two stacked buttons. Both buttons reuse the
 * start-button size factors, with width taken from the screen height in portrait and the screen
 * width in landscape, and height from that width. The Container supplies the close button.
 * getBtnClose forwards to it, and the two getters expose the stacked buttons for click handling.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.os.constant.Constants;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.Container;

public class SupportView extends BaseLinearLayout {
    private Container container;
    private BaseButton btnReset;
    private BaseButton btnClose;
    private BaseButton btnInheri;

    public SupportView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        int btnw, btnh;
        // For example, a factor of 0.5 on a 720 px dimension gives a 360 px wide button. Its
        // height is that width times the ratio factor.
        if (isPortrait) {
            btnw = (int) (mScreenHeight * Constants.WidgetSize.BUTTON_START[0]);
            btnh = (int) (btnw * Constants.WidgetSize.BUTTON_START[1]);
        } else {
            btnw = (int) (mScreenWidth * Constants.WidgetSize.BUTTON_START[0]);
            btnh = (int) (btnw * Constants.WidgetSize.BUTTON_START[1]);
        }
        container = new Container(mContext);
        LinearLayout.LayoutParams containerParam = new LinearLayout.LayoutParams(container.getBgw(), container.getBgh());
        addView(container, containerParam);

        container.setTittleText(getString("title_support"));

        btnInheri = new BaseButton(mContext);
        btnInheri.setContentDescription("btnInheri");
        btnInheri.setBackgroud("efun_ui_btn_inheri");
        LinearLayout.LayoutParams btnInheriParam = new LinearLayout.LayoutParams(btnw, btnh);
        // The first button sits two text sizes below the title and the second sits one text size
        // below the first, which separates the title from the button stack.
        btnInheriParam.topMargin = (int) (mTextSize * 2);
        container.addView(btnInheri, btnInheriParam);


        btnReset = new BaseButton(mContext);
        btnReset.setContentDescription("btnReset");
        btnReset.setBackgroud("efun_ui_btn_reset");
        LinearLayout.LayoutParams btnResetParams = new LinearLayout.LayoutParams(btnw, btnh);
        btnResetParams.topMargin = (int) (mTextSize);
        container.addView(btnReset, btnResetParams);

    }

    public BaseButton getBtnClose() {
        return container.getBtnClose();
    }

    public BaseButton getBtnInheri() {
        return btnInheri;
    }

    public BaseButton getBtnReset() {
        return btnReset;
    }
}
