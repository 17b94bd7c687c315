/*
 * Holds one item's stock summary: quantities bought in, sold and on hand, the money totals for
 * buying and selling, the guide price, units, category, name, status and three image levels. Every
 * quantity and amount is a String, so arithmetic needs parsing first and an unset value is null.
 * Ids, image ids and status are ints that default to 0. The class has only accessors and a
 * toString and, unlike AddressBean, is not Serializable.
 */
package com.example.kingnew.javabean;

public class AllStockBean {
    /**
     * 进货量
     */
    private String inquantity;
    /**
     * Each image level pairs an int id with a URL string: oneImageId with this field, and likewise
     * the two and three fields further down.
     */
    private String oneImageUrl;
    /**
     * 规格
     */
    private String packingQuantity;
    /**
     * 单位
     */
    private String primaryUnit;
    /**
     * 库存
     */
    private String repertoryQuantity;
    /**
     * 一级图片id
     */
    private int oneImageId;
    /**
     * 销售量
     */
    private String outquantity;
    /**
     * 进货总额
     */
    private String totalinprice;
    /**
     * 商品id
     */
    private int itemId;
    /**
     * A second unit string kept alongside primaryUnit; nothing in this class converts between the
     * two.
     */
    private String accessoryUnit;
    private String categoryName;
    /**
     * 售价
     */
    private String salesGuidancePrice;
    private String threeImageUrl;
    private int twoImageId;
    /**
     * An int with no constants or checks in this class, so its allowed values are set by whoever
     * fills it.
     */
    private int status;
    /**商品名称*/
    private String name;
    private String twoImageUrl;
    /**
     * 销售总额
     */
    private String totaloutprice;
    private int threeImageId;

    public String getAccessoryUnit() {
        return accessoryUnit;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getInquantity() {
        return inquantity;
    }

    /**
     * The item id is an int here, while the quantities and amounts beside it are strings.
     */
    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public int getOneImageId() {
        return oneImageId;
    }

    public String getOneImageUrl() {
        return oneImageUrl;
    }

    public String getOutquantity() {
        return outquantity;
    }

    public String getPackingQuantity() {
        return packingQuantity;
    }

    public String getPrimaryUnit() {
        return primaryUnit;
    }

    /**
     * Stock on hand is kept as its own text, separate from inquantity and outquantity; this class
     * does not derive it from them.
     */
    public String getRepertoryQuantity() {
        return repertoryQuantity;
    }

    public String getSalesGuidancePrice() {
        return salesGuidancePrice;
    }

    public int getStatus() {
        return status;
    }

    public int getThreeImageId() {
        return threeImageId;
    }

    public String getThreeImageUrl() {
        return threeImageUrl;
    }

    /**
     * Returns the stored text unchanged; no sum is computed here from inquantity or any price.
     */
    public String getTotalinprice() {
        return totalinprice;
    }

    public String getTotaloutprice() {
        return totaloutprice;
    }

    public int getTwoImageId() {
        return twoImageId;
    }

    public String getTwoImageUrl() {
        return twoImageUrl;
    }

    public void setAccessoryUnit(String accessoryUnit) {
        this.accessoryUnit = accessoryUnit;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setInquantity(String inquantity) {
        this.inquantity = inquantity;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOneImageId(int oneImageId) {
        this.oneImageId = oneImageId;
    }

    public void setOneImageUrl(String oneImageUrl) {
        this.oneImageUrl = oneImageUrl;
    }

    public void setOutquantity(String outquantity) {
        this.outquantity = outquantity;
    }

    public void setPackingQuantity(String packingQuantity) {
        this.packingQuantity = packingQuantity;
    }

    public void setPrimaryUnit(String primaryUnit) {
        this.primaryUnit = primaryUnit;
    }

    public void setRepertoryQuantity(String repertoryQuantity) {
        this.repertoryQuantity = repertoryQuantity;
    }

    public void setSalesGuidancePrice(String salesGuidancePrice) {
        this.salesGuidancePrice = salesGuidancePrice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThreeImageId(int threeImageId) {
        this.threeImageId = threeImageId;
    }

    public void setThreeImageUrl(String threeImageUrl) {
        this.threeImageUrl = threeImageUrl;
    }

    public void setTotalinprice(String totalinprice) {
        this.totalinprice = totalinprice;
    }

    public void setTotaloutprice(String totaloutprice) {
        this.totaloutprice = totaloutprice;
    }

    public void setTwoImageId(int twoImageId) {
        this.twoImageId = twoImageId;
    }

    public void setTwoImageUrl(String twoImageUrl) {
        this.twoImageUrl = twoImageUrl;
    }



    /**
     * Most String fields are printed in single quotes, but outquantity and totaloutprice are
     * printed bare, so their values appear without quotes in logs.
     */
    @Override
    public String toString() {
        return "AllStockBean{" +
                "inquantity='" + inquantity + '\'' +
                ", oneImageUrl='" + oneImageUrl + '\'' +
                ", packingQuantity='" + packingQuantity + '\'' +
                ", primaryUnit='" + primaryUnit + '\'' +
                ", repertoryQuantity='" + repertoryQuantity + '\'' +
                ", oneImageId=" + oneImageId +
                ", outquantity=" + outquantity +
                ", totalinprice='" + totalinprice + '\'' +
                ", itemId=" + itemId +
                ", accessoryUnit='" + accessoryUnit + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", salesGuidancePrice='" + salesGuidancePrice + '\'' +
                ", threeImageUrl='" + threeImageUrl + '\'' +
                ", twoImageId=" + twoImageId +
                ", name='" + name + '\'' +
                ", twoImageUrl='" + twoImageUrl + '\'' +
                ", totaloutprice=" + totaloutprice +
                ", threeImageId=" + threeImageId +
                '}';
    }
}
