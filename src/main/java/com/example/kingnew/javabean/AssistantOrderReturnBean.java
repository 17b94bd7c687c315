package com.example.kingnew.javabean;

/**
 * One sales return of a store member. billDate is a string of ms.
 */
public class AssistantOrderReturnBean {

    private String goodsOutOrderReturnId;
    private String billDate;
    private String customerName;
    private String totalAmount;

    public String getGoodsOutOrderReturnId() { return goodsOutOrderReturnId; }

    public String getBillDate() { return billDate; }

    public String getCustomerName() { return customerName; }

    public String getTotalAmount() { return totalAmount; }
}
