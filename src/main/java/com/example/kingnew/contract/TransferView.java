/*
 * Callbacks for a transfer flow, with four text levels (error, warning, message, failure) and a
 * display that takes a tip plus a detail.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface TransferView extends ResultListener {
    void showError(String message);
    void showWarning(String message);
    void showMessage(String message);
    void showFailure(String message);

    void showDetail(String tip, String detail);
}
