/*
 * Holds the record of one goods item: 22 fields, each with a plain getter and setter, covering
 * category details, three image id and URL pairs, units and packing, price, pinYin and
 * firstLatter, and free text. All fields but one are strings, so quantities and prices come in and
 * go out as text and any parsing is left to callers. Nothing is initialised, so strings read null
 * and the flag reads false until set. No method checks or derives a value.
 */
package com.example.kingnew.javabean;

public class GoodsItemListBean {

    private String categoryDescription;
    /**
     * The single primitive field. Its getter follows the boolean bean convention and is named
     * isBeginningOfPeriod rather than get..., which matters to any tool that maps properties by
     * accessor name.
     */
    private boolean beginningOfPeriod;
    private String categoryId;
    private String groupId;
    /**
     * Image slots one, two and three each keep an id and a URL in separate fields. Nothing ties a
     * slot's URL to its id, so updating one leaves the other as it was.
     */
    private String oneImageId;
    private String primaryUnit;
    private String twoImageId;
    /**
     * packingQuantity and salesGuidancePrice are text, so a value such as "12" must be parsed by
     * the caller before any arithmetic, and malformed text is stored as given.
     */
    private String packingQuantity;
    private String itemId;
    private String categoryName;
    private String oneImageUrl;
    private String accessoryUnit;
    /**
     * pinYin and firstLatter are only stored; unlike CustomerListBean, this class defines no
     * ordering on them.
     */
    private String pinYin;
    private String firstLatter;
    private String name;
    private String twoImageUrl;
    private String threeImageUrl;
    private String threeImageId;
    private String salesGuidancePrice;
    /**
     * status is a String here, whereas the customer beans keep status as an int.
     */
    private String status;
    private String description;
    private String manufacturer;


    public String getAccessoryUnit() {
        return accessoryUnit;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDescription() {
        return description;
    }

    public String getFirstLatter() {
        return firstLatter;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getName() {
        return name;
    }

    public String getOneImageId() {
        return oneImageId;
    }

    public String getOneImageUrl() {
        return oneImageUrl;
    }

    public String getPackingQuantity() {
        return packingQuantity;
    }

    public String getPinYin() {
        return pinYin;
    }

    public String getPrimaryUnit() {
        return primaryUnit;
    }

    public String getSalesGuidancePrice() {
        return salesGuidancePrice;
    }

    public String getStatus() {
        return status;
    }

    public String getThreeImageId() {
        return threeImageId;
    }

    public String getThreeImageUrl() {
        return threeImageUrl;
    }

    public String getTwoImageId() {
        return twoImageId;
    }

    public String getTwoImageUrl() {
        return twoImageUrl;
    }

    public boolean isBeginningOfPeriod() {
        return beginningOfPeriod;
    }

    public void setAccessoryUnit(String accessoryUnit) {
        this.accessoryUnit = accessoryUnit;
    }

    public void setBeginningOfPeriod(boolean beginningOfPeriod) {
        this.beginningOfPeriod = beginningOfPeriod;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFirstLatter(String firstLatter) {
        this.firstLatter = firstLatter;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOneImageId(String oneImageId) {
        this.oneImageId = oneImageId;
    }

    public void setOneImageUrl(String oneImageUrl) {
        this.oneImageUrl = oneImageUrl;
    }

    public void setPackingQuantity(String packingQuantity) {
        this.packingQuantity = packingQuantity;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setPrimaryUnit(String primaryUnit) {
        this.primaryUnit = primaryUnit;
    }

    public void setSalesGuidancePrice(String salesGuidancePrice) {
        this.salesGuidancePrice = salesGuidancePrice;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThreeImageId(String threeImageId) {
        this.threeImageId = threeImageId;
    }

    public void setThreeImageUrl(String threeImageUrl) {
        this.threeImageUrl = threeImageUrl;
    }

    public void setTwoImageId(String twoImageId) {
        this.twoImageId = twoImageId;
    }

    public void setTwoImageUrl(String twoImageUrl) {
        this.twoImageUrl = twoImageUrl;
    }
}
