/*
 * Serializable value holder for a store address at four administrative levels (province, city,
 * county and town), each kept as an int code plus a name. It also holds an address id, a store id
 * and one street line. It only stores and returns values, and toString prints all eleven fields in
 * an order unlike the declaration order.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel in an Intent extra or Bundle as a single
 * object.
 */
public class AddressBean implements Serializable {
    //地址编码
    private String addressId;
    //公司id
    private String storeId;
    //省编号
    private int provinceCode;
    //省
    private String province;
    //市编号
    private int cityCode;
    //市
    private String city;
    //区县编号
    private int countyCode;
    //区县
    private String county;
    //街道编号
    private int townCode;
    //街道
    private String town;
    //第一条地址
    private String street1;

    public String getAddressId() {
        return addressId;
    }

    public String getCity() {
        return city;
    }

    public int getCityCode() {
        return cityCode;
    }

    public String getCounty() {
        return county;
    }

    public int getCountyCode() {
        return countyCode;
    }

    public String getProvince() {
        return province;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStreet1() {
        return street1;
    }

    public String getTown() {
        return town;
    }

    public int getTownCode() {
        return townCode;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCountyCode(int countyCode) {
        this.countyCode = countyCode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStreet1(String street1) {
        this.street1 = street1;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setTownCode(int townCode) {
        this.townCode = townCode;
    }

    @Override
    public String toString() {
        // String fields are quoted in the output, and a null one prints as null inside the quotes;
        // the int codes print bare.
        return "AddressBean{" +
                "street1='" + street1 + '\'' +
                ", county='" + county + '\'' +
                ", provinceCode=" + provinceCode +
                ", province='" + province + '\'' +
                ", cityCode=" + cityCode +
                ", town='" + town + '\'' +
                ", countyCode=" + countyCode +
                ", storeId='" + storeId + '\'' +
                ", addressId='" + addressId + '\'' +
                ", townCode=" + townCode +
                ", city='" + city + '\'' +
                '}';
    }
}
