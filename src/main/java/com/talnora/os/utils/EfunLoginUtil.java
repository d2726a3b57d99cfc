/*
 * Decides which third-party login providers (Facebook, Google, Twitter) to offer and in what
 * order, and asks the server which of them a user has already bound. Orders come either from the
 * remote login switch, parsed by initThirdOrder when its code is "1000", or from local resources
 * in setDefaultLogin; a null order means the provider is left out. sortThirdLoginList turns the
 * non-null orders into a sorted ThirdLoginBean list returned by getThirdLoginBeans. All state
 * lives on one lazily created shared instance, and the order fields are only ever assigned, never
 * cleared.
 */
package com.talnora.os.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.bean.ThirdLoginBean;
import com.talnora.os.callback.EfunCheckHasBoundCallback;
import com.talnora.platform.login.comm.bean.SwitchLoginBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.execute.CheckThridHasBindAccount;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * efun开关帐号登录方式帮助类
 */
public class EfunLoginUtil {

    /**
     * A null order means the provider is not offered; values come from the switch JSON or from the
     * fixed local defaults 1, 2 and 3.
     */
    public Integer googleOrder;
    public Integer twitterOrder;
    public Integer fbOrder;
    private SwitchLoginBean loginBean;
    public static EfunLoginUtil efunLoginUtil;
    private String userName;
    private String source;
    private String[] thirdMethods;
    private String preferredUrl;
    private String sparedUrl;
    private List<ThirdLoginBean> thirdLoginBeans;
    /**
     * Within this class setDefaultLogin is the only writer, so "efun" marks that local defaults
     * were applied.
     */
    public String isValuation = null;

    private EfunLoginUtil() {
    }

    public static EfunLoginUtil getInstance() {
        // Created on the first call; later calls return the same object, so the fields above are
        // shared by all callers.
        return (efunLoginUtil != null) ? efunLoginUtil : (efunLoginUtil = new EfunLoginUtil());
    }

    /** 拉取已绑定账号登录方式 **/
    public void checkHasBound(final Context context, String userId, final EfunCheckHasBoundCallback callback) {
        // Each URL prefers the dynamic UrlBean value and falls back to its string resource when
        // empty; when urls is null, values kept from an earlier call are used.
        UrlBean urls = EfunDynamicUrl.getUrlBean(context);
        if (urls != null) {
            preferredUrl = urls.getEfunLoginPreferredUrl();
            sparedUrl = urls.getEfunLoginSpareUrl();
        }
        //动态url为空，取本地配置
        if (TextUtils.isEmpty(preferredUrl))
            preferredUrl = EfunResourceUtil.findStringByName(context, "efunLoginPreferredUrl");

        if (TextUtils.isEmpty(sparedUrl))
            sparedUrl = EfunResourceUtil.findStringByName(context, "efunLoginSpareUrl");

        final String gameCode =  EfunResConfiguration.getGameCode(context);
        final String sdkLanguage = EfunResConfiguration.getSDKLanguage(context);
        String language = sdkLanguage.toLowerCase();
        CheckThridHasBindAccount efunCommon = new CheckThridHasBindAccount(context, userId, gameCode,sdkLanguage);
        String msg;
        // The progress message key is language-prefixed, e.g. "en_progress_msg"; an empty language
        // uses the plain "progress_msg".
        if (!TextUtils.isEmpty(language)) {
            msg = EfunResourceUtil.findStringByName(context, language + "_progress_msg");
        } else {
            msg = EfunResourceUtil.findStringByName(context, "progress_msg");
        }
        efunCommon.setCommandMsg(msg);
        efunCommon.setLanguage(sdkLanguage);
        efunCommon.setPreferredUrl(preferredUrl);
        efunCommon.setSparedUrl(sparedUrl);
        efunCommon.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                String json = command.getResponse();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code "1000" reaches the callback; any other code, or unparsable JSON,
                    // ends here without notifying the caller.
                    String code = jsonObject.optString("code");
                    if ("1000".equals(code)) {
                        jsonObject.optString("message");
                        userName = jsonObject.optString("userName");
                        String thirds = jsonObject.optString("thirds");
                        source = jsonObject.optString("source");
                        // The thirds value is comma-separated, e.g. "fb,google" gives two entries;
                        // an empty value gives null rather than an empty array.
                        if (!TextUtils.isEmpty(thirds)) thirdMethods = thirds.split(",");
                        else thirdMethods = null;
                        callback.onCheckFinshed(source, thirdMethods);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("efun", "json resolve error :" + e.getMessage());
                }
            }
        });
        // Runs asynchronously; context must be an Activity or the cast throws ClassCastException.
        EfunCommandExecute.getInstance().asynExecute((Activity) context, efunCommon);
    }

    /**
     * 获取登录开关
     */
    public SwitchLoginBean getLoginBean(Context context) {
        // Reads the cached switch JSON stored under "login" in "Efun.db"; its inner "login" string
        // is parsed only while loginBean is still null, so once a bean exists it is returned
        // unchanged.
        String mLoginStr = EfunDatabase.getSimpleString(context, "Efun.db", "login");
        if (!TextUtils.isEmpty(mLoginStr)) {
            try {
                JSONObject obj = new JSONObject(mLoginStr);
                String loginStr = obj.optString("login");
                EfunLogUtil.logI("-->loginStr=" + loginStr);
                if (!TextUtils.isEmpty(loginStr) && loginBean == null) {
                    loginBean = new SwitchLoginBean(loginStr);
                    // Sets the order fields but does not rebuild thirdLoginBeans; that list
                    // changes only through setDefaultLogin or initLoginSwitch.
                    if (loginBean != null && !TextUtils.isEmpty(loginBean.getCode()) && "1000".equals(loginBean.getCode())) {
                        initThirdOrder(context);
                    }
                }
            } catch (JSONException e) {
                Log.i("efun", "getLoginBean==>json解析异常：" + e.getMessage());
                e.printStackTrace();
            }
        }
        return loginBean;
    }

    /**
     * 开关没有开启的情况下使用本地的配置
     */
    public void setDefaultLogin(Context context) {
        // Fixed orders apply: Google 1 when efun_show_google_login is "Y" in any case, Twitter 2
        // when a Twitter API key resource exists, Facebook 3 when a Facebook application id
        // exists. Providers whose check fails keep any order set earlier.
        isValuation = "efun";
        String showGoogLe = EfunResourceUtil.findStringByName(context, "efun_show_google_login");
        if ("Y".equalsIgnoreCase(showGoogLe)) {
            googleOrder = 1;
        }
        String twiterId = EfunResourceUtil.findStringByName(context, "twitter_API_KEY");
        if (!TextUtils.isEmpty(twiterId)) {
            twitterOrder = 2;
        }
        String fbId = EfunResourceUtil.findStringByName(context, "efunFBApplicationId");
        if (!TextUtils.isEmpty(fbId)) {
            fbOrder = 3;
        }
        sortThirdLoginList();
    }

    /**
     * 初始化开关登录配置（Facebook，Google等）
     */
    public void initLoginSwitch(final Context context) {
        // Async: the callback replaces loginBean, fills orders from the switch when its code is
        // "1000" or from local defaults otherwise, and then rebuilds the sorted list.
        EfunSwitchHelper.switchInitByTypeNames(context, "login", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters parameters) {
                loginBean = parameters.getSwitchLoginBean();
                if (loginBean != null && !TextUtils.isEmpty(loginBean.getCode()) && "1000".equals(loginBean.getCode())) {
                    initThirdOrder(context);
                } else {
                    setDefaultLogin(context);
                }
                // In the default branch setDefaultLogin has already sorted, so this rebuild yields
                // the same list.
                sortThirdLoginList();
            }
        });
    }

    /**
     * Each provider's JSON may carry an "order" string, e.g. {"order":"2"} sets 2. Facebook also
     * needs an application id and Twitter a twitter_API_KEY resource; Google needs neither. A
     * JSONException stops the remaining providers, keeping the orders parsed before it.
     */
    private void initThirdOrder(Context context) {
        String mGoogle = loginBean.getGoogle();
        String mFacebook = loginBean.getFb();
        String mTwitter = loginBean.getTwitter();
        try {
            if (!TextUtils.isEmpty(mGoogle)) {
                JSONObject googleJson = new JSONObject(mGoogle);
                String googleOrderStr = googleJson.optString("order");
                if (!TextUtils.isEmpty(googleOrderStr))
                    googleOrder = Integer.parseInt(googleOrderStr);
            }
            if (!TextUtils.isEmpty(mFacebook)) {
                JSONObject facebookJson = new JSONObject(mFacebook);
                String facebookOrderStr = facebookJson.optString("order");
                if (!TextUtils.isEmpty(facebookOrderStr) && !TextUtils.isEmpty(EfunResConfiguration.getApplicationId(context)))
                    fbOrder = Integer.parseInt(facebookOrderStr);
            }
            if (!TextUtils.isEmpty(mTwitter)) {
                JSONObject twitterJson = new JSONObject(mTwitter);
                String twitterOrderStr = twitterJson.optString("order");
                String twitterID = EfunResourceUtil.findStringByName(context, "twitter_API_KEY");
                if (!TextUtils.isEmpty(twitterOrderStr) && !TextUtils.isEmpty(twitterID))
                    twitterOrder = Integer.parseInt(twitterOrderStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            EfunLogUtil.logE("initThirdOrder JSONException:" + e.getMessage());
        }
        EfunLogUtil.logI("googleOrder=" + googleOrder + " ,fbOrder=" + fbOrder + ",twitterOrder=" + twitterOrder);
    }

    private void sortThirdLoginList() {
        // Rebuilt from scratch on each call; only providers with a non-null order get a bean, then
        // Collections.sort arranges them by ThirdLoginBean's compareTo.
        thirdLoginBeans = new ArrayList<>();
        if (fbOrder != null) {
            ThirdLoginBean loginBean = new ThirdLoginBean();
            loginBean.setLoginType("facebook");
            loginBean.setOrder(fbOrder);
            thirdLoginBeans.add(loginBean);
        }

        if (googleOrder != null) {
            ThirdLoginBean loginBean = new ThirdLoginBean();
            loginBean.setLoginType("google");
            loginBean.setOrder(googleOrder);
            thirdLoginBeans.add(loginBean);
        }

        if (twitterOrder != null) {
            ThirdLoginBean loginBean = new ThirdLoginBean();
            loginBean.setLoginType("twitter");
            loginBean.setOrder(twitterOrder);
            thirdLoginBeans.add(loginBean);
        }
        //排序
        Collections.sort(thirdLoginBeans);
    }

    /**
     * Null until setDefaultLogin or initLoginSwitch has run.
     */
    public List<ThirdLoginBean> getThirdLoginBeans() {
        return thirdLoginBeans;
    }
}
