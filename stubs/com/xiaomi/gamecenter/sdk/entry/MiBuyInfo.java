// Stand-in for the Xiaomi game SDK (a sign-in and billing service that can't be had here).
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

/**
 * One purchase: the game's order id, its amount and the player's details.
 */
public class MiBuyInfo {
    private String cpOrderId;
    private String cpUserInfo;
    private int amount;
    private Bundle extraInfo;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
