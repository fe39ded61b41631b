/*
 * Captures one role action at construction, reading the game id from the config at that moment,
 * and turns it into a flat form map on demand. submitUserInfo builds it once and uses it both for
 * the activity statistics and, with a token added, for the role report.
 */
package com.cs.master.entity.collect;

import android.content.Context;

import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.utils.CSMasterUtil;
import com.cs.master.utils.ConfigUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * 活跃统计数据: the form of one game action of a role.
 */
public class CSMasterEnterDataChannel {
    private String gameId;
    private String channel;
    private CSMasterGameAction action;
    private CSMasterPlatformSubUserInfo subUserInfo;

    public CSMasterEnterDataChannel(Context context, String channel, CSMasterGameAction action, CSMasterPlatformSubUserInfo subUserInfo) {
        this.gameId = ConfigUtil.getAppgameAppId(context);
        this.channel = channel;
        this.action = action;
        this.subUserInfo = subUserInfo;
    }

    /**
     * Each call returns a new map, so callers may add keys without affecting other requests. The
     * time is taken at the call, in seconds, not at construction, and subUserInfo must not be
     * null.
     */
    public HashMap<String, Object> build() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("game_id", gameId);
        map.put("cp", channel);
        map.put("action", action.name().toLowerCase(Locale.ROOT));
        map.put("username", subUserInfo.getUserName());
        map.put("role_id", subUserInfo.getRoleId());
        map.put("role_name", subUserInfo.getRoleName());
        // The zone id and name go out as server_id and server_name.
        map.put("role_level", subUserInfo.getRoleLevel());
        map.put("server_id", subUserInfo.getZoneId());
        map.put("server_name", subUserInfo.getZoneName());
        map.put("time", CSMasterUtil.getCurrentTimeStamp());
        return map;
    }
}
