/*
 * Callbacks for login flows: a loading state, error and message text, and a result tagged with an
 * action string.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface LoginView extends ResultListener {
    void showLoading();
    void showError(String format);
    void showMessage(String resend);
    void showResult(String action, String message);
}
