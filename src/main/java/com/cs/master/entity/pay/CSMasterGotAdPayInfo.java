/*
 * Serializable record of an ad-channel order: order id and token, username, money and a jump_ad
 * value, all Strings with plain setters and getters. Nothing is checked or converted, and unset
 * fields read back as null.
 */
package com.cs.master.entity.pay;

import java.io.Serializable;

public class CSMasterGotAdPayInfo implements Serializable{
    /**
     * Fixed at 1 so Java serialization does not compute an identifier from the class shape;
     * changing it stops previously serialised instances from loading.
     */
    private static final long serialVersionUID = 1L;
    private String order_id;
    private String order_token;
    private String username;
    private String money;
    private String jump_ad;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_token(String order_token) {
        this.order_token = order_token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setJump_ad(String jump_ad) {
        this.jump_ad = jump_ad;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getJump_ad() {
        return jump_ad;
    }

    public String getMoney() {
        return money;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_token() {
        return order_token;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        return "CSMasterGotAdPayInfo{" +
                "order_id='" + order_id + '\'' +
                ", order_token='" + order_token + '\'' +
                ", username='" + username + '\'' +
                ", money='" + money + '\'' +
                ", jump_ad='" + jump_ad + '\'' +
                '}';
    }
}
