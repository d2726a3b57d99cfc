/*
 * A centered, fake-bold TextView styled as a title by default, with pixel sizes scaled from
 * BaseLinearLayout.mTextSize; setIsContent and setIsInheriCode switch it to other size and color
 * presets. getTextViewLength measures text width with the view's own paint.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * @describe: BaseTextView
 */
public class BaseTextView extends TextView {
    /**
     * 是否是内容内容
     */
    private boolean isContent;
    protected Context mContext;

    public BaseTextView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // Title size is 1.8 times the shared size, e.g. 43.2 gives 77.76px; because it reads a
        // static, a BaseLinearLayout must have been constructed first or the size is 0.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (BaseLinearLayout.mTextSize * 1.8));
        setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_tittle_color")));
        getPaint().setFakeBoldText(true); // 字体粗体
    }

    /**
     * 获取文本长度，info为空时测量当前文本
     *
     * @return float
     */
    public float getTextViewLength(String info) {
        float length = 0;
        // An empty or null argument measures the view's current text instead.
        if(TextUtils.isEmpty(info)){
            length = getPaint().measureText(getText().toString());
        }else{
            length = getPaint().measureText(info);
        }
        return length;
    }

    @SuppressWarnings("deprecation")
    public void setIsContent(boolean isContent) {
        this.isContent = isContent;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseLinearLayout.mTextSize);
        setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_content_text_color")));
    }

    /**
     * 设置接管码的颜色
     * @param isInheriCode 是否是接管码
     */
    public void setIsInheriCode(boolean isInheriCode){
        // Code preset: 1.1 times the shared size, e.g. 43.2 gives 47.52px, with its own color.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (BaseLinearLayout.mTextSize * 1.1));
        setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_inheri_code_color")));
    }
}
