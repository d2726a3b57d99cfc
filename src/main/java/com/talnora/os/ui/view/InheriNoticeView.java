/*
 * Builds a centred notice panel inside a Container: a title, one text block per entry of a
 * localized string array, and a confirm button under them. The constructor does all of the layout
 * through init, so the views returned by getBtnOk and getBtnClose exist as soon as construction
 * returns. Callers attach click handling through those two getters. The close button belongs to
 * the Container; this class only hands it out.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.constant.Constants;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTextView;
import com.talnora.os.ui.view.base.Container;

public class InheriNoticeView extends BaseLinearLayout {
    private Container container;
    private BaseButton btnOk;
    public InheriNoticeView(Context context) {
        super(context);
        init();
    }
    private void init() {
        setGravity(Gravity.CENTER);
        int btnw,btnh;
        // Button width follows the screen height in portrait and the screen width in landscape,
        // scaled by the first factor. The height is that width times the second factor, so the
        // aspect ratio is the same in both orientations. For example, a factor of 0.4 on a 1080 px
        // dimension gives a button 432 px wide.
        if (isPortrait) {
             btnw = (int) (mScreenHeight * Constants.WidgetSize.BUTTON_INHERI_NOTICE[0]);
             btnh = (int) (btnw * Constants.WidgetSize.BUTTON_INHERI_NOTICE[1]);
        } else {
            btnw = (int) (mScreenWidth * Constants.WidgetSize.BUTTON_INHERI_NOTICE[0]);
            btnh = (int) (btnw * Constants.WidgetSize.BUTTON_INHERI_NOTICE[1]);
        }
        container = new Container(mContext);
        // The container is sized by its own background dimensions, so this view centres it and
        // does not stretch it.
        LinearLayout.LayoutParams containerParam = new LinearLayout.LayoutParams(container.getBgw(), container.getBgh());
        addView(container, containerParam);

        container.setTittleText(getString("title_inheri_notice"));

        // Full width, height fits the text.
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Portrait gets a top margin of one full text size, and landscape gets half of it.
        if (isPortrait) {
            contentParam.topMargin = (int) mTextSize;
        } else {
            contentParam.topMargin = (int) (mTextSize * 0.5);
        }
        contentParam.leftMargin = (int) (mTextSize);
        contentParam.rightMargin = (int) (mTextSize);
        // The array is looked up by name with the inherited language prefix, so each supported
        // language needs its own <language>_inheri_notice array resource.
        String contents[] = getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, language+"_inheri_notice"));
        if (contents != null && contents.length > 0) {
            for (int i = 0; i < contents.length; i++) {
                // Only the first entry keeps the default content colour, and every later entry is
                // drawn in red. All entries share one LayoutParams object, so they all get the
                // same margins.
                if (i < 1) {
                    BaseTextView content = new BaseTextView(mContext);
                    content.setText(contents[i]);
                    content.setGravity(Gravity.START);
                    content.setIsContent(true);
                    container.addView(content, contentParam);
                }else {
                    BaseTextView content = new BaseTextView(mContext);
                    content.setText(contents[i]);
                    content.setGravity(Gravity.START);
                    content.setIsContent(true);
                    content.setTextColor(Color.RED);
                    container.addView(content, contentParam);
                }
            }
        }

        btnOk = new BaseButton(mContext);
        btnOk.setContentDescription("btnOk_Inheri");
        btnOk.setBackgroud("efun_ui_btn_inheri_ok");
        LinearLayout.LayoutParams btnOkParam = new LinearLayout.LayoutParams(btnw, btnh);
        btnOkParam.topMargin =  (int) mTextSize;
        container.addView(btnOk,btnOkParam);

    }

    public BaseButton getBtnOk() {
        return btnOk;
    }

    public BaseButton getBtnClose() {
        return container.getBtnClose();
    }
}
