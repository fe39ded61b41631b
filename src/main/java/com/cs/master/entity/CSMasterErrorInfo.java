/*
 * Pair of an error code and message given to onFailed, with no setters. The codes used are
 * negative, such as -100000 for a failed or unreadable request.
 */
package com.cs.master.entity;

/**
 * Error code and message handed to CSMasterCallBack.onFailed.
 */
public class CSMasterErrorInfo {
    private int code;
    private String msg;

    public CSMasterErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "CSMasterErrorInfo{code=" + code + ", msg='" + msg + '\'' + '}';
    }
}
