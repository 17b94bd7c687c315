/*
 * Stores one customer account entry as eleven fields, each with a getter and a setter that only
 * read and write it. The six primitive fields read zero before their setters run, while the five
 * string fields read null.
 */
package com.example.kingnew.javabean;

public class CustomerDetailBean {

    /**
     * Held as a double, so the amount is binary floating point: adding 0.1 and 0.2 gives
     * 0.30000000000000004 rather than exactly 0.3.
     */
    private double accountAmount;
    private long accountDate;
    private long accountId;
    private String address;
    private long billId;
    private String customerName;
    /**
     * Unlike accountAmount, this amount is kept as text and never parsed here, so its format is
     * whatever the setter received.
     */
    private String goodsOutAmount;
    private String note;
    private String screenName;
    private int status;
    private int type;

    public double getAccountAmount() {
        return accountAmount;
    }

    public long getAccountDate() {
        return accountDate;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getAddress() {
        return address;
    }

    public long getBillId() {
        return billId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getGoodsOutAmount() {
        return goodsOutAmount;
    }

    public String getNote() {
        return note;
    }

    public String getScreenName() {
        return screenName;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public void setAccountDate(long accountDate) {
        this.accountDate = accountDate;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBillId(long billId) {
        this.billId = billId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setGoodsOutAmount(String goodsOutAmount) {
        this.goodsOutAmount = goodsOutAmount;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
