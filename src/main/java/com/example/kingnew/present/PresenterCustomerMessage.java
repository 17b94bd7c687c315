/*
 * Presenter for a ProgressView that reads customer messages for a store id and sets a boolean
 * status for it.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.ProgressView;

public interface PresenterCustomerMessage extends Presenter<ProgressView> {

    void onGetCustomerMes(String storeId);

    void onModifyStatus(String storeId, boolean status);
}
