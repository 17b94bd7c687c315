/*
 * Callbacks that ChargeHistoryPresenter drives: showChargeHistory gets the parsed list on success,
 * and showError gets the text for each failure.
 */
package com.example.kingnew.contract;

import com.example.kingnew.javabean.MesChargeHistoryBean;
import com.example.kingnew.network.ResultListener;

import java.util.ArrayList;

public interface ChargeHistoryView extends ResultListener {
    void showChargeHistory(ArrayList<MesChargeHistoryBean> history);
    void showError(String message);
}
