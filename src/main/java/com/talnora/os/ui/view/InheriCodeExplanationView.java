/*
 * Builds the large dialog that explains inheritance codes: an orientation-specific background, a
 * title, one text line per entry of a language-specific string array, and a bottom row with cancel
 * and publish-code buttons. The constructor runs init once, and sizes are screen dimensions times
 * WidgetSize ratios picked by the inherited index. The number of explanation lines is not fixed
 * but follows the resource array's length. The two buttons are exposed through getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.constant.Constants.WidgetSize;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTextView;
import com.talnora.os.utils.BitmapUtil;

/**继承码说明
 */
public class InheriCodeExplanationView extends BaseLinearLayout{
    private BaseButton btnCancel;
    private BaseButton btnInheri;

    public InheriCodeExplanationView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);

        //按钮宽度高度
        int btn1Width=(int)(mScreenWidth*WidgetSize.BUTTON1_WIDTH[index]);
        // btnHeight sets both the gap above the title and the height of each bottom button, so the
        // title starts one button-height below the top of the frame.
        int btnHeight=(int)(mScreenHeight*WidgetSize.BUTTON1_HEITH[index]);//按钮高度

        LinearLayout container=new LinearLayout(mContext);//最外层容器
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);

        int width=(int)(mScreenWidth*WidgetSize.DIALOG_BIG_WIDTH[index]);//容器宽度
        int height=(int)(mScreenHeight*WidgetSize.DIALOG_BIG_HEITH[index]);//容器高度

        //容器背景图片
        if(isPortrait){//竖屏
            container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_ui_dialog_protrait", width, height));//竖屏
        }else{//横屏
            container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_ui_dialog_landscape", width, height));//横屏
        }
        LinearLayout.LayoutParams containerParam=new LinearLayout.LayoutParams(width, height);
        int margin=(int)(mTextSize*2);
        // Padding of 2 × mTextSize on the left and right narrows every child, so MATCH_PARENT
        // content lines are width − 4 × mTextSize wide, for example 864 − 80 = 784 px at mTextSize
        // 20.
        container.setPadding(margin, 0, margin, 0);
        addView(container, containerParam);

        //标题
        BaseTextView tittle=new BaseTextView(mContext);
        tittle.setContentDescription("tittle");
        tittle.setText(getString("title_inheri_code_explanantion"));
        LinearLayout.LayoutParams titleParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParam.topMargin=btnHeight;
        container.addView(tittle, titleParam);
        LinearLayout.LayoutParams contentParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(isPortrait){
            contentParam.topMargin=(int)mTextSize;
        }else{
            contentParam.topMargin=(int)(mTextSize*0.5);
        }
        // The array name is built from the inherited language prefix, so a language of "en" looks
        // up "en_inheri_code_explanation", and each language needs its own array resource.
        String[] contents=getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, language+"_inheri_code_explanation"));
        // An empty array adds no lines, leaving the title directly above the button row; every
        // line that is added shares the same contentParam, so each one gets the same
        // orientation-dependent top margin.
        if(contents!=null && contents.length>0){
            for(String text:contents){
                BaseTextView content=new BaseTextView(mContext);
                content.setText(text);
                content.setGravity(Gravity.START);
                content.setIsContent(true);
                content.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(mTextSize*0.9));
                container.addView(content, contentParam);
            }
        }

        LinearLayout btnLayout=new LinearLayout(mContext);
        btnLayout.setContentDescription("btnLayout");
        // The button row is MATCH_PARENT in height, so it takes the vertical space left under the
        // text, and CENTER gravity places the buttons in the middle of that space.
        LinearLayout.LayoutParams btnLayoutParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER);
        container.addView(btnLayout, btnLayoutParam);

        //按钮
        int btnWidth=(int)(mScreenWidth*WidgetSize.BUTTON1_WIDTH[index]);
        int btnHeith=(int)(mScreenHeight*WidgetSize.BUTTON1_HEITH[index]);//取消和发行按钮高度
        btnCancel=new BaseButton(mContext);
        btnCancel.setContentDescription("btnCancel");
        btnCancel.setBackgroud("efun_ui_btn1_bg");
        btnCancel.setTextImage("efun_ui_text_cancel", btnWidth, btnHeith);
        // Width 0 with weight 1 makes the two buttons split the row width equally; in a 784 px row
        // each one is 392 px wide and btnHeight tall.
        LinearLayout.LayoutParams btnParam=new LinearLayout.LayoutParams(0,btnHeight,1);
        btnLayout.addView(btnCancel, btnParam);

        btnInheri=new BaseButton(mContext);
        btnInheri.setContentDescription("btnInheri");
        btnInheri.setBackgroud("efun_ui_btn1_bg");
        btnInheri.setTextImage("efun_ui_text_publish_code", btnWidth, btnHeith);
        btnLayout.addView(btnInheri, btnParam);
    }

    public BaseButton getBtnCancel() {
        return btnCancel;
    }

    public BaseButton getBtnInheri() {
        return btnInheri;
    }

}
