package com.solririo.utils;

public class GlobalConst {
    /**
     * Endpoint and identifiers used by the check request. The system property lhsgz.check.server
     * points the request at another server.
     */
    public static final String SERVER = System.getProperty("lhsgz.check.server", "http://203.0.113.10:5050/check");
    public static final String SOURCE = "efun_android_20170526";
    public static final String VERSION = "5.10.0";

}
