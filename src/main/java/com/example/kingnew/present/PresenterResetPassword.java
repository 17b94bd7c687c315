/*
 * Presenter for a RetryView that resets an account's password using a verification code.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.RetryView;

public interface PresenterResetPassword extends Presenter<RetryView> {

    void onResetPassword(String password, String verify, String account);
}
