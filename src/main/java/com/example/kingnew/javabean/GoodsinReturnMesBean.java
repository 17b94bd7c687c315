/*
 * Holds a goods-in return in a different typing from GoodsinReturnListBean. billType, supplierId,
 * groupId and goodsInOrderReturnId are ints, and billDate is a String. A nested GoodsBean holds
 * item values such as category, out unit, goods-in price and a bag-sale flag. Each field has a
 * matching getter and setter that store and return the value unchanged. Neither class overrides
 * toString, equals or hashCode.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * The implicit constructor leaves the int ids and billType at 0, so an id of 0 cannot be told
 * apart from one that was never set.
 */
public class GoodsinReturnMesBean {

    private int billType;
    private String supplierName;
    private int supplierId;
    private String description;
    private String totalAmount;
    /**
     * billDate is kept as text, so no date parsing or format check happens here.
     */
    private String billDate;
    private int groupId;
    private int goodsInOrderReturnId;

    /**
     * goods is null until setGoods runs, and the getter returns that same reference rather than a
     * copy.
     */
    private List<GoodsBean> goods;

    public String getBillDate() {
        return billDate;
    }

    public int getBillType() {
        return billType;
    }

    public String getDescription() {
        return description;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public int getGoodsInOrderReturnId() {
        return goodsInOrderReturnId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getGoods().
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setGoodsInOrderReturnId(int goodsInOrderReturnId) {
        this.goodsInOrderReturnId = goodsInOrderReturnId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * This item has no id, user or company fields, unlike the other GoodsBean classes. It adds
     * categoryName, outUnit, goodsInPrice and a boolean bagSale.
     */
    public static class GoodsBean {
        private String accessoryUnit;
        private String categoryName;
        private String goodsName;
        private String outUnit;
        private String packingQuantity;
        private String primaryUnit;
        /**
         * goodsInPrice and price are separate Strings, and nothing here compares or derives one
         * from the other.
         */
        private String goodsInPrice;
        private int type;
        private String price;
        private String quantity;
        /**
         * bagSale is a primitive boolean, so it reads false when never set, and its getter follows
         * the isBagSale naming used for booleans.
         */
        private boolean bagSale;

        public String getAccessoryUnit() {
            return accessoryUnit;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getGoodsInPrice() {
            return goodsInPrice;
        }

        public String getGoodsName() {
            return goodsName;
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

        public boolean isBagSale() {
            return bagSale;
        }

        public void setAccessoryUnit(String accessoryUnit) {
            this.accessoryUnit = accessoryUnit;
        }

        public void setBagSale(boolean bagSale) {
            this.bagSale = bagSale;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setGoodsInPrice(String goodsInPrice) {
            this.goodsInPrice = goodsInPrice;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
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

        /**
         * type is an int here, defaulting to 0, while the other two return and order item classes
         * differ in how they type it.
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
