/*
 * Callbacks to stop a loading indicator and show an error message.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface RefreshView extends ResultListener {
    void hideLoading();
    void showError(String message);
}
