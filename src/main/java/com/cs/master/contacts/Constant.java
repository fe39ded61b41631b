/*
 * Holds string keys and values shared across the SDK, plus one mutable static debug flag that any
 * code can reassign at runtime.
 */
package com.cs.master.contacts;

public class Constant {

    /**
     * Boxed and not final, so it starts as false and any caller may change it for the whole
     * process.
     */
    public static Boolean isDebug = false;

    public static final String CS_MASTER_BROADCAST = "com.cs.finish.payactivity.broadcast";
    public static final String LOGIN_COOKIE = "login_verify";
    public static final String KEY_ORDER_ID = "key_order_id";
    public static final String SDK_VERSION = "1.1.19";
    public static final String INITING ="initing";
    public static final String REFERER = "referer";
    public static final String PAY_MSG = "msg";
    public static final String CSUNIQUEIDFILE = ".csunique";
    public static final String CSUNIQUEID = "CSUNIQUEID";
}
