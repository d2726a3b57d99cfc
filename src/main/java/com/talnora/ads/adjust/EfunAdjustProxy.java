/*
 * Wraps the Adjust SDK behind a single shared instance. initAdjust reads the app token from string
 * resources, picks the sandbox or production environment from the test flag, registers logging
 * callbacks and starts the SDK. The tracking methods build AdjustEvent objects and pass them to
 * Adjust.trackEvent, so they depend on initAdjust having run. onResume and onPause forward
 * activity lifecycle calls to the SDK.
 */
package com.talnora.ads.adjust;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunTestConfig;

public class EfunAdjustProxy {

    private static EfunAdjustProxy efunAdjustProxy;

    private EfunAdjustProxy() {

    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static EfunAdjustProxy getInstance() {
        if (efunAdjustProxy == null) {
            efunAdjustProxy = new EfunAdjustProxy();
        }
        return efunAdjustProxy;
    }

    public void initAdjust(Context mContext) {
        String appToken = EfunResourceUtil.findStringByName(mContext, "efunAdjustAppToken");
        // The environment is always one of two SDK constants, so the check below skips setup only
        // when the token resource is empty.
        String environment = isDebug() ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        if (!TextUtils.isEmpty(appToken) && !TextUtils.isEmpty(environment)) {

            EfunLogUtil.logD("appToken:" + appToken + "==environment:" + environment);
            AdjustConfig config = new AdjustConfig(mContext, appToken, environment);

            config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
                @Override
                public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                    Log.d("Adjust", eventSuccessResponseData.toString());
                }
            });
            config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
                @Override
                public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                    Log.d("Adjust", eventFailureResponseData.toString());
                }
            });
            // Verbose SDK logging is turned on only in test mode.
            if (isDebug()) {
                config.setLogLevel(LogLevel.VERBOSE);
            }
            // If the token is empty this line is never reached, and later tracking calls run
            // against an SDK that was never configured.
            Adjust.onCreate(config);

        }
    }

    public void adjustEventTracking(String eventCode) {
        AdjustEvent event = new AdjustEvent(eventCode);
        Adjust.trackEvent(event);
    }

    /**
     * A null or empty currency becomes "USD", so money "4.99" with no currency is sent as 4.99
     * USD; money goes through Double.valueOf, which throws on null or non-numeric text.
     */
    public void adjustRevenueTracking(String eventCode, String money, String currency) {
        if(TextUtils.isEmpty(currency)){
            currency="USD";
        }
        AdjustEvent event = new AdjustEvent(eventCode);
        event.setRevenue(Double.valueOf(money), currency);
        Adjust.trackEvent(event);
    }

    /**
     * The first call only stores the current time, because a stored time of 0 means none was
     * saved. Later calls send the event once isTimeSatisfy accepts the stored time, then set the
     * stored flag so it is not sent again.
     */
    public void addNextDayLoginEvent(Context context,String nextDayloginCode) {
        boolean isAdded = EAdustUtil.getNextDayLoginState(context);
        if (!isAdded) {
            long time = EAdustUtil.getNextDayLoginTime(context);
            if (time == 0) {
                EAdustUtil.setNextDayLoginTime(context, System.currentTimeMillis());
                EfunLogUtil.logD("addNextDayLoginEvent:first save time success");
            } else {
                EfunLogUtil.logD("addNextDayLoginEvent:time=" + time);
                if (EAdustUtil.isTimeSatisfy(context,time)) {
                    adjustEventTracking(nextDayloginCode);
                    EAdustUtil.setNextDayLoginState(context,true);
                    EfunLogUtil.logD("addNextDayLoginEvent:add success");
                } else {
                    EfunLogUtil.logD("addNextDayLoginEvent:time not satisfy");
                }
            }
        } else {
            EfunLogUtil.logD("addNextDayLoginEvent:has been added");
        }
    }

    private boolean isDebug() {
        boolean debug = EfunTestConfig.isEfunTest();
        EfunLogUtil.logD("efunTest:" + debug);
        return debug;
    }

    public void onResume(){
        Adjust.onResume();
    }

    public void onPause(){
        Adjust.onPause();
    }
}
