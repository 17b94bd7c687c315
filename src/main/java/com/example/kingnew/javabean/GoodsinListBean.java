/*
 * Holds one goods-in order as plain mutable data: order-level values such as amounts, supplier,
 * dates and status, plus a list of nested GoodsBean line items. Every field is private and reached
 * only through a matching getter and setter, with no validation, defaults or cross-field checks,
 * so any value, null included, is stored as given. The outer class overrides toString to print all
 * of its fields on one line. The nested GoodsBean does not, so the goods part of that output shows
 * each item only in Object's default class-and-hash form.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves Strings null, the ints 0 and
 * orderDate 0 until setters run.
 */
public class GoodsinListBean {
    /**
     * Money values are kept as Strings, so nothing here parses, rounds or sums them, and a
     * non-numeric or empty value is stored unchanged.
     */
    private String billAmount;
    /**
     * billType is an int, unlike the String billType of GoodsinListMesBean, so a value moved
     * between the two beans needs an explicit conversion.
     */
    private int billType;
    private String creditAmount;
    private String description;
    private String discountAmount;
    private String groupId;
    private String offsetAmount;
    /**
     * orderDate is a raw long with no unit or time-zone handling here; toString prints the bare
     * number.
     */
    private long orderDate;
    private String orderId;
    private String payableAmount;
    private String supplierId;
    private String supplierName;
    private String totalAmount;
    /**
     * orderStatus is an int defaulting to 0 when never set, so 0 cannot be told apart from a
     * missing status.
     */
    private int orderStatus;
    /**
     * goods stays null until setGoods is called, so callers that iterate getGoods() must allow for
     * null.
     */
    private List<GoodsBean> goods;

    public String getBillAmount() {
        return billAmount;
    }

    public int getBillType() {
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
     * Returns the stored list reference itself, not a copy, so changes made through it change this
     * bean's items.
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

    public int getOrderStatus() {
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

    public void setBillType(int billType) {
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
     * Keeps the caller's list reference directly; later edits to that list are visible here, and
     * passing null clears the items.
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

    public void setOrderStatus(int orderStatus) {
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
     * Prints fields in an order different from their declaration order; the Strings are quoted and
     * the ints and long are not, so a null String shows as 'null' in quotes.
     */
    @Override
    public String toString() {
        // String concatenation turns a null goods into the text null, and a non-null goods into
        // the list's own toString, which calls each GoodsBean's inherited Object.toString.
        return "GoodsinListBean{" +
                "billType=" + billType +
                ", supplierName='" + supplierName + '\'' +
                ", supplierId='" + supplierId + '\'' +
                ", payableAmount='" + payableAmount + '\'' +
                ", orderDate=" + orderDate +
                ", billAmount='" + billAmount + '\'' +
                ", discountAmount='" + discountAmount + '\'' +
                ", orderStatus=" + orderStatus +
                ", groupId='" + groupId + '\'' +
                ", description='" + description + '\'' +
                ", offsetAmount='" + offsetAmount + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", creditAmount='" + creditAmount + '\'' +
                ", orderId='" + orderId + '\'' +
                ", goods=" + goods +
                '}';
    }

    /**
     * One line item of the order. It is static, so an instance can be built without an outer bean,
     * and it declares no toString, equals or hashCode.
     */
    public static class GoodsBean {
        /**
         * price, like the quantities, is a String with no parsing, so price times quantity has to
         * be computed by the code that reads these values.
         */
        private String price;

        private String accessoryUnit;

        private String companyId;

        private String goodsName;

        private String groupId;

        private String itemId;

        private String orderId;

        private String outId;

        /**
         * packingQuantity and quantity are separate Strings with no relation enforced between them
         * or between primaryUnit and accessoryUnit.
         */
        private String packingQuantity;

        private String primaryUnit;

        private String quantity;
        /**
         * type is an int here but a String in the nested GoodsBean of GoodsinListMesBean and
         * GoodsinReturnListBean; it defaults to 0.
         */
        private int type;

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

        public int getType() {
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

        public void setType(int type) {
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
