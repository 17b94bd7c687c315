/*
 * Callbacks for an order list, with two numbered loading variants, a hide-loading call and a
 * message.
 */
package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

public interface OrderListView extends ResultListener {
    void showLoading2();
    void showLoading5();
    void hideLoading();
    void showMessage(String message);

}
