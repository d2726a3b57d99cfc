/*
 * Gets the outcome of an unbind request as a success or failure message.
 */
package com.talnora.os.callback;

public interface EfunUnBindCallBack {
    void onUnbindSuccess(String s);
    void onUnBindFail(String s);
}
