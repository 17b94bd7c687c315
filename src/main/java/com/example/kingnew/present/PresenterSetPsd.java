/*
 * Presenter for a SyncView that sets a password either after login with a verification code or at
 * creation with a recommend code.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.SyncView;

public interface PresenterSetPsd extends Presenter<SyncView> {

    void onSetPsdAfterLogin(String verifyCode, String password);

    void onSetPsdWhenCreate(String password, String recommendCode);
}
