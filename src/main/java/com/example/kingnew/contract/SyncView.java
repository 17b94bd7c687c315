/*
 * Callbacks for a sync step to show an error and stop loading.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface SyncView extends ResultListener {
    void showError(String error);
    void hideLoading();
}
