/*
 * Carries one goods record both as a row of GOODS_ITEM_BEAN, through GoodsItemBeanDao, and as
 * JSON, through Gson, and orders itself for sorted lists. The DAO fills the fields by setters in
 * column order and reads them back by getters when binding; most fields, price among them, are
 * plain strings. Sorting puts higher topNum first, then higher choiceNum, then pinYin in ascending
 * order.
 */
package me.kingnew.dian;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Every field is a String, Long or long, so default Java serialization covers the whole bean.
 */
public class GoodsItemBean implements Serializable, Comparable<GoodsItemBean> {

    /**
     * Boxed so it can be null before insert; GoodsItemBeanDao then sets it from the new row id.
     */
    private Long id;
    private String itemId;
    private String oneImageUrl;
    private String packingQuantity;
    private String primaryUnit;
    private String oneImageId;
    private String status;
    private String categoryDescription;
    private String categoryId;
    private String beginningOfPeriod;
    /**
     * Last tie-breaker in compareTo, where null counts as an empty string.
     */
    private String pinYin;
    private String accessoryUnit;
    private String groupId;
    private String categoryName;
    private String salesGuidancePrice;
    private String price;
    private String threeImageUrl;
    private String description;
    private String manufacturer;
    private String twoImageId;
    private String name;
    private String goodsName;
    private String firstLatter;
    private String twoImageUrl;
    private String threeImageId;
    /**
     * Second sort key, larger first; a primitive long, so 0 when never set.
     */
    private long choiceNum;
    /**
     * First sort key, larger first; also 0 when never set.
     */
    private long topNum;
    private String userId;
    private String storeId;
    private String barCode;
    private String inputCode;
    private String qrCode;

    public Long getId() {
        return id;
    }

    /**
     * Also called by GoodsItemBeanDao after an insert and when a row is read.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getOneImageUrl() {
        return oneImageUrl;
    }

    public void setOneImageUrl(String oneImageUrl) {
        this.oneImageUrl = oneImageUrl;
    }

    public String getPackingQuantity() {
        return packingQuantity;
    }

    public void setPackingQuantity(String packingQuantity) {
        this.packingQuantity = packingQuantity;
    }

    public String getPrimaryUnit() {
        return primaryUnit;
    }

    public void setPrimaryUnit(String primaryUnit) {
        this.primaryUnit = primaryUnit;
    }

    public String getOneImageId() {
        return oneImageId;
    }

    public void setOneImageId(String oneImageId) {
        this.oneImageId = oneImageId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getBeginningOfPeriod() {
        return beginningOfPeriod;
    }

    public void setBeginningOfPeriod(String beginningOfPeriod) {
        this.beginningOfPeriod = beginningOfPeriod;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getAccessoryUnit() {
        return accessoryUnit;
    }

    public void setAccessoryUnit(String accessoryUnit) {
        this.accessoryUnit = accessoryUnit;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSalesGuidancePrice() {
        return salesGuidancePrice;
    }

    public void setSalesGuidancePrice(String salesGuidancePrice) {
        this.salesGuidancePrice = salesGuidancePrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getThreeImageUrl() {
        return threeImageUrl;
    }

    public void setThreeImageUrl(String threeImageUrl) {
        this.threeImageUrl = threeImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getTwoImageId() {
        return twoImageId;
    }

    public void setTwoImageId(String twoImageId) {
        this.twoImageId = twoImageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getFirstLatter() {
        return firstLatter;
    }

    public void setFirstLatter(String firstLatter) {
        this.firstLatter = firstLatter;
    }

    public String getTwoImageUrl() {
        return twoImageUrl;
    }

    public void setTwoImageUrl(String twoImageUrl) {
        this.twoImageUrl = twoImageUrl;
    }

    public String getThreeImageId() {
        return threeImageId;
    }

    public void setThreeImageId(String threeImageId) {
        this.threeImageId = threeImageId;
    }

    public long getChoiceNum() {
        return choiceNum;
    }

    public void setChoiceNum(long choiceNum) {
        this.choiceNum = choiceNum;
    }

    public long getTopNum() {
        return topNum;
    }

    public void setTopNum(long topNum) {
        this.topNum = topNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getInputCode() {
        return inputCode;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Gson serializes the fields by name and the result is parsed into a JSONObject, so keys are
     * field names such as itemId, and null fields are left out as Gson drops them by default.
     */
    public JSONObject toJSONobject() {
        try {
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException e) {
            // A parse failure gives an empty object rather than an exception.
            return new JSONObject();
        }
    }

    @Override
    public int compareTo(GoodsItemBean another) {
        // Higher topNum sorts first: with topNum 5 against 2 the result is -1, so the first bean
        // comes before the second.
        if (topNum != another.topNum) {
            // Comparing with > instead of subtracting keeps the answer right for any longs, where
            // a difference could overflow or lose its sign when cast to int.
            return topNum > another.topNum ? -1 : 1;
        }
        if (choiceNum != another.choiceNum) {
            // Reached only when topNum is equal; then the higher choiceNum comes first.
            return choiceNum > another.choiceNum ? -1 : 1;
        }
        // Last, pinYin ascending by String.compareTo, which compares character codes, so a null or
        // empty pinYin comes before any other and uppercase letters sort before lowercase.
        return (pinYin == null ? "" : pinYin).compareTo(another.pinYin == null ? "" : another.pinYin);
    }
}
