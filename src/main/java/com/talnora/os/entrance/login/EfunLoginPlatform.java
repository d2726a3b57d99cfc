/*
 * Stores login parameters passed in from outside and opens the PageContainer screen in one of four
 * modes. Each flow method first writes a mode string into the Controls singleton, registers a
 * callback with RequestManager where the flow has one, and then starts PageContainer, so the mode
 * is already set when the activity launches. S2SAdvert calls init on each service run to load the
 * login switch. The plat_ fields are static, so every caller shares the values from
 * setLoginParams.
 */
package com.talnora.os.entrance.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.callback.EfunUnBindCallBack;
import com.talnora.os.control.Controls;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.utils.EfunLoginUtil;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

/**
 * 日本UI的登录接入，持有外部传入的登录参数
 */
public class EfunLoginPlatform {

    //单例
    private EfunLoginPlatform() {
        // Private, so instances come only from getInstance.
        super();
    }
    
    //登录的各种基础数据
    public  static String plat_uid;
    public  static String plat_userName;
    public  static String plat_timeStamp;
    public  static String plat_sign;
    public  static String plat_loginType;
    
    
    /**
     * 单例自身
     */
    private static EfunLoginPlatform efunLoginPlatform = null;
    
    /**
     * 单例方法对外提供
     * @return EfunLoginPlatform
     */
    public static EfunLoginPlatform getInstance() {
        // Created on the first call; later calls return the same object.
        if (null == efunLoginPlatform) {
            efunLoginPlatform = new EfunLoginPlatform();
        }

        return efunLoginPlatform;
    }
    
    /**
     * 登录参数回传
     *
     * @param plat_uid
     * @param plat_userName
     * @param plat_timeStamp
     * @param plat_sign
     * @param plat_loginType
     */
    public void  setLoginParams(String plat_uid,String plat_userName,String plat_timeStamp,
            String plat_sign,String plat_loginType){
        // These assignments go through this, but the fields are static, so each call overwrites
        // the values that every reader of EfunLoginPlatform.plat_* sees.
        this.plat_uid  =  plat_uid;
        this.plat_userName= plat_userName;
        this.plat_timeStamp =plat_timeStamp;
        this.plat_sign= plat_sign;
        this.plat_loginType =plat_loginType;
    }

    /**
     * 做一些初始化工作。如加载登录开关。
     * 
     * @param context Activity
     * @param cdnPreferredUr cdn 主地址
     * @param cdnSpareUrl  cdn 备地址
     */
    public void init(Context context, String cdnPreferredUr, String cdnSpareUrl) {
        EfunLoginUtil.getInstance().initLoginSwitch(context);
    }

    /**
     * 登录与游客登录相关，打开登录界面
     * 
     * @param context
     * @param onEfunLoginListener 登录回调
     */
    public void login(Context context,OnEfunLoginListener onEfunLoginListener){
        EfunLogUtil.logI("*************************** 日本ui 2.0 **************************");
        // The mode is stored before the listener is registered and the activity is launched, so it
        // is already in place when PageContainer starts.
        Controls.getInstance().setPlatformLoginType("login");
        RequestManager.getInstance().setEfunLoginListener(onEfunLoginListener);
        // A default login is set only when EfunLoginUtil has no stored login bean and its
        // isValuation field is empty; otherwise the existing state is left as it is.
        if(EfunLoginUtil.getInstance().getLoginBean(context)==null&&
            TextUtils.isEmpty(EfunLoginUtil.getInstance().isValuation)){
            EfunLoginUtil.getInstance().setDefaultLogin(context);
        }
        // Every flow uses the same container activity; only the mode string in Controls differs
        // between login, code generation, binding and unbinding.
        Intent intent = new Intent(context, PageContainer.class);
        context.startActivity(intent);
    }
    
    /**
     * 生成邀请码
     *
     * @param context
     */
    public  void generateInheriCode(Context context){
        Controls.getInstance().setPlatformLoginType("generate_code");
        Intent it = new Intent(context, PageContainer.class);
        context.startActivity(it);
    }
    
    /**
     *  游戏账号绑定第三方
     *
     * @param context
     */
    public void socialAccountBind(Context context){
        // Unlike login and unbind, this flow registers no callback with RequestManager.
        Controls.getInstance().setPlatformLoginType("bind");
        Intent it = new Intent(context, PageContainer.class);
        context.startActivity(it);
    }
    
    /**
     *  第三方账号解绑
     *
     * @param context
     * @param efunUnBindCallBack 解绑回调
     */
    public  void unBindAccount(Context context,EfunUnBindCallBack efunUnBindCallBack){
        Controls.getInstance().setPlatformLoginType("unbind");
        // Only the unbind callback is registered here; the login listener from an earlier login
        // call is left unchanged.
        RequestManager.getInstance().setUnBindCallBack(efunUnBindCallBack);
        Intent it = new Intent(context, PageContainer.class);
        context.startActivity(it);
    }
}
