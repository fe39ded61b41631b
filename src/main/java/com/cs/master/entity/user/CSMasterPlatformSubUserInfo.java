/*
 * Plain holder of the role fields that CSMasterEnterDataChannel copies into the statistics and
 * role report forms.
 */
package com.cs.master.entity.user;

/**
 * The role the game reports through submitUserInfo.
 */
public class CSMasterPlatformSubUserInfo {
    /**
     * Every field is a string that starts as null; an unset field is put into the form as null.
     */
    private String userName;
    private String roleId;
    private String roleName;
    /**
     * A string although it is a level; an upgrade report sends the value exactly as given.
     */
    private String roleLevel;
    /**
     * zoneId and zoneName are sent as server_id and server_name.
     */
    private String zoneId;
    private String zoneName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
