/*
 * Holds one goods-in return as plain data: bill type, group, supplier, free-text description, bill
 * date, total, the return's own id, and a list of nested GoodsBean items. Each value is read and
 * written through a matching getter and setter that store and return it unchanged, with nothing
 * validated. The outer class overrides toString to print every field. The nested GoodsBean has no
 * toString, so its items print through the default Object form.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * With only the implicit constructor, all Strings and goods start null and billDate starts at 0.
 */
public class GoodsinReturnListBean {

    private String billType;
    private String groupId;
    private String supplierName;
    private String supplierId;
    private String description;
    /**
     * billDate is a long here, while GoodsinReturnMesBean stores billDate as a String, so copying
     * between the two needs a conversion.
     */
    private long billDate;
    /**
     * totalAmount is a String with no parsing, so it is not checked against the item prices and
     * quantities.
     */
    private String totalAmount;
    /**
     * The return's identifier is a String here but an int in GoodsinReturnMesBean.
     */
    private String goodsInOrderReturnId;

    /**
     * Declared before the goods field it uses, which is legal because a field is in scope
     * throughout its class.
     */
    @Override
    public String toString() {
        // Quotes every String field, so an unset one prints as 'null', while billDate prints as a
        // bare number such as billDate=0.
        return "GoodsinReturnListBean{" +
                "billType='" + billType + '\'' +
                ", groupId='" + groupId + '\'' +
                ", supplierName='" + supplierName + '\'' +
                ", supplierId='" + supplierId + '\'' +
                ", description='" + description + '\'' +
                ", billDate=" + billDate +
                ", totalAmount='" + totalAmount + '\'' +
                ", goodsInOrderReturnId='" + goodsInOrderReturnId + '\'' +
                ", goods=" + goods +
                '}';
    }

    /**
     * Stays null until setGoods is called, so code reading getGoods() must handle null as well as
     * an empty list.
     */
    private List<GoodsBean> goods;

    public long getBillDate() {
        return billDate;
    }

    public String getBillType() {
        return billType;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list reference, so edits through it change this bean's items directly.
     */
    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getGoodsInOrderReturnId() {
        return goodsInOrderReturnId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setBillDate(long billDate) {
        this.billDate = billDate;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Keeps the caller's list without copying, so both sides see later changes to it.
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setGoodsInOrderReturnId(String goodsInOrderReturnId) {
        this.goodsInOrderReturnId = goodsInOrderReturnId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * A returned line item. It has no outId field, unlike the GoodsBean classes of the two order
     * beans, and every value is a String.
     */
    public static class GoodsBean {
        private String accessoryUnit;
        private String companyId;
        private String goodsName;
        private String groupId;
        private String itemId;
        private String orderId;
        private String packingQuantity;
        /**
         * price and quantity are unparsed Strings, so nothing here relates them to the outer
         * totalAmount.
         */
        private String price;
        private String primaryUnit;
        private String quantity;
        /**
         * type is a String here, as in GoodsinListMesBean.GoodsBean, but an int in
         * GoodsinListBean.GoodsBean and GoodsinReturnMesBean.GoodsBean.
         */
        private String type;

        private String userId;

        private String userName;

        public String getAccessoryUnit() {
            return accessoryUnit;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getItemId() {
            return itemId;
        }

        public String getOrderId() {
            return orderId;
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

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setAccessoryUnit(String accessoryUnit) {
            this.accessoryUnit = accessoryUnit;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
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

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
