/*
 * A shared singleton holding two helpers: a language-prefixed string lookup that mirrors
 * BaseLinearLayout.getString but reads the language on each call, and soft-keyboard detection that
 * compares the root view's bottom with the window's visible frame on every global layout pass.
 */
package com.talnora.os.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * @describe: EfunUtils
 */
public class EfunUtils {
    private static EfunUtils mEfunUtils;

    boolean isOpened = false;
    private EfunUtils() {
    }

    public static EfunUtils getInstance() {
        if (mEfunUtils == null) {
            mEfunUtils = new EfunUtils();
        }
        return mEfunUtils;
    }

    /**
     * 获取多语言string, 已加上前缀~~如果找不到返回空
     *
     * @return
     */
    public String getStringFromXml(Context context, String filename) {
        String result = "";
        String language = EfunResConfiguration.getSDKLanguage(context).toLowerCase();
        if (!TextUtils.isEmpty(language)) {
            String key = language + "_" + filename;
            result = EfunResourceUtil.findStringByName(context, key);
        } else {
            EfunLogUtil.logE("sdk has not set the value of language,please check it!");
        }
        return result;
    }

    /**
     * 监听软键盘变化
     *
     */
    public void setListenerToRootView(final Activity activity) {
        // Listens on the activity's content view; the listener is never removed and only logs when
        // the keyboard looks open.
        final View activityRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                EfunLogUtil.logI("addOnGlobalLayoutListener.....");
                if (isKeyboardShown(activityRootView)) {
                    EfunLogUtil.logI("addOnGlobalLayoutListener显示....");
                }
            }
        });

    }


    /**
     * 根视图底部被遮挡超过100dp时视为软键盘已显示
     */
    public boolean isKeyboardShown(View rootView) {
        // The 100dp threshold is scaled by density, e.g. at density 3 a root bottom of 2000 and a
        // visible frame bottom of 1200 differ by 800, above 300, so the keyboard counts as shown.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }
}
