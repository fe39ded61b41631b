/*
 * Payment request data supplied by the game: the paying user, amount, product, zone and free-form
 * extra data. Fields are public and also have setters and getters, so both routes change the same
 * value. CSMasterPayChannel reads the user info, amount, zone id and name and extra data from it
 * to build the server request, so those must be set before that constructor runs.
 */
package com.cs.master.entity.pay;

import com.cs.master.entity.user.CSMasterCpUserInfo;

public class CSMasterCpPayInfo extends CSMasterBasePayInfo {
    /**
     * Source of the user name, role id and role name that CSMasterPayChannel copies into its
     * request.
     */
    public CSMasterCpUserInfo cpUserInfo;// 用户信息

    public String developerUrl;
    public String amount;

    public String productNameNoCount;

    public String productName;

    public String productId;

    /**
     * Defaults to 0 until setCount is called; nothing in this class ties it to productName or
     * productNameNoCount.
     */
    public int count;

    public String zoneId;

    public String zoneName;

    public String terminalId;

    public String extraData;

    // 充值额度比率
    public int ratio = 1;

    public String appName;

    /**
     * Fields start at Java defaults, null for Strings and 0 for count, except ratio, which starts
     * at 1.
     */
    public CSMasterCpPayInfo() {
        super();
    }

    public void setCpUserInfo(CSMasterCpUserInfo cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setDeveloperUrl(String developerUrl) {
        this.developerUrl = developerUrl;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProductNameNoCount(String productNameNoCount) {
        this.productNameNoCount = productNameNoCount;
    }

    @Override
    public String toString() {
        // Calls cpUserInfo.toString() directly, so it throws NullPointerException when no user
        // info is set, while the other unset fields print as null; Strings are quoted, and ratio
        // and count print as bare numbers.
        return "CSMasterCpPayInfo{" +
                "cpUserInfo=" + cpUserInfo.toString() +
                ", developerUrl='" + developerUrl + '\'' +
                ", amount='" + amount + '\'' +
                ", productName='" + productName + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", extraData='" + extraData + '\'' +
                ", ratio=" + ratio +
                ", appName='" + appName + '\'' +
                ", productId='" + productId + '\'' +
                ", count=" + count +
                ", productNameNoCount='" + productNameNoCount + '\'' +
                '}';
    }

    public String getAmount() {
        return amount;
    }

    public String getAppName() {
        return appName;
    }

    public int getCount() {
        return count;
    }

    public CSMasterCpUserInfo getCpUserInfo() {
        return cpUserInfo;
    }

    public String getDeveloperUrl() {
        return developerUrl;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNameNoCount() {
        return productNameNoCount;
    }

    public int getRatio() {
        return ratio;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }
}
