/*
 * Describes one customer in a list and orders such entries by the spelling field for sorting.
 * Every field starts with a non-null default, empty text or "0" for strings and 0 for ints, so
 * getters return those values until set, though setters may still store null. compareTo reads only
 * customerNameSpell, so two customers with the same spelling compare as equal however their other
 * fields differ. With no serialVersionUID declared, Java serialization derives one from the class
 * shape.
 */
package com.example.kingnew.javabean;

import android.text.TextUtils;

import java.io.Serializable;

public class CustomerListBean implements Serializable,Comparable<CustomerListBean>{

    private String customerName = "";
    /**
     * customerId and account default to the text "0" rather than empty text, so a new bean reports
     * both as "0".
     */
    private String customerId = "0";
    private int isAccountCSQK = 0;
    private String address = "";
    private int status = 0;
    private int userId = 0;
    private String firstLatter = "";
    private int isAccountCSYE = 0;
    private String screenName = "";
    private String userName = "";
    private String account = "0";
    private String storeUserName = "";
    private String customerNameSpell = "";//客户名拼音

    public String getCustomerNameSpell() {
        return customerNameSpell;
    }

    public void setCustomerNameSpell(String customerNameSpell) {
        this.customerNameSpell = customerNameSpell;
    }

    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getFirstLatter() {
        return firstLatter;
    }

    public int getIsAccountCSQK() {
        return isAccountCSQK;
    }

    public int getIsAccountCSYE() {
        return isAccountCSYE;
    }

    public String getScreenName() {
        return screenName;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreUserName() {
        return storeUserName;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setFirstLatter(String firstLatter) {
        this.firstLatter = firstLatter;
    }

    public void setIsAccountCSQK(int isAccountCSQK) {
        this.isAccountCSQK = isAccountCSQK;
    }

    public void setIsAccountCSYE(int isAccountCSYE) {
        this.isAccountCSYE = isAccountCSYE;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreUserName(String storeUserName) {
        this.storeUserName = storeUserName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Worked case for the empty branch: an empty spelling on this bean against "abc" on another
     * gives 0 - 1 = -1, and the reverse gives 1 - 0 = 1.
     */
    @Override
    public int compareTo(CustomerListBean another) {
            // A null or empty spelling sorts before any non-empty one, and two such beans count as
            // equal. A null argument throws
            // NullPointerException.
            if(TextUtils.isEmpty(getCustomerNameSpell())||TextUtils.isEmpty(another.getCustomerNameSpell()))return (TextUtils.isEmpty(getCustomerNameSpell())?0:1)-(TextUtils.isEmpty(another.getCustomerNameSpell())?0:1);
            // Both spellings are non-empty here, so String.compareTo orders them by UTF-16 code
            // units: "li" against "liu" gives 2 - 3 = -1 because a prefix sorts first, and "Z"
            // sorts before "a".
            return this.getCustomerNameSpell().compareTo( another.getCustomerNameSpell());
    }
}
