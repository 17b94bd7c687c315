/*
 * Mutable record of one chosen goods line: item id, unit, price, quantity, name, packing
 * conversion fields and a bag-sale flag. Fields start as empty strings, 0 or false, so a fresh
 * instance returns "" rather than null from its String getters, though a setter given null still
 * stores null.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

/**
 * 已选中的商品项
 */
public class SelectedGoodsItemBean implements Serializable {

    private String itemId="";

    private String outUnit="";

    private String price="";

    private String quantity="";

    private int type=0;

    /**
     * The property is goodsname, so its accessors are getGoodsname and setGoodsname, unlike
     * getGoodsName on GoodsoutListBean.GoodsBean.
     */
    private String goodsname="";

    private String packingQuantity="";

    private String primaryUnit="";

    private String accessoryUnit="";

    /**
     * The getter follows boolean naming as isBagSale, while GoodsoutListBean.GoodsBean holds
     * bagSale as a String read through getBagSale.
     */
    private boolean bagSale=false;

    public boolean isBagSale() {
        return bagSale;
    }

    public void setBagSale(boolean bagSale) {
        this.bagSale = bagSale;
    }

    public String getAccessoryUnit() {
        return accessoryUnit;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getItemId() {
        return itemId;
    }

    public String getOutUnit() {
        return outUnit;
    }

    public String getPackingQuantity() {
        return packingQuantity;
    }

    public String getPrice() {
        return price;
    }

    public String getPrimaryUnit() {
        return primaryUnit;
    }

    public String getQuantity() {
        return quantity;
    }

    public int getType() {
        return type;
    }

    public void setAccessoryUnit(String accessoryUnit) {
        this.accessoryUnit = accessoryUnit;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOutUnit(String outUnit) {
        this.outUnit = outUnit;
    }

    public void setPackingQuantity(String packingQuantity) {
        this.packingQuantity = packingQuantity;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrimaryUnit(String primaryUnit) {
        this.primaryUnit = primaryUnit;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setType(int type) {
        this.type = type;
    }
}
