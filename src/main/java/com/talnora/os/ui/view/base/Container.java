/*
 * The dialog frame that screens build on: a vertical layout padded by 0.4 times mTextSize on each
 * side, with a background bitmap sized from the screen, a top row holding a close button at the
 * right, and a title that stays hidden until setTittleText is called. Callers add their own views
 * below it, read bgw and bgh for the frame size, and reach the close button and title through the
 * getters.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.os.constant.Constants;
import com.talnora.os.utils.BitmapUtil;

public class Container extends BaseLinearLayout {
    private int bgw;
    private int bgh;
    private BaseButton btnClose;
    private RelativeLayout btnCloseLayout;
    private BaseTextView tittle;

    public Container(Context cxt) {
        super(cxt);
        initView(cxt);
    }

    private void initView(Context cxt) {
        this.setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 一个间距
        setPadding((int) (mTextSize * 0.4), (int) (mTextSize * 0.4), (int) (mTextSize * 0.4), (int) (mTextSize * 0.4));
        // Portrait derives the height from screen height first and the width from that height;
        // landscape derives the width from screen width first and the height from it, both using
        // the two BG_SUPPORT factors.
        if (isPortrait) {
            bgh = (int) (mScreenHeight * Constants.WidgetSize.BG_SUPPORT[0]);
            bgw = (int) (bgh * Constants.WidgetSize.BG_SUPPORT[1]);
            setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_ui_dialog_protrait", bgw, bgh));

        } else {
            bgw = (int) (mScreenWidth * Constants.WidgetSize.BG_SUPPORT[0]);
            bgh = (int) (bgw * Constants.WidgetSize.BG_SUPPORT[1]);
            setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_ui_dialog_landscape", bgw, bgh));
        }
        //close btn
        int btnWidth = (int) (mScreenWidth * Constants.WidgetSize.CLOSE_ICON_WIDTH[index]);
        btnCloseLayout = new RelativeLayout(mContext);
        btnCloseLayout.setContentDescription("btnCloseLayout");
        // The button side is screen width times CLOSE_ICON_WIDTH[index], and the row is that side
        // plus one mTextSize, truncated to int, e.g. a 60px button with text size 43.2 gives a
        // 103px row.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (btnWidth + mTextSize));
        params1.bottomMargin = 0; // 下边距，自己测试居中间的
        addView(btnCloseLayout, params1);

        btnClose = new BaseButton(mContext);
        btnClose.setContentDescription("btnClose");
        btnClose.setBackgroud("efun_ui_btn_close");
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(btnWidth, btnWidth);
        // Square button pinned to the row's right edge.
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnCloseLayout.addView(btnClose, rp);

        tittle = new BaseTextView(mContext);
        tittle.setContentDescription("tittle");
        tittle.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(tittle, params2);
        // Added now so it keeps its place under the close row, but GONE takes no space until
        // setTittleText shows it.
        tittle.setVisibility(View.GONE);
    }

    public BaseButton getBtnClose() {
        return btnClose;
    }

    public RelativeLayout getBtnCloseLayout() {
        return btnCloseLayout;
    }

    public BaseTextView getTittle() {
        return tittle;
    }

    /**
     * 设置标题
     *
     * @param msg
     */
    public void setTittleText(String msg) {
        tittle.setText(msg);
        tittle.setVisibility(View.VISIBLE);
    }

    /**
     * 获取窗口高度
     */
    public int getBgh() {
        return bgh;
    }

    /**
     * 获取窗口宽度
     */
    public int getBgw() {
        return bgw;
    }
}
