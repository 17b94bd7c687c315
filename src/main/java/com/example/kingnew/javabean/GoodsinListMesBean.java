/*
 * Holds a goods-in order together with its line items in the same shape as GoodsinListBean, except
 * that billType and orderStatus are Strings here. The nested GoodsBean also keeps type as a
 * String. Each field is reached only through a matching getter and setter that store and return
 * values unchanged, including null. The outer class overrides toString to print every field, and
 * the goods list prints its items through the default Object.toString, since GoodsBean does not
 * override it.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so all Strings and goods start null and
 * orderDate starts at 0.
 */
public class GoodsinListMesBean {
    private String supplierName;
    private String supplierId;
    private String offsetAmount;
    private String orderId;
    private String groupId;
    /**
     * billType and orderStatus are Strings here, so an empty string or any text is accepted;
     * equality on them needs equals, not ==.
     */
    private String billType;
    private String orderStatus;
    /**
     * description is free text with no length or null check.
     */
    private String description;
    private String discountAmount;
    private String payableAmount;
    private String totalAmount;
    private String billAmount;
    private String creditAmount;
    /**
     * orderDate stays a long even though most other fields here are Strings, so a numeric date
     * copied in from a JSON text field needs conversion first.
     */
    private long orderDate;

    /**
     * Appears before the goods field it prints, which Java allows because fields are visible in
     * the whole class body regardless of where they are declared.
     */
    @Override
    public String toString() {
        // Quotes every String field, billType and orderStatus included, so an unset one prints as
        // 'null' while orderDate prints bare, for example orderDate=0.
        return "GoodsinListMesBean{" +
                "supplierName='" + supplierName + '\'' +
                ", supplierId='" + supplierId + '\'' +
                ", offsetAmount='" + offsetAmount + '\'' +
                ", orderId='" + orderId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", billType='" + billType + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", description='" + description + '\'' +
                ", discountAmount='" + discountAmount + '\'' +
                ", payableAmount='" + payableAmount + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", billAmount='" + billAmount + '\'' +
                ", creditAmount='" + creditAmount + '\'' +
                ", orderDate=" + orderDate +
                ", goods=" + goods +
                '}';
    }

    /**
     * goods is null until setGoods runs, so an order with no items set is different from one set
     * to an empty list.
     */
    private List<GoodsBean> goods;

    public String getBillAmount() {
        return billAmount;
    }

    public String getBillType() {
        return billType;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    /**
     * Hands back the same list object that is stored, so adding or removing items through it
     * changes this bean.
     */
    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOffsetAmount() {
        return offsetAmount;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns the status text exactly as stored; no mapping to named states is done here.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayableAmount() {
        return payableAmount;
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

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * Stores the given list reference, not a copy, so the caller and the bean share one list
     * afterwards.
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOffsetAmount(String offsetAmount) {
        this.offsetAmount = offsetAmount;
    }

    public void setOrderDate(long orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Any String, including null, is accepted as the status with no check against a fixed set of
     * values.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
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
     * A line item of this order. Unlike the int-typed GoodsBean in GoodsinListBean, every field
     * here is a String, and the class is static and has no toString, equals or hashCode.
     */
    public static class GoodsBean {
        private String accessoryUnit;
        private String companyId;
        private String goodsName;
        private String groupId;
        private String itemId;
        private String orderId;
        private String outId;
        private String packingQuantity;
        /**
         * price and quantity are Strings, so totals must be worked out by parsing them outside
         * this class.
         */
        private String price;
        private String primaryUnit;
        private String quantity;
        /**
         * type is a String here, while GoodsinListBean.GoodsBean and
         * GoodsinReturnMesBean.GoodsBean keep it as an int.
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

        public String getOutId() {
            return outId;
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

        public void setOutId(String outId) {
            this.outId = outId;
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
         * Stores the type text unchanged; no parsing or range check is applied.
         */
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
