/*
 * Generic callback through which SDK requests answer with either a value or a CSMasterErrorInfo.
 */
package com.cs.master.callback;

import com.cs.master.entity.CSMasterErrorInfo;

/**
 * Result of one SDK request: exactly one of the two methods is called.
 */
public interface CSMasterCallBack<T> {

    void onSuccess(T t);

    void onFailed(CSMasterErrorInfo masterErrorInfo);
}
