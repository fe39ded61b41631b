/*
 * Turns a game's payment request into the parameter map posted for an order. The constructors copy
 * user, role, zone, amount and extra data out of a CSMasterCpPayInfo, take the game id from
 * ConfigUtil and fold the channel SDK map into JSON. build then places these under the request's
 * key names, sending the SDK map's extra_params entry separately and only when it is non-empty.
 */
package com.cs.master.entity.pay;

import android.content.Context;
import android.text.TextUtils;

import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DevicesUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterPayChannel implements Serializable {

    private static final long serialVersionUID = 1L;
    private Context context;
    private Map<String, Object> map;
    private CSMasterCpPayInfo masterPayInfo;

    private String referer = "";
    private String gameId = "";
    private String userName = "";
    private String amount = "";
    private String gameServerId = "";
    private String gameServerName = "";
    private String extraData = "";
    private String data;
    private String roleId = "";
    private String roleName = "";

    /**
     * Set only by the six-argument constructor; the four-argument one leaves both as empty
     * strings, which build still sends.
     */
    private String channel_app_id ="";
    private String jwt_token ="";
    /**
     * Filled by getJsonToken during construction from the SDK map's extra_params entry, or reset
     * to empty when that entry is absent.
     */
    private String extra_params = "";

    /**
     * @param context  上下文信息
     * @param referer  渠道信息
     * @param payInfo  游戏自定义参数
     * @param sdkParam 渠道SDK参数
     */

    public CSMasterPayChannel(Context context, String referer, CSMasterCpPayInfo payInfo, Map<String, Object> sdkParam) {
        this.context = context;
        // Runs first and removes extra_params from the caller's sdkParam map, so that map no
        // longer holds it afterwards; sdkParam and payInfo.getCpUserInfo() must be non-null.
        data = getJsonToken(sdkParam);
        this.masterPayInfo = payInfo;
        this.referer = referer;
        this.gameId = ConfigUtil.getAppgameAppId(context);
        this.userName = payInfo.getCpUserInfo().getUserName();
        this.amount = payInfo.getAmount();
        this.gameServerId = payInfo.getZoneId();
        this.roleId = payInfo.getCpUserInfo().getRoleId();
        this.roleName = payInfo.getCpUserInfo().getRoleName();
        this.gameServerName = payInfo.getZoneName();
        this.extraData = payInfo.getExtraData();
    }

    /**
     * @param context  上下文信息
     * @param referer  渠道信息
     * @param payInfo  游戏自定义参数
     * @param sdkParam 渠道SDK参数
     * @param channel_app_id 渠道参数
     * @param jwt_token jwt_token
     */
    public CSMasterPayChannel(Context context, String referer, CSMasterCpPayInfo payInfo, Map<String, Object> sdkParam,String channel_app_id,String jwt_token) {
        this.context = context;
        data = getJsonToken(sdkParam);
        this.masterPayInfo = payInfo;
        this.referer = referer;
        this.gameId = ConfigUtil.getAppgameAppId(context);
        this.userName = payInfo.getCpUserInfo().getUserName();
        this.amount = payInfo.getAmount();
        this.gameServerId = payInfo.getZoneId();
        this.roleId = payInfo.getCpUserInfo().getRoleId();
        this.roleName = payInfo.getCpUserInfo().getRoleName();
        this.gameServerName = payInfo.getZoneName();
        this.extraData = payInfo.getExtraData();
        this.channel_app_id = channel_app_id;
        this.jwt_token = jwt_token;
    }

    public Map<String, Object> build() {
        // A new map is built on each call, with renamed keys: referer goes under cp, the zone id
        // under _server and the role name under role.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cp", referer);
        map.put("game_id", gameId);
        map.put("username", userName);
        map.put("amount", amount);
        map.put("_server", gameServerId);
        map.put("role_id", roleId);
        map.put("channel_app_id",channel_app_id);
        map.put("role", roleName);

        map.put("_server_name", gameServerName);
        map.put("extra_info", extraData);
        map.put("jwt_token",jwt_token);
        try {
            // URL-encodes the JSON text as UTF-8, which every Java platform supports, so the catch
            // below is not expected to run; for example {"a":"b c"} becomes
            // %7B%22a%22%3A%22b+c%22%7D.
            map.put("data", URLEncoder.encode(data, "utf-8"));
            if(!TextUtils.isEmpty(extra_params)){
                map.put("extra_params",URLEncoder.encode(extra_params, "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DevicesUtil devicesUtil = new DevicesUtil();
        map.put("channel_app_name", devicesUtil.getAppName(context,context.getPackageName()) );
        return map;
    }

    public void setMasterPayInfo(CSMasterCpPayInfo masterPayInfo) {
        this.masterPayInfo = masterPayInfo;
    }

    // Pulls "extra_params" out of the SDK map and serialises the rest to JSON
    private String getJsonToken(Map<String, Object> map) {
        // A non-String extra_params value fails the cast with ClassCastException; a null value
        // leaves extra_params null, which TextUtils.isEmpty treats as empty, so build omits it.
        if(map.containsKey("extra_params")){
            extra_params = (String) map.get("extra_params");
            map.remove("extra_params");
        }else {
            extra_params = "";
        }
        JSONObject jsonObject = new JSONObject();
        for (String key : map.keySet()) {
            try {
                // A value that JSONObject.put rejects, such as a non-finite double, throws
                // JSONException; that one key is dropped and the loop goes on.
                jsonObject.put(key, map.get(key));
            } catch (JSONException e) {
                continue;
            }
        }
        return jsonObject.toString();
    }


    public CSMasterCpPayInfo getMasterPayInfo() {
        return masterPayInfo;
    }
}
