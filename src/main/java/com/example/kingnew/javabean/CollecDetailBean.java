package com.example.kingnew.javabean;

/**
 * One customer account entry (collection, initial debt or balance, refund, discount). type: 2
 * collection, 3 initial debt, 7 initial balance, 8 refund, 11 discount; status 1 valid, 0 revoked.
 */
public class CollecDetailBean {

    private long accountId;
    private int type;
    private long billId;
    private String accountType;
    private String customerName;
    private long accountDate;
    private double accountAmount;
    private String discountAmount;
    private int status;

    public long getAccountId() { return accountId; }

    public int getType() { return type; }

    public long getBillId() { return billId; }

    public String getAccountType() { return accountType; }

    public void setAccountType(String accountType) { this.accountType = accountType; }

    public String getCustomerName() { return customerName; }

    public long getAccountDate() { return accountDate; }

    public double getAccountAmount() { return accountAmount; }

    public String getDiscountAmount() { return discountAmount; }

    public int getStatus() { return status; }
}
