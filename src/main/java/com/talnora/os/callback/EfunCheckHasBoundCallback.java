package com.talnora.os.callback;

/**
 * Returns the account's login source ("mac" for a guest) and the account types already bound to it.
 */
public interface EfunCheckHasBoundCallback {
    void onCheckFinshed(String source, String[] thirdMethods);
}
