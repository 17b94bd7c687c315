package com.example.kingnew.javabean;

/**
 * An SMS package on sale: price in yuan for a number of messages.
 */
public class MessageChargeBean {

    private double price;
    private int quantity;
    private boolean isSelected;

    public MessageChargeBean(double price, int quantity, boolean isSelected) {
        this.price = price;
        this.quantity = quantity;
        this.isSelected = isSelected;
    }

    public double getPrice() { return price; }

    public int getQuantity() { return quantity; }

    public boolean isSelected() { return isSelected; }

    public void setIsSelected(boolean isSelected) { this.isSelected = isSelected; }
}
