/*
 * A vertical LinearLayout base that, on construction, reads screen pixel size, orientation and the
 * SDK language from EfunUIHelper and EfunResConfiguration into protected fields for subclasses. It
 * also sets the static mTextSize that BaseTextView scales its fonts from, and offers lookups of
 * language-prefixed strings and drawable ids by name.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.EfunUIHelper;

/**
 * @describe: 基础 LinearLayout
 */
public class BaseLinearLayout extends LinearLayout {
    /**
     * Static and shared: each construction overwrites it with 4% of screen width in portrait or of
     * screen height in landscape, e.g. a 1080px-wide portrait screen gives 43.2.
     */
    public static float mTextSize;
    protected Context mContext;
    protected EfunUIHelper efunUIHelper;
    protected int index;
    protected String language;
    protected boolean isPortrait;
    protected int mScreenWidth;
    protected int mScreenHeight;

    public BaseLinearLayout(Context cxt) {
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
        this.efunUIHelper = EfunUIHelper.getInstance(mContext);
        mScreenWidth = efunUIHelper.getPxWidth();
        mScreenHeight = efunUIHelper.getPxHeight();
        isPortrait = efunUIHelper.isPortrait();
        language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
        // index is 1 in portrait and 0 in landscape and picks the matching entry of
        // per-orientation size arrays, as Container does with CLOSE_ICON_WIDTH.
        if (isPortrait) {
            mTextSize = mScreenWidth * 0.04F;
            index = 1;
        } else {
            index = 0;
            mTextSize = mScreenHeight * 0.04F;
        }
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 获取多语言string, 已加上前缀~~如果找不到返回空
     *
     * @return
     */
    public String getString(String filename) {
        String result = "";
        if (!TextUtils.isEmpty(language)) {
            // The key is the lowercased language, an underscore, then the name, e.g. "en" and
            // "login_title" give "en_login_title".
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
