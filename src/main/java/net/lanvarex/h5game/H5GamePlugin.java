/*
 * Exposes device readings to the web game as a Cordova plugin. execute maps four action names to
 * private readers, and each reader answers through the callback's success method. Free memory and
 * the SIM operator come from system services, the battery level from the sticky battery broadcast,
 * and download speed from a rate between two calls. The speed reader keeps the previous byte count
 * and time in fields, so its result depends on the order and spacing of calls on the same plugin
 * instance.
 */
package net.lanvarex.h5game;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

public class H5GamePlugin extends CordovaPlugin {

	private static final String TAG = "H5GamePlugin";
	/**
	 * Created on the first memory request and reused; getMemoryInfo refills it on each call.
	 */
	private MemoryInfo memoryInfo;
	/**
	 * Baseline for getNetSpeed; a zero timestamp means no earlier call.
	 */
	private long lastTotalRxBytes = 0;
	private long lastTimeStamp = 0;

	/**
	 * executes the request
	 * returns true if the action exists
	 * false otherwise
	 */
	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		// Names must match exactly; any other action falls through to return false.
		if (action.equals("getBatteryLevel")) {
			this.getBatteryLevel(callbackContext);
			return true;
		}
		if (action.equals("getNetSpeed")) {
			this.getNetSpeed(callbackContext);
			return true;
		}
		if (action.equals("getSimOperator")) {
			this.getSimOperator(callbackContext);
			return true;
		}
		if (action.equals("getFreeMemory")) {
			this.getFreeMemory(callbackContext);
			return true;
		}
		return false;
	}

	private void getFreeMemory(CallbackContext callbackContext) {
		ActivityManager am = (ActivityManager) this.webView.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		if (null == memoryInfo) {
			memoryInfo = new MemoryInfo();
		}
		am.getMemoryInfo(memoryInfo);
		// Sends the available memory in bytes, as a string.
		callbackContext.success(String.valueOf(memoryInfo.availMem));
	}

	private void getBatteryLevel(CallbackContext callbackContext) {
		// Registering a null receiver for this sticky broadcast returns its last intent without
		// listening for later ones.
		Intent batteryIntent = cordova.getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		// Level over scale as a percentage, so a level of 45 on a scale of 100 gives 45.0, which
		// is sent truncated to the int 45.
		float percent=((float)level / scale * 100.0f);
		Log.i(TAG, "Battery Level Requested " + percent);
		callbackContext.success((int) percent);
	}

	private void getNetSpeed(CallbackContext callbackContext) {
		long nowTotalRxBytes = getTotalRxBytes();
		long nowTimeStamp = System.currentTimeMillis();
		// Byte counts are in KB and time in ms, so 500 KB over 2000 ms gives 500 * 1000 / 2000 =
		// 250 KB/s. The first call has no baseline and a call in the same ms no time; both give 0.
		long speed = lastTimeStamp == 0 || nowTimeStamp == lastTimeStamp ? 0 : ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换
		// The baseline moves even when the speed is 0, so the next call measures from this one.
		lastTimeStamp = nowTimeStamp;
		lastTotalRxBytes = nowTotalRxBytes;
		callbackContext.success(String.valueOf(speed));
	}

	private void getSimOperator(CallbackContext callbackContext) {
		TelephonyManager telManager = (TelephonyManager) cordova.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		callbackContext.success(telManager.getSimOperator());
	}
	private long getTotalRxBytes() {
		// When per-uid counting is unsupported the count is 0; otherwise it is the device-wide
		// received total divided by 1024 in integer division, so 2048 bytes give 2 and 1023 give
		// 0.
		return TrafficStats.getUidRxBytes(cordova.getContext().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
	}
}
