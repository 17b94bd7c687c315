/*
 * Callbacks that switch a list between its loading, empty and finished-loading states.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface ListStateView extends ResultListener {
    void showLoading();
    void showEmpty();
    void hideLoading();
}
