package com.example.kingnew.javabean;

import java.util.List;

/**
 * One sales order of a store member. billDate is a string of ms; orderStatus "1" is normal.
 */
public class SalesDetailBean {

    private String orderId;
    private String billDate;
    private String billAmount;
    private String customerName;
    private String orderStatus;
    private List<SalesGoodsBean> goods;

    public String getOrderId() { return orderId; }

    public String getBillDate() { return billDate; }

    public String getBillAmount() { return billAmount; }

    public String getCustomerName() { return customerName; }

    public String getOrderStatus() { return orderStatus; }

    public List<SalesGoodsBean> getGoods() { return goods; }
}
