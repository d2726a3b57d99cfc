/*
 * A RelativeLayout base with the same setup as BaseLinearLayout: screen pixel size, orientation,
 * lowercased SDK language, index and a 4% text size are computed on each construction, and strings
 * and drawables are looked up by name. Its static mTextSize is a separate field from
 * BaseLinearLayout's, so constructing this class does not change the size BaseTextView reads.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.EfunUIHelper;

public class BaseRelativeLayout extends RelativeLayout {
    public static float mTextSize;
    protected Context mContext;
    protected EfunUIHelper efunUIHelper;
    protected int index;
    protected String language;
    protected boolean isPortrait;
    protected int mScreenWidth;
    protected int mScreenHeight;

    public BaseRelativeLayout(Context cxt) {
        super(cxt);
        init(cxt);
    }

    /**
     * 配置一些基础属性，屏幕width、height
     *
     * @param cxt
     * @return void
     */
    private void init(Context cxt) {
        this.mContext = cxt;
        efunUIHelper = EfunUIHelper.getInstance(mContext);
        mScreenWidth = efunUIHelper.getPxWidth();
        mScreenHeight = efunUIHelper.getPxHeight();
        isPortrait = efunUIHelper.isPortrait();
        language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
        // Portrait takes 4% of width and sets index 1; landscape takes 4% of height and sets index
        // 0, e.g. a landscape height of 720px gives 28.8.
        if (isPortrait) {
            mTextSize = mScreenWidth * 0.04F;
            index = 1;
        } else {
            index = 0;
            mTextSize = mScreenHeight * 0.04F;
        }
    }

    /**
     * 获取多语言string, 已加上前缀~~如果找不到返回空
     *
     * @return
     */
    public String getString(String filename) {
        String result = "";
        if (!TextUtils.isEmpty(language)) {
            // A language of "ja" and name "ok" build the key "ja_ok"; an empty language skips the
            // lookup and returns "".
            String key = language + "_" + filename;
            result = EfunResourceUtil.findStringByName(mContext, key);
        } else {
            EfunLogUtil.logE("sdk has not set the value of language,please check it!");
        }
        return result;
    }

    /**
     * 获取drawable id，找不到返回0
     *
     * @param drawableName
     * @return
     */
    public int getDrawable(String drawableName) {
        int resId = EfunResourceUtil.findDrawableIdByName(mContext, drawableName);
        return resId;
    }

}
