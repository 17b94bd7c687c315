/*
 * Presenter for a SalesDetailView with two requests, sales details and their item rows, each
 * taking a parameter map.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.SalesDetailView;

import java.util.Map;

public interface PresenterAssistantSalesDetail extends Presenter<SalesDetailView> {

    void requestSalesDetailData(Map<String, Object> params);

    void requestSalesDetailItemData(Map<String, Object> params);
}
