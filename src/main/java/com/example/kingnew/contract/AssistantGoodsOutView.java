/*
 * Callbacks a screen implements to receive one goods-out info bean, switch a loading state on and
 * off, and show text messages.
 */
package com.example.kingnew.contract;

import com.example.kingnew.javabean.AssistantGoodsOutInfoBean;
import com.example.kingnew.network.ResultListener;

public interface AssistantGoodsOutView extends ResultListener {
    void showGoodsOutInfo(AssistantGoodsOutInfoBean assistantGoodsOutInfoBeen);
    void hideLoading();
    void showLoading();
    void showMessage(String message);
}
