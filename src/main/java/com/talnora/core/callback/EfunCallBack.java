package com.talnora.core.callback;

/**
 * Marker for every callback that an SDK entity carries.
 */
public interface EfunCallBack {
}
