/*
 * Callbacks for an SMS code flow: a loading state, a long countdown value, and message or error
 * text.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface SmsCodeView extends ResultListener {

    void showLoading();
    void showCountdown(long percentage);
    void showMessage(String message);
    void showError(String message);
}
