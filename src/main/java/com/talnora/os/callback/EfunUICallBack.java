/*
 * A lazily created shared holder for the single logout callback. getInstance creates it on the
 * first call and returns the same object after that.
 */
package com.talnora.os.callback;

import com.talnora.core.callback.EfunCallBack;

public class EfunUICallBack {
    /**
     * The field is public, so any code can replace or clear it directly.
     */
    public static EfunUICallBack efunUICallBack;
    private EfunUiLogoutCallBack efunUiLogoutCallBack;

    public EfunUiLogoutCallBack getEfunUiLogoutCallBack() {
        return efunUiLogoutCallBack;
    }

    public void setEfunUiLogoutCallBack(EfunUiLogoutCallBack efunUiLogoutCallBack) {
        this.efunUiLogoutCallBack = efunUiLogoutCallBack;
    }

    public interface EfunUiLogoutCallBack extends EfunCallBack {
        void callback();
    }

    public static EfunUICallBack getInstance() {
        if (efunUICallBack == null) {
            efunUICallBack = new EfunUICallBack();
        }
        return efunUICallBack;
    }
}
