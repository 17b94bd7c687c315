/*
 * Carries a customer's name and id, optionally with account and screenName, and defines equality
 * by id and name together. hashCode uses the id's numeric value when the id is non-empty, and
 * otherwise the name's hash, or 0 for a null name.
 */
package com.example.kingnew.javabean;

import android.text.TextUtils;

import java.io.Serializable;

public class CustomerSimpleBean implements Serializable{

    private String customerName;
    private String customerId;
    private String account;
    private String screenName;

    /**
     * The two-argument constructor leaves account and screenName null.
     */
    public CustomerSimpleBean(String customerName, String customerId) {
        this.customerName = customerName;
        this.customerId = customerId;
    }

    public CustomerSimpleBean(String customerName, String customerId, String account, String screenName) {
        this.customerName = customerName;
        this.customerId = customerId;
        this.account = account;
        this.screenName = screenName;
    }

    public String getAccount() {
        return account;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CustomerSimpleBean) {
            CustomerSimpleBean bean = (CustomerSimpleBean) o;
            // Two beans that are equal here share customerId, so hashCode takes the same branch
            // for both and returns the same value.
            return customerId.equals(bean.customerId) && customerName.equals(bean.customerName);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(customerId)){
            // A non-empty id must be a decimal int string; for example "1024" hashes to 1024.
            return Integer.parseInt(customerId);
        }
        return customerName == null ? 0 : customerName.hashCode();
    }
}
