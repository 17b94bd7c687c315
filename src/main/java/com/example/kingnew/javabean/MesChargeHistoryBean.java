/*
 * Plain mutable record of one message-charge entry: quantity, order id, status, unit price and
 * creation time, each returned exactly as last set.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

public class MesChargeHistoryBean implements Serializable {

    private int quantity;
    private int smsOrderId;
    private int status;
    /**
     * A double, so decimal prices such as 0.1 are stored approximately; this and the other
     * primitive fields read 0 until set.
     */
    private double price;
    private long createDate;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSmsOrderId() {
        return smsOrderId;
    }

    public void setSmsOrderId(int smsOrderId) {
        this.smsOrderId = smsOrderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
