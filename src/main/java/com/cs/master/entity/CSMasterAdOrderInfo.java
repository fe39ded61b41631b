/*
 * Mutable holder for the fields of an ad-attributed order: the game's user, server and role
 * identity plus channel, amount and product. Every field is a String with a plain getter and
 * setter, and toString renders them all for logging. Nothing validates or derives values, so
 * whatever a caller stores is returned unchanged, and unset fields stay null.
 */
package com.cs.master.entity;

public class CSMasterAdOrderInfo {
    private String username;
    private String game_id;
    private String extra_info;
    private String channel_code;
    private String _server_id;
    private String _server_name;
    private String role_id;//玩家角色ID
    private String role_name;//玩家角色名称
    private String ad_channel;
    private String money;
    private String productId;

    /**
     * Leaves every field null; callers fill it one field at a time through the setters.
     */
    public CSMasterAdOrderInfo(){}

    /**
     * Sets the eight identity and channel fields in argument order; ad_channel, money and
     * productId are not parameters here and stay null until their setters are called. All eight
     * arguments are unchecked Strings, so swapping two of them still compiles and is stored as
     * given.
     */
    public CSMasterAdOrderInfo(String username,String game_id,String extra_info,String channel_code,String _server_id,String _server_name,String role_id,String role_name){
        this.username = username;
        this.game_id = game_id;
        this.extra_info = extra_info;
        this.channel_code  = channel_code;
        this._server_id = _server_id;
        this._server_name = _server_name;
        this.role_id = role_id;
        this.role_name = role_name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
    }

    public void set_server_id(String _server_id) {
        this._server_id = _server_id;
    }

    public void set_server_name(String _server_name) {
        this._server_name = _server_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setAd_channel(String ad_channel) {
        this.ad_channel = ad_channel;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAd_channel() {
        return ad_channel;
    }

    public String getChannel_code() {
        return channel_code;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getMoney() {
        return money;
    }

    public String getProductId() {
        return productId;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getUsername() {
        return username;
    }

    public String get_server_id() {
        return _server_id;
    }

    public String get_server_name() {
        return _server_name;
    }

    @Override
    public String toString() {
        // String concatenation writes an unset field as the text null inside the quotes, for
        // example username='null', so a logged record shows which setters were skipped; it does
        // not throw on null fields.
        return "CSMasterAdOrderInfo{" +
                "username='" + username + '\'' +
                ", game_id='" + game_id + '\'' +
                ", extra_info='" + extra_info + '\'' +
                ", channel_code='" + channel_code + '\'' +
                ", _server_id='" + _server_id + '\'' +
                ", _server_name='" + _server_name + '\'' +
                ", role_id='" + role_id + '\'' +
                ", role_name='" + role_name + '\'' +
                ", ad_channel='" + ad_channel + '\'' +
                ", money='" + money + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }
}
