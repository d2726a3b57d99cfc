/*
 * Hooks into the base Google billing activity to set up one Play purchase. It fills the error
 * messages shown to the player from string resources in the SDK language. It builds the order from
 * the launching intent's extras and starts the purchase. It points payment requests at the
 * dynamically configured addresses when they are available.
 */
package com.talnora.os.sdk.google;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.googlepay.BaseBillActivity;
import com.talnora.googlepay.bean.EfunPayError;
import com.talnora.googlepay.bean.GoogleOrderBean;
import com.talnora.googlepay.bean.WebOrderBean;

/**
 * 谷歌支付
 */
public class BillingActivity extends BaseBillActivity {
    //内购请求参数
    private String userId;//用户id
    /**
     * Each of these is set again from the intent extras every time initGoogleOrderBean runs, and
     * Bundle.getString gives null for any extra that is missing.
     */
    private String creditId;//交易流水号id
    private String serverCode;//服务器code
    private String paramSku;//sku码
    private String paramWing;
    private String paramMoney;
    private String efunLevel;
    private String efunRole;
    private String remark;//备注


    /**
     * A single bean per activity instance, so initGoogleOrderBean changes this object in place and
     * returns it rather than a new one.
     */
    GoogleOrderBean orderBean = new GoogleOrderBean();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content is added to the window, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initEfunPayErrorMessage(EfunPayError efunPayError) {
        // The base class runs first, and the three Google messages it may have set are then
        // overwritten below.
        super.initEfunPayErrorMessage(efunPayError);

        //获取当前语言
        String language = EfunResConfiguration.getSDKLanguageLower(this);
        EfunLogUtil.logD("\u934c\u3125\ufffdlanguage:"+language);

        //使用获取的语言匹配xml文件中id值语言标签（每个语言标签是唯一的，所以基本可以匹配语言）
        String mEfunGoogleStoreError = language + "_efunGoogleStoreError";
        // Keys are the lower-case language plus a fixed suffix: for example, language "en" gives
        // "en_efunGoogleServerError".
        String mEfunGoogleServerError = language + "_efunGoogleServerError";
        String mEfunGoogleBuyFailError = language + "_efunGoogleBuyFailError";

        //根据语言id查询到语言值
        String mStoreError = EfunResourceUtil.findStringByName(BillingActivity.this, mEfunGoogleStoreError);
        String mServerError = EfunResourceUtil.findStringByName(BillingActivity.this, mEfunGoogleServerError);
        String mBuyError = EfunResourceUtil.findStringByName(BillingActivity.this, mEfunGoogleBuyFailError);

        //打印日志
        EfunLogUtil.logI(mServerError + "|" + mStoreError + "|" + mBuyError);

        // The messages are written into the caller's object, so nothing is returned.
        efunPayError.setEfunGoogleStoreError(mStoreError);
        efunPayError.setEfunGoogleServerError(mServerError);
        efunPayError.setEfunGoogleBuyFailError(mBuyError);

        EfunLogUtil.logI("efunPayError:" + efunPayError.toString());
    }

    /**
     * ga账单
     */
    @Override
    protected GoogleOrderBean initGoogleOrderBean() {
        EfunLogUtil.logI("execute initOrderBean");
        Bundle b = getIntent().getExtras();
        userId = b.getString("userId");//用户唯一标识
        creditId = b.getString("creditId");//creditId  为订单号
        serverCode = b.getString("serverCode");//区码
        paramSku = b.getString("paramSku");//物品id
        paramWing = b.getString("paramWing");
        paramMoney = b.getString("paramMoney");//物品价格
        efunLevel = b.getString("efunLevel");
        efunRole = b.getString("efunRole");
        remark = b.getString("remark");
        // The payment source is fixed for every order and does not come from the intent.
        String payfrom = "efun";//支付方式来源

        orderBean.setUserId(userId);
        orderBean.setCreditId(creditId);
        orderBean.setServerCode(serverCode);
        orderBean.setSku(paramSku);
        orderBean.setEfunLevel(efunLevel);
        orderBean.setEfunRole(efunRole);
        orderBean.setPayFrom(payfrom);
        orderBean.setRemark(remark);

        // Unlike the error lookup, the order carries the language as getSDKLanguage returns it,
        // not lower-cased.
        orderBean.setLanguage(EfunResConfiguration.getSDKLanguage(this));

        // The purchase is launched from inside this builder with the SKU read above, so the bean
        // is fully filled before the flow starts but reaches the caller only afterwards.
        startPurchaseWithoutDialog(paramSku);
        EfunLogUtil.logI("userId: " + userId + "  creditId: " + creditId + "  serverCode: " + serverCode + "  paramSku:" + paramSku+"  level:"+efunLevel+"  role:"+efunRole+"  remark:"+remark+"  language  "+EfunResConfiguration.getSDKLanguage(this));
        return orderBean;
    }

    @Override
    protected WebOrderBean initWebOrderBean() {
        // No web order is built, so only the Google order path is configured here.
        return null;
    }

    /**
     * 配置网络访问地址
     */
    @Override
    protected void initPay() {
        super.initPay();
        // If no dynamic URL bean is available, the payment URLs are left as they stood after
        // super.initPay().
        UrlBean urlBean = EfunDynamicUrl.getUrlBean(this);
        if (urlBean != null){
            setPayPreferredUrl(urlBean.getEfunPayPreferredUrl());
            setPaySpareUrl(urlBean.getEfunPaySpareUrl());
        }
    }

}
