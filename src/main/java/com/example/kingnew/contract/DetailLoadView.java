/*
 * Minimal callbacks for a detail load: show a loading state or an error.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface DetailLoadView extends ResultListener {
    void showLoading();
    void showError(String error);
}
