/*
 * Serializable bean holding the game player's account, role, balance and levels for a payment.
 */
package com.cs.master.entity.user;

import java.io.Serializable;

/**
 * The game's player for a payment.
 */
public class CSMasterCpUserInfo implements Serializable {
    /**
     * Kept fixed so serialized copies stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String userName;
    private String roleId;
    private String roleName;
    /**
     * The balance and levels are strings, kept exactly as the game passes them; nothing here
     * parses or checks them.
     */
    private String balance;
    private String vipLevel;
    private String gameLevel;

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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    @Override
    public String toString() {
        // Includes every field and prints a null field as null, so a log line shows both user and
        // role names.
        return "CSMasterCpUserInfo{" +
                "userName='" + userName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", balance='" + balance + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", gameLevel='" + gameLevel + '\'' +
                '}';
    }
}
