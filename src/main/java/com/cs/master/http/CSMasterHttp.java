/*
 * Holds the SDK's endpoint URLs as public static strings and chooses between formal and test
 * addresses. Most endpoints are built once, at class initialization, by appending a path to
 * BASE_URL, so later assignments to BASE_URL do not change them. The getters return the formal URL
 * when isDebug is true and the matching URL_TEST_ field when it is false. setIsDebug switches all
 * four getters at once.
 */
package com.cs.master.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：http请求用的url地址
 **/
public class CSMasterHttp {


    //为true时使用正式接口地址
    public static Boolean isDebug = true;

    //正式服URL
    public static String BASE_URL = "https://s-api.sdk.example/";

    //测试地址
    public static String TEST_URL = "http://tester.game.example/";

    //新地址(实际请求域名地址)
    public static String NEW_URL = "";

    //备用URL
    public static Map<String, String> urlMap = new HashMap<>();
    //更新游戏信息接口
    public static String URL_UPDATE_GAME = BASE_URL + "api/sdk.php?";
    //更新悬浮窗地址
    public static String FLOAT_URL = BASE_URL + "api/sdk.php?";
    //激活统计接口
    public static String URL_ACTIVE_GAME = BASE_URL + "api/tj.php?";
    //浮动窗链接地址
    public static String URL_FLOAT = BASE_URL + "h5/nav.php?";
    //登录接口
    public static final String URL_TEST_LOGIN = BASE_URL + "login.php?";
    //上传数据接口
    public static String URL_ENTER_DATA = BASE_URL + "api/tj.php?";
    //上报接口(账号创建角色，角色升级)
    public static String URL_Report_Role = BASE_URL + "api.php?m=game&c=ReportRole&a=push";
    //提交日志接口（游戏审核日志）
    public static String URL_COMMIT_LOG = BASE_URL + "form/submit.php";
    //登录验证
    public static String URL_LOGIN_VERIFY = BASE_URL + "api/combine_sdk/login.php?";

    //登录验证新接口

    public static String URL_LOGIN_VERIFY_NEW = BASE_URL + "api.php?m=channelBlend&c=index&a=login";

    //支付
    public static final String URL_PAY = BASE_URL + "api/combine_sdk/pay.php?";

    //新版启动支付
    public static final String URL_PAY_NEW = BASE_URL + "api.php?m=channelBlend&c=index&a=preOrder";


    //广告生成订单
    public static final String URL_AD_PAY_NEW = BASE_URL + "api.php?m=RewardAd&c=Index&a=order";

    //广告结果回调
    public static final String URL_AD_NOTIFY_NEW = BASE_URL + "api.php?m=RewardAd&c=Index&a=sdkNotify";

    //更新支付方式
    public static String URL_SWITCH_PAY = BASE_URL + "api/sdk.php?";

    //获取deviceid
    public static String URL_DEVICEID = BASE_URL + "api/get_unique_id.php?prefix=csgame_";

    //官方支付接口 URL_OFFICIAL
    public static String URL_OFFICIAL = BASE_URL + "pay.php?";

    //YSDK支付接口
    public static String URL_YSDK_PAY = BASE_URL + "api/combine_sdk/ysdk/pay.php?";

    //华为4.0充值回调
    public static String URL_HUAWEI_PAY = "http://pay.game.example/api/combine_sdk/pay/callback/huawei4.php";


    //中转域名switch，用来获取域名地址
    public static String TRANSFER_DOMAIN_NAME = "https://api.gateway.example";
    /**
     * Built from TRANSFER_DOMAIN_NAME instead of BASE_URL, and like the others it keeps the value
     * that field had at class initialization.
     */
    public static String URL_SWITCH = TRANSFER_DOMAIN_NAME + "/api/gateway/android/cgi";

    /**
     * Declared final, so unlike most URLs here it cannot be reassigned at runtime.
     */
    public static final String KEY_PERMISSION_URL = BASE_URL + "api.php?m=Sdk&c=Customapi&a=getSdkCfg";


    //广告上报
    public static String URL_AD_REWARDAD_REPORT = BASE_URL + "api.php?m=RewardAd&c=Index&a=report";

    //生成广告订单
    public static String URL_AD_PAY_ORDER = BASE_URL + "api.php?m=Pay&c=Pay&a=order";

    /**
     * *************************************************测试域名的URL****************************************
     */

    //测试的登录验证
    public static String URL_TEST_LOGIN_VERIFY = "";

    //测试支付
    public static String URL_TEST_PAY = "";


    /**
     * *************************************************************************
     */
    // 设置sdk调试模式
    public static void setIsDebug(Boolean isDebug) {
        // Because isDebug is a boxed Boolean, passing null makes every getter below throw
        // NullPointerException when it unboxes the flag.
        CSMasterHttp.isDebug = isDebug;
    }

    public static String getUrlLoginVerify() {
        // When isDebug is false, both login-verify getters return the same URL_TEST_LOGIN_VERIFY
        // and both pay getters return URL_TEST_PAY.
        return isDebug ? URL_LOGIN_VERIFY : URL_TEST_LOGIN_VERIFY;
    }

    public static String getUrlLoginVerifyNew() {
        return isDebug ? URL_LOGIN_VERIFY_NEW : URL_TEST_LOGIN_VERIFY;
    }

    public static String getUrlPay() {
        return isDebug ? URL_PAY : URL_TEST_PAY;
    }

    public static String getUrlPayNew() {
        return isDebug ? URL_PAY_NEW : URL_TEST_PAY;
    }

    public static Boolean getIsDebug() {
        return isDebug;
    }
}
