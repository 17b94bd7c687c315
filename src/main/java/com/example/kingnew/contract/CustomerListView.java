/*
 * Callbacks for customer screens. They can receive a single customer, a customer with its index
 * and the total size, a whole list, or a page with its totals, and they offer three levels of text
 * message.
 */
package com.example.kingnew.contract;

import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.network.ResultListener;

import java.util.List;

public interface CustomerListView extends ResultListener {
    void showCustomer(CustomerListBean customer);
    void showCustomerAt(CustomerListBean customer,int idx, int totalSize);
    void showError(String message);
    void showWarning(String message);
    void showMessage(String message);

    void showCustomerPage(boolean loadComplete,long totalPage, double receivable, double payment,
                          List<CustomerListBean> customerPage);

    void showCustomers(List<CustomerListBean> customers);
}
