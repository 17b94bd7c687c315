/*
 * Holds one return order as header fields plus a list of nested GoodsBean line items, each field
 * with a setter and a getter that only store and return it. Both the outer class and GoodsBean
 * implement Serializable, so whole instances, line items included, can be written with Java
 * serialization. That requires the list stored in goods to be a serializable List type. Neither
 * class declares serialVersionUID, so the runtime derives one from the class shape, and adding or
 * removing fields makes earlier serialized data fail to read back.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;
import java.util.List;

public class GoodsOutRetrunListBean implements Serializable{

    /**
     * totalAmount and offsetArrears are text, and nothing here relates them; any arithmetic falls
     * to the caller after parsing.
     */
    private String totalAmount;
    /**
     * The only primitive fields are billDate (long) and billType (int), which read 0 until set.
     */
    private long billDate;
    private String userName;
    private String companyId;
    private String groupId;
    private String offsetArrears;
    private String customerName;
    private String description;
    private int billType;

    /**
     * goods keeps the list reference passed to setGoods, and getGoods returns that same reference,
     * so callers share and can change the list. It is null until set.
     */
    private List<GoodsBean> goods;
    private String goodsOutOrderReturnId;

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setBillDate(long billDate) {
        this.billDate = billDate;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOffsetArrears(String offsetArrears) {
        this.offsetArrears = offsetArrears;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setGoodsOutOrderReturnId(String goodsOutOrderReturnId) {
        this.goodsOutOrderReturnId = goodsOutOrderReturnId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public long getBillDate() {
        return billDate;
    }

    public String getUserName() {
        return userName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOffsetArrears() {
        return offsetArrears;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDescription() {
        return description;
    }

    public int getBillType() {
        return billType;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getGoodsOutOrderReturnId() {
        return goodsOutOrderReturnId;
    }

    /**
     * Static nested class for one returned line. It keeps no link to the enclosing bean, and every
     * field, including type, quantity and price, is a String that defaults to null.
     */
    public static class GoodsBean implements Serializable {
        private String goodsName;
        private String userName;
        private String packingQuantity;
        private String itemId;
        private String companyId;
        private String orderId;
        /**
         * type is a String here but an int in GoodsOutMesBean.GoodsBean, so comparing it to a
         * number means parsing first; for example Integer.parseInt("1") gives 1.
         */
        private String type;
        private String quantity;
        private String groupId;
        private String primaryUnit;
        private String userId;
        private String price;
        private String accessoryUnit;
        /**
         * This class has inId where GoodsOutMesBean.GoodsBean has outId. The two line classes
         * share most field names but are separate types, so one cannot be assigned to the other.
         */
        private String inId;

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPackingQuantity(String packingQuantity) {
            this.packingQuantity = packingQuantity;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setPrimaryUnit(String primaryUnit) {
            this.primaryUnit = primaryUnit;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setAccessoryUnit(String accessoryUnit) {
            this.accessoryUnit = accessoryUnit;
        }

        public void setInId(String inId) {
            this.inId = inId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getUserName() {
            return userName;
        }

        public String getPackingQuantity() {
            return packingQuantity;
        }

        public String getItemId() {
            return itemId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getType() {
            return type;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getPrimaryUnit() {
            return primaryUnit;
        }

        public String getUserId() {
            return userId;
        }

        public String getPrice() {
            return price;
        }

        public String getAccessoryUnit() {
            return accessoryUnit;
        }

        public String getInId() {
            return inId;
        }
    }
}
