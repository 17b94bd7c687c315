/*
 * Presenter for a ListStateView that adds an invited insider from a parameter map and requests a
 * verification code for a number.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.ListStateView;

import java.util.Map;

public interface PresenterInviteInsider extends Presenter<ListStateView> {

    void addInviteInsider(Map<String, Object> params);

    void onRequestVerificationCode(String number);
}
