/*
 * Plain holder for one row of the publicgoods table, with twelve String fields that
 * LocalPublicGoodsDao copies in and out by position. It is Serializable, so an instance can be
 * written to an object stream or passed inside one, and every field is a String, which Java
 * serialization handles directly.
 */
package me.kingnew.dian;

import java.io.Serializable;

public class LocalPublicGoods implements Serializable {

    /**
     * Holds the goodsid column value. Nothing requires it to be set or unique, because the table
     * declares no key and the DAO writes a null field as SQL NULL.
     */
    private String goodsid;
    private String goodsname;
    /**
     * goodsnamespell and companynamespell are stored and read like any other field; nothing in
     * this class derives them from goodsname or companyname, so each must be set on its own.
     */
    private String goodsnamespell;
    private String goodsnamealeph;
    private String category;
    private String subcategory;
    private String primaryunit;
    private String subunit;
    private String companyname;
    private String companynamespell;
    private String provincename;
    private String cityname;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodsnamespell() {
        return goodsnamespell;
    }

    public void setGoodsnamespell(String goodsnamespell) {
        this.goodsnamespell = goodsnamespell;
    }

    public String getGoodsnamealeph() {
        return goodsnamealeph;
    }

    public void setGoodsnamealeph(String goodsnamealeph) {
        this.goodsnamealeph = goodsnamealeph;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getPrimaryunit() {
        return primaryunit;
    }

    public void setPrimaryunit(String primaryunit) {
        this.primaryunit = primaryunit;
    }

    public String getSubunit() {
        return subunit;
    }

    public void setSubunit(String subunit) {
        this.subunit = subunit;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanynamespell() {
        return companynamespell;
    }

    public void setCompanynamespell(String companynamespell) {
        this.companynamespell = companynamespell;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
