/*
 * Fetches sales-return records with caller-supplied parameters and hands them to a view as a list
 * of AssistantOrderReturnBean. setView casts the generic listener to AssistantOrderReturnView and
 * must run before requestSalesReturnData, which calls view.showLoading first. On success the body
 * passes checkResponse, is parsed by Gson as a JSON array, and reaches showOrderReturns. Server
 * error codes are shown as they are. Other failures go through ErrorMessageHelper with a fixed
 * fallback.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.contract.AssistantOrderReturnView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.AssistantOrderReturnBean;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterAssistantSalesReturn;
import com.example.kingnew.util.AppComponent;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SalesReturnPresenter implements PresenterAssistantSalesReturn {

    /**
     * Null until setView or attachView runs; requestSalesReturnData and its callbacks dereference
     * it.
     */
    private AssistantOrderReturnView view;
    private final ApiEndpoint apiService;
    private final AppComponent helper;
    private Context context;

    public SalesReturnPresenter(ApiEndpoint apiService, AppComponent helper, Context context) {
        this.apiService = apiService;
        this.helper = helper;
        this.context = context;
    }

    public void attachView(AssistantOrderReturnView assistantOrderReturnView) {
        this.view = assistantOrderReturnView;
    }

    @Override
    public void setView(ResultListener assistantOrderReturnView) {
        // The cast throws ClassCastException if the listener is not an AssistantOrderReturnView.
        attachView((AssistantOrderReturnView) assistantOrderReturnView);
    }

    @Override
    public void onCreate() {

    }

    /**
     * params goes to the server unchanged. showLoading runs before the request, and hideLoading is
     * the first step in both callbacks, whatever the outcome.
     */
    @Override
    public void requestSalesReturnData(Map<String, Object> params) {
        view.showLoading();
        ApiClients.requestWithContext(
                "goodsoutorderreturn", "get-goods-out-order-return-by-user-id",
                params,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String error) {
                        view.hideLoading();
                        view.showMessage(ErrorMessageHelper.getErrorMessageOr(error,context,"获取退货数据失败"));
                    }

                    @Override
                    public void onSuccess(String data) {
                        view.hideLoading();
                        try {
                            // An empty body is dropped without any message. Only hideLoading has
                            // run by then.
                            if (!TextUtils.isEmpty(data)) {
                                ErrorCodeException.checkResponse(data,context);
                                Gson gson = new Gson();
                                // A body that is a JSON object rather than an array makes Gson
                                // throw. The generic catch then reports it with the fallback text.
                                List<AssistantOrderReturnBean> list = gson.fromJson(data, new TypeToken<List<AssistantOrderReturnBean>>() {
                                }.getType());
                                // A null or empty parse result is replaced by a new empty list, so
                                // showOrderReturns never receives null. A body of [] gives an
                                // empty list, and an array of two objects gives two beans.
                                if (CollectionUtils.isEmpty(list)) {
                                    list = new ArrayList<>();
                                }
                                view.showOrderReturns(list);
                            }
                        } catch (ErrorCodeException e) {
                            // Error codes from checkResponse show their own message. Unlike other
                            // exceptions, they print no stack trace.
                            view.showMessage(e.getMessage());
                        } catch (Exception e) {
                            view.showMessage(ErrorMessageHelper.getErrorMessageOr(e.getMessage(),context,"获取退货数据失败"));
                            e.printStackTrace();
                        }
                    }
                },
                false);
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
