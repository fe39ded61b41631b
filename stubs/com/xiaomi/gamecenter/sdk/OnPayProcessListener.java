// Stand-in for the Xiaomi game SDK (a sign-in and billing service that can't be had here).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
