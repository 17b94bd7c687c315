/*
 * Callbacks for a detail screen to show an error, an empty state or a message, or to stop loading.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface DetailView extends ResultListener {
    void showError(String message);
    void showEmpty();
    void hideLoading();
    void showMessage(String message);
}
