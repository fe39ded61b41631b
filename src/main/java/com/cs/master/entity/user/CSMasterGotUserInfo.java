/*
 * Serializable holder of the verified login that CSMasterBaseSDK fills from the server's data
 * object.
 */
package com.cs.master.entity.user;

import java.io.Serializable;

/**
 * The platform user returned by login verification, with the channel uid added by the channel.
 */
public class CSMasterGotUserInfo implements Serializable {
    /**
     * Kept fixed so serialized copies stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String userName;
    private String timestamp;
    private String register_time;
    /**
     * Number of payments the server reports; 0 when the answer lacks it, since it is read with
     * optInt.
     */
    private int pay_times;
    /**
     * Token that role reports send back to the server; the base SDK also keeps its own copy when
     * parsing.
     */
    private String jwt_token;
    /**
     * Not set by the base SDK's login parse, so it stays null unless a channel sets it.
     */
    private String chanenelUid;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public int getPay_times() {
        return pay_times;
    }

    public void setPay_times(int pay_times) {
        this.pay_times = pay_times;
    }

    public String getJwt_token() {
        return jwt_token;
    }

    public void setJwt_token(String jwt_token) {
        this.jwt_token = jwt_token;
    }

    public String getChanenelUid() {
        return chanenelUid;
    }

    public void setChanenelUid(String chanenelUid) {
        this.chanenelUid = chanenelUid;
    }
}
