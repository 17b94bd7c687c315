/*
 * Presenter for a StoreInfoView covering sign-up: it requests text or voice verification codes,
 * checks a code, creates the user with a referral code, and logs in by SMS code.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.StoreInfoView;

public interface PresenterCreateNewUser extends Presenter<StoreInfoView> {

    void onCheckVerifyCode(String phone, String verifyCode);

    void onRequestCreate(String password, String verifyCode, String phone, String referralCode);

    void onRequestVerifyCode(int type, String phone);

    void onRequestVoiceVerifyCode(int type, String phone);

    void onSmsCodeLogin(String phone, String smsCode);
}
