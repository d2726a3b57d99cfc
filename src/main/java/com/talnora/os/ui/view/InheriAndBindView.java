/*
 * Builds a centered dialog for binding and inheriting an account: a large orientation-specific
 * background frame, a close button pinned top-right, a title, then a fixed-width column holding
 * the enter-code button and its explanation text. The constructor runs init once, and every size
 * comes from the inherited screen width or height multiplied by a WidgetSize ratio picked with the
 * inherited index, while margins scale with mTextSize. Callers reach the close and enter-code
 * buttons only through the getters, because init keeps no other reference to them.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.os.constant.Constants.WidgetSize;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTextView;
import com.talnora.os.utils.BitmapUtil;

/**绑定继承
 */
public class InheriAndBindView extends BaseLinearLayout{
    private BaseButton btnEnterCode;//一键入码
    private BaseButton btnGoogle;
    private BaseButton btnTwitter;
    private BaseButton btnFacebook;
    private BaseButton btnClose;//关闭按钮

    public InheriAndBindView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        LinearLayout container = new LinearLayout(mContext);//最外层容器
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        // Each WidgetSize array is indexed by the inherited index, and the product is truncated to
        // whole pixels; for example a 1080 px wide screen with a ratio of 0.8 gives a width of
        // 864.
        int width=(int)(mScreenWidth*WidgetSize.DIALOG_BIG_WIDTH[index]);//容器宽度
        int height=(int)(mScreenHeight*WidgetSize.DIALOG_BIG_HEITH[index]);//容器高度

        //容器背景图片
        if(isPortrait){//竖屏
            // The drawable is built with the same width and height that the container's layout
            // params use below, so the background image and the frame match in size.
            container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_ui_dialog_protrait", width, height));//竖屏
        }else{//横屏
            container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_ui_dialog_landscape", width, height));//横屏
        }
        LinearLayout.LayoutParams containerParam=new LinearLayout.LayoutParams(width, height);
        addView(container, containerParam);

        //关闭按钮布局
        int closeWidth=(int)(mScreenWidth*WidgetSize.CLOSE_ICON_WIDTH[index]);
        //关闭按钮外容器
        RelativeLayout btnCloseLayout=new RelativeLayout(mContext);
        btnCloseLayout.setContentDescription("btnCloseLayout");
        // The close row is a RelativeLayout spanning the full container width, so
        // ALIGN_PARENT_RIGHT can push the button to the frame's right edge while the row stays
        // only as tall as the button plus its top margin.
        LinearLayout.LayoutParams btnCloseLayoutParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(btnCloseLayout, btnCloseLayoutParam);

        //关闭按钮
        btnClose=new BaseButton(mContext);
        btnClose.setContentDescription("btnClose");
        btnClose.setBackgroud("efun_ui_btn_close");
        RelativeLayout.LayoutParams btnCloseParam=new RelativeLayout.LayoutParams(closeWidth, closeWidth);
        btnCloseParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//与父窗口右对齐
        // Margins follow the text size rather than the screen size; with mTextSize 30 both the
        // right and top margins come to (int)12.0 = 12 px.
        btnCloseParam.rightMargin=(int)(mTextSize*0.4);//右边留出总字体宽度的0.4倍
        btnCloseParam.topMargin=(int)(mTextSize*0.4);//顶部边距
        btnCloseLayout.addView(btnClose, btnCloseParam);

        //标题
        BaseTextView tittle=new BaseTextView(mContext);
        tittle.setContentDescription("tittle");
        tittle.setText(getString("title_bind_inheri"));
        LinearLayout.LayoutParams titleParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(tittle, titleParam);

        //继承和绑定整体布局
        int btn2Width=(int)(mScreenWidth*WidgetSize.BUTTON2_WIDTH[index]);
        int btn2Height=(int)(mScreenHeight*WidgetSize.BUTTON2_HEIGHT[index]);//一键入码高度
        LinearLayout contentContainer=new LinearLayout(mContext);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        // The column is exactly btn2Width wide, and its children use MATCH_PARENT, so the
        // enter-code button and the explanation text both take that width.
        LinearLayout.LayoutParams contentContainerParams=new LinearLayout.LayoutParams(btn2Width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A portrait dialog is taller, so the gap above the button column is 2 × mTextSize there
        // and 1.5 × mTextSize in landscape (60 versus 45 px at mTextSize 30).
        if(isPortrait){
            contentContainerParams.topMargin=(int)(mTextSize*2);
        }else{
            contentContainerParams.topMargin=(int)(mTextSize*1.5);
        }

        container.addView(contentContainer, contentContainerParams);

        //一键入码按钮
        btnEnterCode=new BaseButton(mContext);
        btnEnterCode.setContentDescription("btnEnterCode");
        btnEnterCode.setBackgroud("efun_ui_btn_game_start");
        // The text image is sized to btn2Width by btn2Height, the same size the button ends up
        // with, because MATCH_PARENT in the column resolves to btn2Width and the height param is
        // btn2Height.
        btnEnterCode.setTextImage("efun_ui_text_enter_code", btn2Width, btn2Height);
        LinearLayout.LayoutParams btnEnterCodeParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, btn2Height);
        contentContainer.addView(btnEnterCode, btnEnterCodeParam);

        //一键入码说明
        int marginTop;
        // The gap between the button and its explanation follows the same rule as the column
        // margin: it is halved in landscape, for example 30 px portrait and 15 px landscape at
        // mTextSize 30.
        if(isPortrait){
            marginTop=(int)mTextSize;
        }else{
            marginTop=(int)(mTextSize*0.5);
        }
        BaseTextView enterCodeExplanation=new BaseTextView(mContext);
        enterCodeExplanation.setGravity(Gravity.START);
        enterCodeExplanation.setText(getString("explanation_enter_code"));
        enterCodeExplanation.setIsContent(true);
        LinearLayout.LayoutParams enterCodeExplanationParam=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        enterCodeExplanationParam.topMargin=marginTop;
        contentContainer.addView(enterCodeExplanation, enterCodeExplanationParam);
    }

    public BaseButton getBtnClose() {
        return btnClose;
    }

    public BaseButton getBtnEnterCode() {

        return btnEnterCode;
    }

    public BaseButton getBtnGoogle(){
        return btnGoogle;
    }

    public BaseButton getBtnTwitter() {
        return btnTwitter;
    }

    public BaseButton getBtnFacebook() {
        return btnFacebook;
    }



}
