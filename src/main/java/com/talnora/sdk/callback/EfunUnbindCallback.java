package com.talnora.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * 解绑接口回调
 */
public interface EfunUnbindCallback extends EfunCallBack
{
    /**
     * 解绑成功
     *
     * @param resultCode 返回码
     */
    void unbindSuccess(String resultCode);

    /**
     * 解绑失败
     *
     * @param errorCode 错误码
     */
    void unbindFailed(String errorCode);
}
