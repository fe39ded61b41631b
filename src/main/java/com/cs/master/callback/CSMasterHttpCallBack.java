/*
 * Callback through which the SDK's HTTP tasks hand back raw answers.
 */
package com.cs.master.callback;

/**
 * onResponse gets the body of an answered request; onCancel a cancelled or failed one.
 */
public interface CSMasterHttpCallBack {

    void onResponse(String result);

    void onCancel();
}
