/*
 * Builds the small dialog that shows an inheritance code: a background frame, a top row with the
 * close button on the right and the title centered, a save explanation, the code text itself, and
 * a finish button. The constructor runs init once, and sizes are screen dimensions times
 * WidgetSize ratios picked with the inherited index, with margins scaled by mTextSize. The code
 * text view is exposed through getInheriCode, and the close and finish buttons are exposed through
 * their getters. The code text is made selectable in one of two ways depending on the platform
 * level.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.os.Build;
import android.text.method.ArrowKeyMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.os.constant.Constants.WidgetSize;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTextView;
import com.talnora.os.utils.BitmapUtil;

/**继承码显示
 */
public class InheriCodeDisplayView extends BaseLinearLayout{
    private BaseButton btnClose;
    private BaseButton btnOk;
    private BaseTextView inheriCode;
    public InheriCodeDisplayView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        LinearLayout container = new LinearLayout(mContext);//最外层容器
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        // These are the small-dialog ratios, unlike the big ones used by the bind view; the same
        // width and height also go to the background drawable so image and frame agree.
        int width = (int)(mScreenWidth * WidgetSize.DIALOG_SMALL_WIDTH[index]);//容器宽度
        int height = (int)(mScreenHeight * WidgetSize.DIALOG_SMALL_HEITH[index]);//容器高度

        //容器背景图片
        container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_ui_small_dialog_bg", width, height));
        LinearLayout.LayoutParams containerParam=new LinearLayout.LayoutParams(width, height);
        addView(container, containerParam);

        //关闭按钮布局
        int closeWidth=(int)(mScreenWidth*WidgetSize.CLOSE_ICON_WIDTH[index]);
        //关闭按钮外容器
        RelativeLayout btnCloseLayout=new RelativeLayout(mContext);
        btnCloseLayout.setContentDescription("btnCloseLayout");
        // The top row gets a fixed height of closeWidth + 2 × mTextSize, so it holds both the
        // close button and the centered title; for example 40 + 2 × 20 = 80 px.
        LinearLayout.LayoutParams btnCloseLayoutParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(closeWidth + mTextSize * 2));
        btnCloseLayoutParam.bottomMargin=0;
        container.addView(btnCloseLayout, btnCloseLayoutParam);

        //关闭按钮
        btnClose=new BaseButton(mContext);
        btnClose.setContentDescription("btnClose");
        btnClose.setBackgroud("efun_ui_btn_close");
        RelativeLayout.LayoutParams btnCloseParam=new RelativeLayout.LayoutParams(closeWidth, closeWidth);
        btnCloseParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//与父窗口右对齐
        // At mTextSize 20 the button sits (int)8.0 = 8 px in from the right edge and 8 px down
        // from the top of the row.
        btnCloseParam.rightMargin=(int)(mTextSize * 0.4);//右边留出总字体宽度的0.4倍
        btnCloseParam.topMargin = (int)(mTextSize * 0.4);//顶部边距
        btnCloseLayout.addView(btnClose, btnCloseParam);

        //标题
        BaseTextView tittle=new BaseTextView(mContext);
        tittle.setContentDescription("tittle");
        tittle.setPadding(0, 0, 0, 0);
        tittle.setText(getString("title_inheri_code_display"));
        // The title goes into the RelativeLayout row instead of the vertical container, so it
        // shares one line with the close button and is centered horizontally over the whole dialog
        // width.
        RelativeLayout.LayoutParams titleParam=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParam.topMargin = (int)(mTextSize * 0.5);
        btnCloseLayout.addView(tittle, titleParam);

        //继承码保存说明
        BaseTextView enterCodeExplanation=new BaseTextView(mContext);
        enterCodeExplanation.setGravity(Gravity.START);
        enterCodeExplanation.setText(getString("explanation_inheri_code_save"));
        // COMPLEX_UNIT_PX makes the value raw pixels, so the explanation is 0.8 × mTextSize, for
        // example 16 px at mTextSize 20, without any density scaling.
        enterCodeExplanation.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        LinearLayout.LayoutParams enterCodeExplanationParam=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The cast binds before the multiplication, so mTextSize is truncated first; at mTextSize
        // 15.6 each side margin is 15 × 2 = 30 px rather than 31.
        enterCodeExplanationParam.setMargins((int) mTextSize * 2, 0, (int) mTextSize * 2, 0);
        container.addView(enterCodeExplanation, enterCodeExplanationParam);

        inheriCode = new BaseTextView(mContext);
        inheriCode.setContentDescription("inheriCode");
        inheriCode.setGravity(Gravity.CENTER);
        inheriCode.setText("131414141");
        inheriCode.setIsInheriCode(true);
        LayoutParams inheriCodeParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The code line gets mTextSize on the left, top and right and no bottom margin; the finish
        // button below supplies its own top gap.
        inheriCodeParam.setMargins((int)mTextSize, (int)mTextSize, (int)mTextSize, 0);
        container.addView(inheriCode, inheriCodeParam);

        // setTextIsSelectable only exists from API level 11, so older platforms instead get focus,
        // long-click and arrow-key movement set by hand.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {//低于3.0 ，可复制，不可选取
            inheriCode.setFocusableInTouchMode(true);
            inheriCode.setFocusable(true);
            inheriCode.setClickable(true);
            inheriCode.setLongClickable(true);
            inheriCode.setMovementMethod(ArrowKeyMovementMethod.getInstance());
            // The current text is set again as a SPANNABLE buffer because the movement method and
            // selection need span support on the text, which the plain default buffer lacks.
            inheriCode.setText(inheriCode.getText(), TextView.BufferType.SPANNABLE);
        }else{//3.0以上，可复制可选取
            inheriCode.setTextIsSelectable(true);
        }


        int btn4Width = (int)(mScreenWidth * WidgetSize.BUTTON4_WIDTH[index]);
        int btn4Height = (int)(mScreenHeight * WidgetSize.BUTTON4_HEIGHT[index]);
        btnOk = new BaseButton(mContext);
        btnOk.setContentDescription("btnOk");
        btnOk.setBackgroud("efun_ui_btn1_bg");
        btnOk.setTextImage("efun_ui_text_finish", btn4Width, btn4Height);
        LinearLayout.LayoutParams btnParam=new LinearLayout.LayoutParams(btn4Width, btn4Height);
        // The finish button is btn4Width by btn4Height, the same size its text image is built at,
        // and it sits 2 × mTextSize below the code line.
        btnParam.topMargin=(int)(mTextSize*2);
        container.addView(btnOk, btnParam);
    }

    public BaseButton getBtnClose() {
        return btnClose;
    }

    public BaseButton getBtnOk() {
        return btnOk;
    }

    public BaseTextView getInheriCode() {
        return inheriCode;
    }



}
