// Stand-in for the Xiaomi game SDK (a sign-in and billing service that can't be had here):
// miLogin signs in a new account, miUniPay answers unpaid (-18004), miAppExit asks with a dialog.
// Only a test's own call of setLoginResult or setPayCode changes what they answer.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class MiCommplatform {
    public static final int EXIT_CONFIRM = 10001;
    public static final int EXIT_CANCEL = 10002;
    public static final int PAY_CANCEL = -18004;

    private static final MiCommplatform instance = new MiCommplatform();
    private static final AtomicLong nextUid = new AtomicLong(1000001);
    private static int loginCode = 0;
    private static MiAccountInfo loginAccount;
    private static int payCode = PAY_CANCEL;
    private boolean userAgreed;

    public static MiCommplatform getInstance() {
        return instance;
    }

    /**
     * What the next sign-ins answer: code, and the account for code 0 (null: a new account).
     */
    public static void setLoginResult(int code, MiAccountInfo account) {
        loginCode = code;
        loginAccount = account;
    }

    /**
     * What the next payments answer.
     */
    public static void setPayCode(int code) {
        payCode = code;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (loginCode != 0) {
            listener.finishLoginProcess(loginCode, null);
            return;
        }
        MiAccountInfo account = loginAccount;
        if (account == null) {
            String uid = String.valueOf(nextUid.getAndIncrement());
            account = new MiAccountInfo(uid, UUID.randomUUID().toString(), "mi_" + uid);
        }
        listener.finishLoginProcess(0, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT_CONFIRM);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT_CANCEL);
                    }
                })
                .show();
    }
}
