/*
 * Presenter for a UserSalesView that requests a business report from a parameter map.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.UserSalesView;

import java.util.Map;

public interface PresenterBisnessReport extends Presenter<UserSalesView> {

    void requestBisinessReport(Map<String, Object> params);
}
