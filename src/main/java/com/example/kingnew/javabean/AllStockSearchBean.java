/*
 * Holds one item as returned by a stock search. It carries the category id, name and description,
 * and the item's own name, description, manufacturer, units, packing, stock and retail price. It
 * also has three image levels, a group id, a status and a flag for beginning-of-period data.
 * Prices, stock and units are Strings and the ids are ints defaulting to 0. There are only plain
 * accessors and no toString, so printing an instance shows the default Object text. It overlaps
 * AllStockBean in most item fields but carries no bought or sold totals.
 */
package com.example.kingnew.javabean;

public class AllStockSearchBean {
    /**
     *附加单位
     */
    private String accessoryUnit;
    /**
     *是否期初
     */
    private boolean beginningOfPeriod;
    /**
     * Kept apart from description, which describes the item rather than its category.
     */
    private String categoryDescription;
    /**
     *商品类别id
     */
    private int categoryId;
    /**
     *商品类别
     */
    private String categoryName;
    /**
     *商品描述
     */
    private String description;
    /**
     * firstLatter and pinYin are plain strings that nothing in this class fills or checks.
     */
    private String firstLatter;
    /**
     * An int that defaults to 0 until set.
     */
    private int groupId;
    /**
     *商品id
     */
    private int itemId;
    private String manufacturer;
    /**
     *商品名称
     */
    private String name;
    /**
     *一级图片id
     */
    private int oneImageId;
    /**
     *一级图片地址
     */
    private String oneImageUrl;
    /**
     *规格
     */
    private String packingQuantity;
    private String pinYin;
    /**
     *单位
     */
    private String primaryUnit;
    /**
     *库存
     */
    private String repertoryQuantity;
    /**
     *零售价格
     */
    private String salesGuidancePrice;
    /**
     * No constants or validation for status exist here; any int is accepted.
     */
    private int status;
    /**
     *三级图片id
     */
    private int threeImageId;
    /**
     *三级图片地址
     */
    private String threeImageUrl;
    /**
     *二级图片id
     */
    private int twoImageId;
    /**
     *二级图片地址
     */
    private String twoImageUrl;

    public String getAccessoryUnit() {
        return accessoryUnit;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The accessor keeps the field's spelling, so renaming either one changes the bean property
     * name that reflection-based code sees.
     */
    public String getFirstLatter() {
        return firstLatter;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * itemId is an int here as in AllStockBean, so the two beans can be compared on it directly.
     */
    public int getItemId() {
        return itemId;
    }

    public String getManufacturer() {
        return manufacturer;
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

    public String getPackingQuantity() {
        return packingQuantity;
    }

    public String getPinYin() {
        return pinYin;
    }

    public String getPrimaryUnit() {
        return primaryUnit;
    }

    /**
     * Stock is text, as are the prices; parse it before comparing or summing.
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

    public int getTwoImageId() {
        return twoImageId;
    }

    public String getTwoImageUrl() {
        return twoImageUrl;
    }

    /**
     * The boolean uses the is prefix, so its bean property name is beginningOfPeriod; the value is
     * false until set.
     */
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

    public void setCategoryId(int categoryId) {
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

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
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

    public void setPackingQuantity(String packingQuantity) {
        this.packingQuantity = packingQuantity;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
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

    public void setTwoImageId(int twoImageId) {
        this.twoImageId = twoImageId;
    }

    public void setTwoImageUrl(String twoImageUrl) {
        this.twoImageUrl = twoImageUrl;
    }
}
