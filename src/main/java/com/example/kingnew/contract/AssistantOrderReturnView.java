/*
 * Callbacks for a screen that shows a list of order-return beans, with calls to show and hide
 * loading and to show a text message.
 */
package com.example.kingnew.contract;

import com.example.kingnew.javabean.AssistantOrderReturnBean;
import com.example.kingnew.network.ResultListener;

import java.util.List;

public interface AssistantOrderReturnView extends ResultListener {
    void showLoading();
    void showOrderReturns(List<AssistantOrderReturnBean> orderreturns);
    void hideLoading();
    void showMessage(String message);
}
