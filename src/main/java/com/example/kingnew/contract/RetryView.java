/*
 * Callbacks to show an error message and to run a retry action.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface RetryView extends ResultListener {
    void showError(String message);
    void onRetry();
}
