/*
 * Callbacks for a sales-detail screen: show and hide loading, receive the list of sales-detail
 * beans, and show error or message text.
 */
package com.example.kingnew.contract;

import com.example.kingnew.javabean.SalesDetailBean;
import com.example.kingnew.network.ResultListener;

import java.util.List;

public interface SalesDetailView extends ResultListener{
    void showLoading();
    void showSalesDetails(List<SalesDetailBean> sales);
    void showError(String message);
    void hideLoading();
    void showMessage(String message);
}
