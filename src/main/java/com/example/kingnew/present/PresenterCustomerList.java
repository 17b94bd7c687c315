/*
 * Presenter for a CustomerListView that loads customers whole or by filtered page, adds a
 * scattered customer, and changes one customer's status at a list position.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.CustomerListView;
import com.example.kingnew.javabean.CustomerListBean;

public interface PresenterCustomerList extends Presenter<CustomerListView> {

    void onAddNewScatteredCustomer();

    void onGetCustomerList();

    void onGetCustomerListByPage(String theKewWord, int status, int delItem, String theAddress, int start, int pageSize);

    void onModifyStatus(CustomerListBean customer, int position);
}
