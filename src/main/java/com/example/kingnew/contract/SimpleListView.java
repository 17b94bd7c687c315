/*
 * Callbacks for a simple list to stop loading and show an error.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface SimpleListView extends ResultListener {
    void hideLoading();
    void showError(String message);
}
