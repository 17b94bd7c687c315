/*
 * Holds one outgoing order as header data: customer, date, bill type and nine amount fields, plus
 * a list of line items of the nested GoodsBean type. Each field has a setter and a getter that
 * only store and return it. Amounts are strings, and nothing here computes or cross-checks them,
 * so the amount fields agree only if the caller made them agree. No call order is needed, and
 * unset fields read null, 0 or false. Unlike the return bean, neither class here implements
 * Serializable.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class GoodsOutMesBean {

    /**
     * The amount fields hold text. Adding "100" and "5" as strings would concatenate to "1005", so
     * callers must parse before summing.
     */
    private String actualAmount;
    private String address;
    private String arrearageAmount;
    private String billAmount;
    /**
     * billDate is a primitive long and billType an int, so both read 0 until set rather than null.
     */
    private long billDate;
    private int billType;
    private String creditAmount;
    private String customerId;
    private String customerName;
    private String description;
    private String discountAmount;
    private String giveChangeAmount;

    /**
     * setGoods stores the caller's list reference and getGoods hands back that same list, so
     * adding or removing items through either reference changes the bean's contents. The list is
     * null until setGoods runs.
     */
    private List<GoodsBean> goods;
    private String goodsOutAccount;
    private String groupId;
    private String offsetAmount;
    private String orderId;
    private String orderStatus;
    private String receivableAmount;
    private String screenName;
    private String totalAmount;
    private String userName;

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArrearageAmount(String arrearageAmount) {
        this.arrearageAmount = arrearageAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillDate(long billDate) {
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

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setReceivableAmount(String receivableAmount) {
        this.receivableAmount = receivableAmount;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public String getAddress() {
        return address;
    }

    public String getArrearageAmount() {
        return arrearageAmount;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public long getBillDate() {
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

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getReceivableAmount() {
        return receivableAmount;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * One line item of the order, with its own getters and setters. As a static nested class it
     * holds no reference to an enclosing GoodsOutMesBean and can be created on its own. Its
     * orderId, groupId and userName are separate fields that nothing here keeps equal to the outer
     * bean's.
     */
    public static class GoodsBean {
        private String accessoryUnit;
        /**
         * bagSale is the only boolean and reads false until set. Its getter is isBagSale,
         * following the boolean bean convention.
         */
        private boolean bagSale;
        private String companyId;
        private String goodsName;
        private String groupId;
        private String itemId;
        private String orderId;
        private String outId;
        /**
         * outUnit, primaryUnit and accessoryUnit are independent strings, and no method checks
         * that outUnit matches either of the other two.
         */
        private String outUnit;
        private String packingQuantity;
        /**
         * price and quantity are text, so a line total such as "2.5" times "4" = 10.0 must be
         * computed by the caller after parsing.
         */
        private String price;
        private String primaryUnit;
        private String quantity;
        /**
         * type is an int here, while the line item in GoodsOutRetrunListBean keeps type as a
         * String, so values do not move between the two classes without conversion.
         */
        private int type;
        private String userId;
        private String userName;

        public void setAccessoryUnit(String accessoryUnit) {
            this.accessoryUnit = accessoryUnit;
        }

        public void setBagSale(boolean bagSale) {
            this.bagSale = bagSale;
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

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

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

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isBagSale() {
            return bagSale;
        }
    }
}
