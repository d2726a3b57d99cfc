/*
 * Numeric request codes used when asking for runtime permissions. Code 21 is the general
 * permission-state request. Codes 30 to 39 each name the login or bind action waiting on that
 * permission, so the answer can be sent back to the right action.
 */
package com.talnora.os.constant;

public class PermissionConstant {

    public static final int REQUEST_PERMISSIONS_STATE_REQUEST_CODE = 21;

    /**
     * 权限请求对应的功能请求码
     */
    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_MAC_LOGIN = 30;
    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_MAC_BIND = 31;
    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_FB_LOGIN = 32;
    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_TWITTER_LOGIN = 33;
    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_GOOGLE_LOGIN = 34;
    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_BIND_FB = 35;
    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_BIND_TWITTER = 36;
    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_BIND_GOOGLE = 37;
    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_VK = 38;
    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_BIND_VK = 39;

}
