/*
 * Callbacks to stop a loading indicator and show an error text.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface ErrorView extends ResultListener {
    void hideLoading();
    void showError(String error);
}
