/*
 * Callbacks that StoreManagePresenter drives: store creation ends in onStoreCreated or showError2,
 * and the VIP status lookup ends in onVipStatusLoaded or showWarning.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface StoreCreateView extends ResultListener {
    void showError2(String errorMessageOr);
    void showWarning(String getErrcode);
    void onStoreCreated();
    void onVipStatusLoaded();
}
