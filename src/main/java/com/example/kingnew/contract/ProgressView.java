/*
 * Callbacks that report a success or failure text, plus an initDependencies hook that the view
 * implements.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface ProgressView  extends ResultListener {
    void initDependencies();
    void showError(String reason);
    void showSuccess(String msg);
}
