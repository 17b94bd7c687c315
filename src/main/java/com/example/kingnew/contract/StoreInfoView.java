/*
 * Callbacks for a store info form: loading and content states, setters for name, phone, address,
 * contact and remark, error text, clearing the input, and submit.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface StoreInfoView extends ResultListener {
    void showLoading();
    void showContent();
    void setName(String _name);
    void setPhone(String phone);
    void setAddress(String address);
    void setContact(String contact);

    void setRemark(String remark);
    void showError(String errorMsg);
    void clearInput();
    void onSubmit();

}
