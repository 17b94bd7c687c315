/*
 * Presenter contract bound to an SmsCodeView, with two argument-free calls.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.SmsCodeView;

public interface PresenterMyStoreVip extends Presenter<SmsCodeView> {

    void onGetVipStatus();

    void onGetVipInfo();
}
