/*
 * Presenter contract bound to a StoreCreateView; only onShowShare needs an Android Context, and
 * only onCreateNewStore takes a value.
 */
package com.example.kingnew.present;

import android.content.Context;

import com.example.kingnew.contract.StoreCreateView;

public interface PresenterMain extends Presenter<StoreCreateView> {

    void onCreateNewStore(String newStoreId);

    void onSendTimerLog();

    void onGetVipStatus();

    void onGetSMSQuantity();

    void onShowShare(Context context);
}
