package com.talnora.os.callback;

/**
 * Returns the Efun user and the account types already bound to it.
 */
public interface EfunCheckHasBoundCallback {
    void onCheckFinshed(String efunUser, String[] boundType);
}
