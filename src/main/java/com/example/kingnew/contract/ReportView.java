/*
 * Callbacks for report screens, with two numbered loading variants, a hide-loading call and error
 * text.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface ReportView extends ResultListener {
    void hideLoading();
    void showLoading4();
    void showLoading5();
    void showError(String message);
}
