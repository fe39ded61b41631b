/*
 * Connects the CSMaster base SDK to the Xiaomi game center SDK (MiCommplatform) for login,
 * payment, rewarded-video ads and exit. On login, the Mi account's uid, session and nickname go to
 * the base class's user-info request, and onGotUserCallback then finishes the caller's login
 * callback. A payment takes one of two paths. In the first, miPay requests an order from the
 * backend, and onPayCallback then opens miUniPay. In the second, when the terminal id is "ad", the
 * code fetches an ad order, plays a rewarded video and then notifies the server. The pay info, the
 * pay callback and the Mi uid are held in fields of the single shared instance, so miPay must
 * store the pay info before onPayCallback reads role data from it.
 */
package com.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.callback.CSMasterBroadcastCallBack;
import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterInitCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterAdOrderInfo;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotAdPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.http.CSMasterAdNotifyTask;
import com.cs.master.libcoreads.CSMasterBaseAds;
import com.cs.master.utils.BroadCastUtils;
import com.cs.master.utils.CSMasterUtil;
import com.cs.master.utils.CSPermissionUtil;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.LogUtil;
import com.cs.master.widget.CSFloatViewManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Channel adapter kept as one shared instance, so every field below is shared by all login and pay
 * calls made through getInstance().
 */
public class CSMasterSDK extends CSMasterBaseSDK {
    private static CSMasterSDK masterSDK;
    private final String CHANNEL_NAME = "xiaomi";
    /**
     * Pay info from the latest accepted doPayBySDK call. The broadcast registered in xiaomiInit
     * uses it to run miPay again.
     */
    private CSMasterCpPayInfo mPayInfo;
    /**
     * Static and never assigned in this class, so it stays false here. miAdOpen below is the flag
     * that actually controls the ads.
     */
    private static boolean miAdSdkInit = false;
    private String rewardVideoAppId;
    private String rewardVideoADPosID;
    /**
     * Copied from the server's user info on login success. Nothing in this class reads it.
     */
    int pay_times = 0;


    /**
     * Lazy creation with double-checked locking: only the first caller that finds the field null,
     * inside the class lock, creates the instance.
     */
    public static CSMasterSDK getInstance() {
        if (masterSDK == null) {
            synchronized (CSMasterSDK.class) {
                if (masterSDK == null) {
                    masterSDK = new CSMasterSDK();
                }
            }
        }
        return masterSDK;
    }

    @Override
    public void initGameActivity(Activity activity) {
        super.initGameActivity(activity);
        xiaomiInit();

    }

    @Override
    public void initGameActivity(Activity activity, CSMasterInitCallBack initCallBack) {
        super.initGameActivity(activity, initCallBack);
        // initCallBack is dereferenced directly, so a null callback throws here and xiaomiInit
        // never runs.
        initCallBack.onInitSucces(CSMasterBaseSDK.CSCODE_INIT_SUCCESS, CSMasterBaseSDK.CSMSG_INIT_SUCCESS);
        xiaomiInit();

    }

    /**
     * Shared by both initGameActivity overloads. It uses mActivity, so the base class must have
     * stored the activity first, which the super calls do before this runs.
     */
    private void xiaomiInit() {
        //注册广播，收到后重新调用支付
        BroadCastUtils.setBroadcastReceiverBack(new CSMasterBroadcastCallBack() {
            @Override
            public void onReceiver(Context context, Intent intent) {
                // Sends the stored mPayInfo through the order request again. If no pay has been
                // accepted yet, it passes null.
                miPay(mPayInfo);
            }

            @Override
            public void onReceiver(Context context, String string, int code) {
            }

        });

        //初始化 ad
        xiaomiInitAd(mActivity);

    }

    /**
     * 初始化 小米广告
     *
     * @param context
     */
    private void xiaomiInitAd(Activity context) {
        //初始化 ad
        if (configInfo.getSdkConfigMap().get("miAdOpen") != null && configInfo.getSdkConfigMap().get("miAdOpen").equals("true")) {
            miAdOpen = true;
        }
        if (miAdOpen) {
            Map<String, Object> map = new HashMap<>();
            // Also kept in the field, because doPayBySDK later passes it to doWatchAdVideo as the
            // ad position id.
            rewardVideoADPosID = (String) configInfo.getSdkConfigMap().get("rewardVideoADPosID");
            map.put("rewardVideoADPosID", rewardVideoADPosID);
            RewardVideoAdUtils.getInstance().init(mActivity, map);
        }
    }

    @Override
    public void login(final Context context, final CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        super.login(context, callBack);
        MiCommplatform.getInstance().onUserAgreed(mActivity);     //标识用户同意协议
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo arg1) {
                switch (code) {
                    case 0:
                        // The uid is stored in a field, not a local, because onGotUserCallback
                        // later sets it on the server's user info as the channel uid.
                        xiaomiUid = arg1.getUid(); //获取用户uid
                        String session = arg1.getSessionId(); //获取用户session
                        String nikename = arg1.getNikename(); //获取用户昵称
                        final Map<String, String> dataMap = new HashMap<>();
                        dataMap.put("uid", xiaomiUid);
                        dataMap.put("session", session);
                        dataMap.put("nikename", nikename);
                        LogUtil.e("libMaster", "uid:" + xiaomiUid + "    nikename:" + nikename);
                        // Posting to the main looper with a 0 ms delay moves the server request
                        // out of the Mi callback and onto the UI thread's queue.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //判断 出包方式
                                int cs_outapk_type = CSPermissionUtil.getMETADATA(mActivity, "cs_outapk_type", 1);
                                Log.e("tag", " 出包方式 cs_outapk_type = " + cs_outapk_type);
                                if (cs_outapk_type == 2) {
                                    String appIds = (String) configInfo.getSdkConfigMap().get("appId");
                                    onGotUserInfoNewChannel(mActivity, getChannelName(), dataMap, appIds, onGotUserCallback);
                                } else {
                                    onGotUserInfo(mActivity, getChannelName(), dataMap, onGotUserCallback);
                                }

                            }
                        }, 0);
                        break;
                    // Failure codes are mapped to the base SDK's codes. -102 and any unlisted code
                    // become -100103, while -12 becomes the cancel code -100101.
                    case -102:
                        loginCallBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
                        break;
                    case -12:
                        loginCallBack.onFailed(new CSMasterErrorInfo(-100101, "登陆取消"));
                        break;
                    case -18006:
                        //操作正在执行中，不回调
                        break;
                    default:
                        loginCallBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
                        break;
                }

            }
        });

    }

    /**
     * The fields below hold account data from the server's user-info response, filled in by
     * onGotUserCallback.
     */
    String userName;
    String xiaomiUid;
    long curTime;
    long registerTime;
    /**
     * Completes the login started in login(). On success it stores the account data, shows the
     * floating view and forwards the info with the Mi uid attached. On failure it always reports
     * -100103, whatever error the server gave.
     */
    CSMasterCallBack<CSMasterGotUserInfo> onGotUserCallback = new CSMasterCallBack<CSMasterGotUserInfo>() {
        @Override
        public void onSuccess(CSMasterGotUserInfo csMasterGotUserInfo) {
            userName = csMasterGotUserInfo.getUserName();
            // Long.valueOf throws NumberFormatException if the timestamp or register time is not
            // numeric, or is null. In that case loginCallBack is never called.
            curTime = Long.valueOf(csMasterGotUserInfo.getTimestamp());
            registerTime = Long.valueOf(csMasterGotUserInfo.getRegister_time());
            pay_times = csMasterGotUserInfo.getPay_times();
            CSFloatViewManager.getInstance().setCSMasterGotUserInfo(csMasterGotUserInfo);
            //显示浮窗
            CSFloatViewManager.getInstance().showFloatView(mActivity);
            // The Mi uid from finishLoginProcess is attached before the info goes back to the
            // game, so the caller receives both ids in one object.
            csMasterGotUserInfo.setChanenelUid(xiaomiUid);
            loginCallBack.onSuccess(csMasterGotUserInfo);

        }

        @Override
        public void onFailed(CSMasterErrorInfo masterErrorInfo) {
            loginCallBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
        }
    };

    /**
     * 购买获取订单后的回调 调用 sdk支付
     */
    CSMasterCallBack<CSMasterGotPayInfo> onPayCallback = new CSMasterCallBack<CSMasterGotPayInfo>() {

        @Override
        public void onSuccess(CSMasterGotPayInfo csMasterGotPayInfo) {
            String cpOrderId = csMasterGotPayInfo.getOrderId();
            // The amount is parsed as an int before the try block, so a non-numeric amount throws
            // out of onSuccess instead of reaching the catch.
            int payFee = Integer.valueOf(csMasterGotPayInfo.getAmount());
            String notifyUrl = csMasterGotPayInfo.getExt();
            // Appending "" turns a null extra into the text "null" rather than passing null to
            // setCpUserInfo.
            String extra =  csMasterGotPayInfo.getExtra() +"";

            Log.e("libMaster","extra=="+extra);

            MiBuyInfo miBuyInfo = new MiBuyInfo();
            miBuyInfo.setCpOrderId(cpOrderId);
            miBuyInfo.setCpUserInfo(extra);
            miBuyInfo.setAmount(payFee);
            Bundle mBundle = new Bundle();
            //设置用户账户余额
            mBundle.putString("balance", masterCpPayInfo.getCpUserInfo().getBalance());
            //设置用户VIP等级
            mBundle.putString("vip", masterCpPayInfo.getCpUserInfo().getVipLevel());
            //设置用户级别
            mBundle.putString("lv", masterCpPayInfo.getCpUserInfo().getGameLevel());
            //设置用户所属的帮派名
            mBundle.putString("partyName", "无");
            //设置用户角色名
            mBundle.putString("roleName", masterCpPayInfo.getCpUserInfo().getRoleName());
            //设置用户角色的ID
            mBundle.putString("roleId", masterCpPayInfo.getCpUserInfo().getRoleId());
            //设置游戏服务器名
            mBundle.putString("serverName", masterCpPayInfo.getZoneName());
            miBuyInfo.setExtraInfo(mBundle); //设置extraInfo  用于计费风控和安全风控
            try {
                MiCommplatform.getInstance()
                        .miUniPay(mActivity,
                                miBuyInfo, new OnPayProcessListener() {
                                    @Override
                                    public void finishPayProcess(int code) {
                                        Log.e("tag", code + "====");
                                        switch (code) {
                                            // Success returns the server's order id under
                                            // "key_order_id". Cancel (-18004) maps to -100200,
                                            // while -18003 and unlisted codes map to -100204.
                                            case 0:
                                                Bundle bundle = new Bundle();
                                                bundle.putString("key_order_id", csMasterGotPayInfo.getOrderId());
                                                payCallBack.onSuccess(bundle);

                                                break;
                                            case -18004:  //取消交易订单(用户还未成功交易之前)   点击取消或返回
                                                payCallBack.onFailed(new CSMasterErrorInfo(-100200, "支付取消"));
                                                break;
                                            case -18003:
                                                payCallBack.onFailed(new CSMasterErrorInfo(-100204, "生成订单失败"));
                                                break;
                                            case -18006:
                                                //操作正在执行中，不回调
                                                break;
                                            default:
                                                payCallBack.onFailed(new CSMasterErrorInfo(-100204, "生成订单失败"));
                                                break;
                                        }

                                    }
                                });
            } catch (Exception e) {
                payCallBack.onFailed(new CSMasterErrorInfo(-100204, "生成订单失败"));

                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(CSMasterErrorInfo masterErrorInfo) {
            payCallBack.onFailed(new CSMasterErrorInfo(-100204, "生成订单失败"));

        }
    };
    /**
     * Set to true by xiaomiInitAd when the config enables ads, and never set back to false in this
     * class.
     */
    private boolean miAdOpen = false;
    private String TAG_AD = "xiaomi_ad";

    /**
     * obj 渠道支付参数
     *
     * @param context
     * @param obj
     * @param payCallBack
     */
    @Override
    public void doPayBySDK(Context context, CSMasterCpPayInfo obj, CSMasterCallBack<Bundle> payCallBack) {
        // Continues only when isFastClick() returns true. Otherwise the request is just logged,
        // and neither callback fires.
        if (CSMasterApplication.isFastClick()) {//避免快速点击
            // The base call runs first, so the payCallBack field used by every pay path below is
            // in place before any result comes back.
            super.doPayBySDK(context, obj, payCallBack);

            mPayInfo = obj;
            //xiaomi ad 激励视频
            // 判断走 ad 激励视频 或者 sdk支付
            boolean watchAd = false;

            // Only the exact terminal id "ad" selects the rewarded-video path. A null or any other
            // id goes to miPay.
            if (obj.getTerminalId() != null && obj.getTerminalId().equals("ad")) {//ad:ad激励视频导量
                watchAd = true;
            } else {
                watchAd = false;
            }
            Log.e("mi_ad ", " miAdOpen:" + configInfo.getSdkConfigMap().get("miAdOpen") + " watchAd:" + watchAd);
            if (watchAd) {
                // The ad switch is read from config again here rather than from miAdOpen, so the
                // check follows the config string directly.
                boolean channelAdisOpen = "true".equals(configInfo.getSdkConfigMap().get("miAdOpen"));
                doWatchAdVideo(context, channelAdisOpen, rewardVideoADPosID, obj);

            } else {
                miPay(obj);
            }
        } else {
            Log.e("libMaster", "支付操作频繁");
        }
    }

    /**
     * 参数准备完毕 看广告视频
     * 点开广告  -> 订单接口 -> 看完广告 -> 回调 服务器接口 发货
     *
     * @param context
     * @param channelAdisOpen
     * @param rewardVideoAdId
     * @param masterCpPayInfo
     */
    private void doWatchAdVideo(Context context, boolean channelAdisOpen, String rewardVideoAdId, CSMasterCpPayInfo masterCpPayInfo) {
        if (!channelAdisOpen) {
            Toast.makeText(mActivity, "未开启广告观看配置", Toast.LENGTH_LONG).show();
            if (payCallBack != null) {
                payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
            }
            return;
        }
        if (TextUtils.isEmpty(rewardVideoAdId)) {
            Log.e(TAG_AD, "视频广告参数未配置完整");
            if (payCallBack != null) {
                payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
            }
            return;
        }
        String appgameAppId = ConfigUtil.getAppgameAppId(context);
        final CSMasterAdOrderInfo adOrderInfo = new CSMasterAdOrderInfo();
        // Each value is prefixed with "" so that null getters become the text "null" instead of
        // null fields in the ad order.
        adOrderInfo.setUsername("" + masterCpPayInfo.getCpUserInfo().getUserName());
        adOrderInfo.setMoney("" + masterCpPayInfo.getAmount());
        adOrderInfo.setProductId("" + masterCpPayInfo.getProductId());
        adOrderInfo.setExtra_info("" + masterCpPayInfo.getExtraData());
        adOrderInfo.set_server_id("" + masterCpPayInfo.getZoneId());
        adOrderInfo.set_server_name("" + masterCpPayInfo.getZoneName());
        adOrderInfo.setRole_id("" + masterCpPayInfo.getCpUserInfo().getRoleId());
        adOrderInfo.setAd_channel("xiaomi");
        //渠道标识
        adOrderInfo.setChannel_code("" + getChannelName());
        //CPappID
        adOrderInfo.setGame_id("" + appgameAppId);
        Log.e(TAG_AD + "pay", "mi ad params:" + adOrderInfo.toString());
        onGotOrderInfoOfAdPay(context, adOrderInfo, new CSMasterCallBack<CSMasterGotAdPayInfo>() {
            @Override
            public void onSuccess(final CSMasterGotAdPayInfo csMasterGotAdPayInfo) {
                LogUtil.e(TAG_AD + "  ad requset onSuccess", "" + csMasterGotAdPayInfo.toString());
                //jump_ad 为1直接跳过看广告
                if (csMasterGotAdPayInfo.getJump_ad() != null && csMasterGotAdPayInfo.getJump_ad().equals("1")) {
                    Map<String, Object> tempmap = new HashMap<String, Object>();
                    tempmap.put("ad_Start", CSMasterUtil.getCurrentTimeStamp());
                    tempmap.put("ad_Complete", String.valueOf(System.currentTimeMillis() / 1000 + 5));
                    tempmap.put("ad_jump", csMasterGotAdPayInfo.getJump_ad());
                    adFinishNotifyServer(masterCpPayInfo, csMasterGotAdPayInfo, TAG_AD, tempmap);
                    return;
                }

                // 看广告
                Map<String, Object> map = new HashMap<String, Object>();
                //竖屏广告
                map.put("PORTRAIT_POS_ID", rewardVideoAdId);
                RewardVideoAdUtils.getInstance().requestAd(mActivity, map, new CSMasterBaseAds.IRewardVideoAdCallback() {
                    @Override
                    public void appRewardVideoAd(boolean b, int type, Map<String, Object> tempmap) {
                        LogUtil.e(TAG_AD + "  ad requset onSuccess", "" + csMasterGotAdPayInfo.toString());
                        // Type 100 counts as a finished view and leads to delivery. Any other type
                        // is reported as incomplete, and only while a pay callback is still set.
                        if (type == 100) {
                            //成功
                            Log.e(TAG_AD + " ", " 玩家观看视频完成 开发发放奖励__");
                            adFinishNotifyServer(masterCpPayInfo, csMasterGotAdPayInfo, TAG_AD, tempmap);
                        } else {
                            LogUtil.e(TAG_AD + "播放失败---" + csMasterGotAdPayInfo.toString());
                            //上报观看未完成
                            if (payCallBack != null) {
                                adIncompleteNotifyServer(masterCpPayInfo, csMasterGotAdPayInfo, TAG_AD, tempmap);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                LogUtil.e(TAG_AD + " ad requset onFailed", masterErrorInfo.toString());
                if (payCallBack != null) {
                    payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                }
                // Cleared after reporting, so later results for this pay find null and do not call
                // the game a second time.
                payCallBack = null;
            }
        });
    }


    /**
     * 看完广告回调服务器 发货
     *
     * @param masterCpPayInfo
     * @param csMasterGotAdPayInfo
     */
    private void adFinishNotifyServer(CSMasterCpPayInfo masterCpPayInfo, CSMasterGotAdPayInfo csMasterGotAdPayInfo, String Tag, Map<String, Object> map) {
        CSMasterAdNotifyTask.newInstance(mActivity).doRequest(csMasterGotAdPayInfo.getOrder_id(),
                csMasterGotAdPayInfo.getOrder_token(), "", getChannelName(), map, new CSMasterCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        LogUtil.e(Tag + " ", " 玩家观看视频完成通知服务器发货 成功");
                        Bundle bundle = new Bundle();
                        // The caller gets no order id on this path. terminalId and extraData are
                        // echoed back, with "" turning null into "null".
                        bundle.putString("key_order_id", "");//订单号
                        bundle.putString("terminalId", "" + masterCpPayInfo.getTerminalId());
                        bundle.putString("extraData", "" + masterCpPayInfo.getExtraData());
                        if (payCallBack != null) {
                            payCallBack.onSuccess(bundle);
                        }
                        payCallBack = null;
                    }

                    @Override
                    public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                        LogUtil.e(Tag + " ", " 玩家观看视频完成通知服务器发货 失败");
                        if (payCallBack != null) {
                            payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                        }
                        payCallBack = null;
                    }
                });
    }

    /**
     * 看点广告 观看失败提交
     *
     * @param masterCpPayInfo
     * @param csMasterGotAdPayInfo
     */
    private void adIncompleteNotifyServer(CSMasterCpPayInfo masterCpPayInfo, CSMasterGotAdPayInfo csMasterGotAdPayInfo, String Tag, Map<String, Object> map) {
        CSMasterAdNotifyTask.newInstance(mActivity).doRequest(csMasterGotAdPayInfo.getOrder_id(),
                csMasterGotAdPayInfo.getOrder_token(), "", getChannelName(), map, new CSMasterCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        LogUtil.e(Tag + " 播放失败---上报成功");
                        if (payCallBack != null) {
                            payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                        }
                        payCallBack = null;
                    }

                    @Override
                    public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                        LogUtil.e(Tag + " 播放失败---上报失败");
                        if (payCallBack != null) {
                            payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                        }
                        payCallBack = null;
                    }
                });

    }


    /**
     * Set by miPay before each order request. onPayCallback reads the role and zone data for
     * miUniPay from it.
     */
    private CSMasterCpPayInfo masterCpPayInfo;
    private CSMasterCallBack<CSMasterGotUserInfo> switchCallBack;

    /**
     * 调用小米支付
     *
     * @param masterCpPayInfo 计费点参数
     */
    private void miPay(CSMasterCpPayInfo masterCpPayInfo) {
        // Passed to the order request as an empty map, so no channel-specific pay parameters are
        // added here.
        Map<String, Object> paymap = new HashMap<String, Object>();


        //判断 出包方式
        int cs_outapk_type = CSPermissionUtil.getMETADATA(mActivity, "cs_outapk_type", 1);
        Log.e("tag", " 出包方式 cs_outapk_type = " + cs_outapk_type + " appId:" + configInfo.getSdkConfigMap().get("appId"));
        this.masterCpPayInfo = masterCpPayInfo;
        if (cs_outapk_type == 2) {
            String appIds = (String) configInfo.getSdkConfigMap().get("appId");
            onGotOrderInfoNewChannel(mActivity, getChannelName(), masterCpPayInfo, paymap, appIds, jwt_token, onPayCallback);
        } else {
            //请求 获取订单 之后回调执行sdk 支付
            onGotOrderInfo(mActivity, getChannelName(), masterCpPayInfo, paymap, onPayCallback);
        }
    }

    @Override
    public void quit(Context context, final CSMasterQuitCallBack quitCallBack) {
        LogUtil.i("==========quit==========");
        // The Mi SDK shows its own exit UI, which is why hadPlatformQuitUI returns true. Only code
        // 10001 confirms the quit, and any other code cancels it.
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    quitCallBack.quit();
                } else {
                    quitCallBack.cancel();
                }
            }
        });
    }

    /**
     * The lifecycle and submitUserInfo overrides only call the base class, and add no Mi SDK
     * calls.
     */
    @Override
    public void onCreate(Context activity) {
        super.onCreate(activity);
    }

    @Override
    public void onPause(Context activity) {
        super.onPause(activity);
    }

    @Override
    public void onResume(Context activity) {
        super.onResume(activity);
    }

    @Override
    public void onDestroy(Context activity) {
        super.onDestroy(activity);
    }


    @Override
    public void submitUserInfo(Context mActivity, CSMasterGameAction action, CSMasterPlatformSubUserInfo subUserInfo) {
        super.submitUserInfo(mActivity, action, subUserInfo);
    }

    /**
     * "xiaomi" is the channel name sent with every user-info, order and ad-notify request in this
     * class.
     */
    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    /**
     * These five names match the keys this class reads from configInfo's SDK config map: appId,
     * miAdOpen and rewardVideoADPosID directly, plus appKey and YiDunAppKey.
     */
    @Override
    public String[] getConfigKeys() {
        return new String[]{
                "appKey", "appId", "miAdOpen", "rewardVideoADPosID", "YiDunAppKey"
        };
    }

    @Override
    public String getPlatformVersion() {
        return "3.3.0.7";
    }

    @Override
    public boolean hadPlatformQuitUI() {
        return true;
    }
}
