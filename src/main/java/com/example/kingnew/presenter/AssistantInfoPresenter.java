/*
 * Removes a user from the current store for an order-list view and reports the result back through
 * that view. setView casts the generic listener to OrderListView and stores it. deleteAssistant
 * then reads the shared AppConfig store and owner ids, sends the request, and lets its callbacks
 * drive the view's message and loading calls. The lifecycle methods have empty bodies.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.contract.OrderListView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterAssistantInfo;
import com.example.kingnew.util.AppComponent;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.HashMap;
import java.util.Map;

public class AssistantInfoPresenter implements PresenterAssistantInfo {
    /**
     * Null until setView or attachView runs; deleteAssistant and its callbacks dereference it, so
     * one of those must come first.
     */
    private OrderListView view;
    private final ApiEndpoint apiService;
    private final AppComponent helper;
    private Context context;

    public AssistantInfoPresenter(ApiEndpoint apiService, AppComponent helper, Context context) {
        this.apiService = apiService;
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void setView(ResultListener orderListView) {
        // The cast throws ClassCastException if the listener is not an OrderListView.
        attachView((OrderListView) orderListView);
    }

    @Override
    public void onCreate() {

    }

    public void attachView(OrderListView view) {
        this.view = view;
    }

    @Override
    public void deleteAssistant(String userId) {
        // userId must be non-null here. The owner's id is refused before any request is sent.
        if (userId.equals(AppConfig.ownerId)) {
            view.showMessage("不能删除店主");
        } else {
            view.showLoading5();
            Map<String,Object> params = new HashMap<>();
            params.put("storeId",AppConfig.storeId);
            params.put("userId",userId);

            ApiClients.requestWithContext(
                    "user", "unset-store-user",
                    params,
                    new CommonOkhttpReqListener() {
                        @Override
                        public void onError(String error) {
                            view.showMessage(ErrorMessageHelper.getErrorMessageOr(error,context,"删除失败"));
                            view.hideLoading();
                        }

                        @Override
                        public void onSuccess(String data) {
                            try {
                                ErrorCodeException.checkResponse(data,context);
                                // A response counts as a success only if its body contains the
                                // text storeId. Any other body that passes checkResponse takes the
                                // onError path with the fallback text.
                                if (data.contains("storeId")) {
                                    view.showMessage("删除成功");
                                    view.hideLoading();
                                    // On success the indicator from showLoading5 is hidden and
                                    // showLoading2 is called. Every failure path instead ends at
                                    // hideLoading after a message.
                                    view.showLoading2();
                                } else {
                                    onError("删除失败");
                                }
                            } catch (ErrorCodeException e) {
                                // Error codes raised by checkResponse show their own message.
                                // Other exceptions go through ErrorMessageHelper with the
                                // fallback.
                                view.showMessage(e.getMessage());
                                view.hideLoading();
                            } catch (Exception e) {
                                view.showMessage(ErrorMessageHelper.getErrorMessageOr(e.getMessage(),context,"删除失败"));
                                view.hideLoading();
                            }
                        }
                    },
                    false
            );
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onDestroy() {

    }
}
