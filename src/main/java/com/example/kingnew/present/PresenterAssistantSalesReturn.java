package com.example.kingnew.present;

import com.example.kingnew.contract.AssistantOrderReturnView;

import java.util.Map;

/**
 * Presenter for sales return data.
 */
public interface PresenterAssistantSalesReturn extends Presenter<AssistantOrderReturnView> {

    /**
     * Requests sales return data.
     *
     * @param params request parameters
     */
    void requestSalesReturnData(Map<String, Object> params);
}
