/*
 * Keeps one static receiver registered on the application context for the SDK's own broadcast
 * action and forwards each received Intent. Registration and the callback are set separately, so a
 * callback set before or after registering takes effect for the next broadcast.
 */
package com.cs.master.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.cs.master.callback.CSMasterBroadcastCallBack;
import com.cs.master.contacts.Constant;

/**
 * One receiver for Constant.CS_MASTER_BROADCAST that hands each broadcast to the callback set
 * last.
 */
public class BroadCastUtils {
    /**
     * One listener at a time: setting another replaces it, and null stops delivery without
     * unregistering.
     */
    private static CSMasterBroadcastCallBack broadcastCallBack;
    private static Context registeredContext;

    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (broadcastCallBack != null) {
                broadcastCallBack.onReceiver(context, intent);
            }
        }
    };

    public static void setBroadcastReceiverBack(CSMasterBroadcastCallBack callBack) {
        broadcastCallBack = callBack;
    }

    public static void registerReceiver(Context context) {
        // Unregistering first keeps the receiver from being registered twice when setUp runs
        // again.
        unregisterReceiver();
        // The application context outlives the activity, so the registration holds no activity.
        registeredContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(Constant.CS_MASTER_BROADCAST);
        // From API 33 the export flag is passed; RECEIVER_NOT_EXPORTED keeps other apps'
        // broadcasts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registeredContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registeredContext.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterReceiver() {
        if (registeredContext != null) {
            try {
                registeredContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                LogUtil.e("receiver not registered");
            }
            registeredContext = null;
        }
    }
}
