/*
 * Holds a payment order's result fields: order id, amount, ext, extra, notify_url, coin and
 * order_token, all Strings. It extends CSMasterBasePayInfo and adds only plain setters and getters
 * plus a toString for logging. There are no checks or conversions, so unset fields read back as
 * null.
 */
package com.cs.master.entity.pay;

public class CSMasterGotPayInfo extends CSMasterBasePayInfo {
    /**
     * Its value matters to Java serialization only when this class is Serializable through
     * CSMasterBasePayInfo.
     */
    private static final long serialVersionUID = 1L;

    private String orderId;
    private String amount;
    private String ext;
    private String extra;
    private String notify_url;
    private String coin;
    private String order_token;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setOrder_token(String order_token) {
        this.order_token = order_token;
    }


    /**
     * Static, so callers can read the constant without an instance; it returns the same 1 declared
     * above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAmount() {
        return amount;
    }

    public String getCoin() {
        return coin;
    }

    public String getExt() {
        return ext;
    }

    public String getExtra() {
        return extra;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrder_token() {
        return order_token;
    }

    @Override
    public String toString() {
        // Prints only the seven fields declared in this class, each quoted, so an unset one
        // appears as 'null'.
        return "CSMasterGotPayInfo{" +
                "orderId='" + orderId + '\'' +
                ", amount='" + amount + '\'' +
                ", ext='" + ext + '\'' +
                ", extra='" + extra + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", coin='" + coin + '\'' +
                ", order_token='" + order_token + '\'' +
                '}';
    }
}
