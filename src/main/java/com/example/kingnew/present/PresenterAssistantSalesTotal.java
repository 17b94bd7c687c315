/*
 * Presenter for an AssistantGoodsOutView that requests sales totals from a parameter map.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.AssistantGoodsOutView;

import java.util.Map;

public interface PresenterAssistantSalesTotal extends Presenter<AssistantGoodsOutView> {

    void requestSalesTotalData(Map<String, Object> params);
}
