/*
 * Builds the small confirmation dialog shown before inheriting: a Container with a title and its
 * close row hidden, one text line per entry of a language-specific string array, and a row with
 * cancel and OK buttons. The constructor runs init once, and the Container's own title and
 * close-row handling is used instead of a hand-built header. Button sizes come from
 * BUTTON_INHERI_CONFIRM, which gives a screen-based width and a height-to-width factor. The two
 * buttons are exposed through getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.constant.Constants.WidgetSize;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTextView;
import com.talnora.os.ui.view.base.Container;
import com.talnora.os.utils.BitmapUtil;

/**继承确认提示
 */
public class InheriConfirmView extends BaseLinearLayout{
    private BaseButton btnCancel;
    private BaseButton btnOk;
    private Container container;

    public InheriConfirmView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        int btnw;
        int btnh;
        // The width ratio is applied to the screen height in portrait and to the screen width in
        // landscape, and the height is a fraction of that width, so the buttons keep their
        // proportions; a ratio of 0.3 and a factor of 0.4 on 1000 px give 300 × 120.
        if(isPortrait){//竖屏
            btnw=(int)(mScreenHeight*WidgetSize.BUTTON_INHERI_CONFIRM[0]);//按钮宽度
            btnh=(int)(btnw*WidgetSize.BUTTON_INHERI_CONFIRM[1]);//按钮高度
        }else{
            btnw=(int)(mScreenWidth*WidgetSize.BUTTON_INHERI_CONFIRM[0]);//按钮宽度
            btnh=(int)(btnw*WidgetSize.BUTTON_INHERI_CONFIRM[1]);//按钮高度
        }

        int width=(int)(mScreenWidth*WidgetSize.DIALOG_SMALL_WIDTH[index]);//容器宽度
        int height=(int)(mScreenHeight*WidgetSize.DIALOG_SMALL_HEITH[index]);//容器高度

        container=new Container(mContext);
        container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_ui_small_dialog_bg", width, height));
        LinearLayout.LayoutParams containerParam=new LinearLayout.LayoutParams(width, height);

        addView(container, containerParam);
        container.setTittleText(getString("title_inheri_confirm"));
        // GONE removes the close row from layout entirely, so the first content line moves up
        // under the title instead of leaving an empty gap.
        container.getBtnCloseLayout().setVisibility(View.GONE);
        LinearLayout.LayoutParams contentParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParam.topMargin=(int)mTextSize;
        contentParam.leftMargin=(int)mTextSize;
        contentParam.rightMargin=(int)mTextSize;
        // The resource name is the language prefix plus "_inheri_confirm"; if the array is empty,
        // no text lines are added and the button row follows the title.
        String[] contents=getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, language+"_inheri_confirm"));
        if(contents!=null && contents.length>0){
            for(String text:contents){
                BaseTextView content=new BaseTextView(mContext);
                content.setText(text);
                content.setIsContent(true);
                content.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(mTextSize*0.8));
                content.setGravity(Gravity.START);
                container.addView(content, contentParam);
            }
        }

        LinearLayout btnLayout=new LinearLayout(mContext);
        btnLayout.setContentDescription("btnLayout");
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams btnLayoutParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The cast applies before the doubling, so at mTextSize 15.6 the row sits 15 × 2 = 30 px
        // below the text.
        btnLayoutParam.topMargin=(int)mTextSize*2;
        container.addView(btnLayout, btnLayoutParam);

        btnCancel=new BaseButton(mContext);
        btnCancel.setContentDescription("btnCancel");
        btnCancel.setBackgroud("efun_ui_inheri_confirm_cancel");
        // Each button starts at btnw wide, and weight 1 shares out any leftover row width equally;
        // a 600 px row with btnw 200 gives each button 100 px more, 300 in total.
        LinearLayout.LayoutParams btnParam=new LinearLayout.LayoutParams(btnw,btnh,1);
        btnLayout.addView(btnCancel,btnParam);

        btnOk=new BaseButton(mContext);
        btnOk.setContentDescription("btnOk");
        btnOk.setBackgroud("efun_ui_inheri_confirm_ok");
        btnLayout.addView(btnOk, btnParam);
    }

    public BaseButton getBtnCancel() {
        return btnCancel;
    }

    public BaseButton getBtnOk() {
        return btnOk;
    }


}
