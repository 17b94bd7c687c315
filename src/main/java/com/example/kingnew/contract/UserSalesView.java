/*
 * Callbacks for per-user sales: show and hide loading plus a numbered loading variant, error text,
 * and the sales list together with its start and end time strings.
 */
package com.example.kingnew.contract;

import com.example.kingnew.javabean.UserSalesInfoBean;
import com.example.kingnew.network.ResultListener;

import java.util.List;

public interface UserSalesView extends ResultListener{
    void showLoading();
    void hideLoading();
    void showError(String message);
    void showUserSales(List<UserSalesInfoBean> sales,String timeStart,
                                String timeEnd);
    void showLoading5();
}
