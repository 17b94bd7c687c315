/*
 * Holds one outgoing-goods order as plain mutable data: order-level totals, customer and user
 * identity, bill type and status, plus a list of GoodsBean line items that each carry their own
 * price, quantity and unit-conversion fields. Nothing here computes or checks anything; every
 * getter returns what the matching setter last stored, or the field default before any set.
 * Because both classes are Serializable, serializing an order also writes its goods list, which
 * succeeds only if the concrete list and every element in it can be serialized. Amounts and
 * quantities are Strings, so any arithmetic is left to callers that parse them.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it, and previously serialized orders then fail to read back.
 */
public class GoodsoutListBean implements Serializable {
    private String orderId;
    /**
     * The amount fields are text, so an empty or non-numeric value passes through untouched and
     * only surfaces where a caller parses it.
     */
    private String totalAmount;
    /**
     * Boxed Long, so it stays null until set; unboxing it to a long, for example in arithmetic or
     * in a comparison with a primitive, throws NullPointerException on an order with no date.
     */
    private Long billDate;
    private String customerId;
    private String customerName;
    private String arrearageAmount;
    private String goodsOutAccount;
    private String actualAmount;
    private String receivableAmount;
    private String offsetAmount;
    private String discountAmount;
    private String giveChangeAmount;
    private String creditAmount;
    private String description;
    private String userId;
    private String userName;
    private String billAmount;
    /**
     * billType and orderStatus are primitive ints and read as 0 until set, so a stored 0 cannot be
     * told apart from a value that was never supplied.
     */
    private int billType;
    private String groupId;
    private int orderStatus;

    /**
     * Stored by reference: setGoods keeps the caller's list and getGoods hands back that same
     * object, so adding or removing items through either side changes this order's contents; a
     * null list stays null.
     */
    private List<GoodsBean> goods;

    public String getActualAmount() {
        return actualAmount;
    }

    public String getArrearageAmount() {
        return arrearageAmount;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public Long getBillDate() {
        return billDate;
    }

    public int getBillType() {
        return billType;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getGiveChangeAmount() {
        return giveChangeAmount;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getGoodsOutAccount() {
        return goodsOutAccount;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOffsetAmount() {
        return offsetAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getReceivableAmount() {
        return receivableAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setArrearageAmount(String arrearageAmount) {
        this.arrearageAmount = arrearageAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillDate(Long billDate) {
        this.billDate = billDate;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setGiveChangeAmount(String giveChangeAmount) {
        this.giveChangeAmount = giveChangeAmount;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setGoodsOutAccount(String goodsOutAccount) {
        this.goodsOutAccount = goodsOutAccount;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOffsetAmount(String offsetAmount) {
        this.offsetAmount = offsetAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setReceivableAmount(String receivableAmount) {
        this.receivableAmount = receivableAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * One line item of the order. It holds groupId, userId, userName and orderId as its own
     * fields, so setting them on the order does not update the items, nor the reverse. Being a
     * static nested class, it keeps no hidden reference to a GoodsoutListBean, so an item can be
     * serialized on its own.
     */
    public static class GoodsBean implements Serializable {
        private String itemId;
        private String outId;
        private String groupId;
        private String userId;
        private String userName;
        /**
         * Primitive int, so an item whose type was never set reports 0.
         */
        private int type;
        private String goodsName;
        /**
         * price and quantity are text like the order amounts, so a line total needs both parsed
         * first; for example "2.5" and "4" give 10.0 only after conversion to numbers.
         */
        private String price;
        private String outUnit;
        private String quantity;
        private String companyId;

        private String primaryUnit;//商品主单位
        private String accessoryUnit;//商品辅助单位
        private String packingQuantity;//包装转换比例
        private String orderId;//订单Id
        /**
         * Held as a String here, whereas SelectedGoodsItemBean keeps bagSale as a boolean, so
         * passing the value between the two types needs an explicit conversion.
         */
        private String bagSale;
        public String getBagSale() {
            return bagSale;
        }

        public void setBagSale(String bagSale) {
            this.bagSale = bagSale;
        }


        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPrimaryUnit() {
            return primaryUnit;
        }

        public void setPrimaryUnit(String primaryUnit) {
            this.primaryUnit = primaryUnit;
        }

        public String getAccessoryUnit() {
            return accessoryUnit;
        }

        public void setAccessoryUnit(String accessoryUnit) {
            this.accessoryUnit = accessoryUnit;
        }

        public String getPackingQuantity() {
            return packingQuantity;
        }

        public void setPackingQuantity(String packingQuantity) {
            this.packingQuantity = packingQuantity;
        }

        public String getItemId() {
            return itemId;
        }

        public String getOutId() {
            return outId;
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

        public String getOutUnit() {
            return outUnit;
        }

        public String getPrice() {
            return price;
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

        public void setOutId(String outId) {
            this.outId = outId;
        }

        public void setOutUnit(String outUnit) {
            this.outUnit = outUnit;
        }

        public void setPrice(String price) {
            this.price = price;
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
