/*
 * Loads one page of the store's SMS order payment history and hands it to a ChargeHistoryView. A
 * view must be attached through attachView or setView before onGetChargeHistory runs, because both
 * request callbacks use the view field without a null check. The request sends the global
 * AppConfig.storeId along with the page and limit. A successful body is first checked for an error
 * code and then parsed into a list of MesChargeHistoryBean. Network errors, error codes and parse
 * failures all reach the view as showError text.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.util.Log;

import com.example.kingnew.contract.ChargeHistoryView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.MesChargeHistoryBean;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterMesChargeHistory;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeHistoryPresenter implements PresenterMesChargeHistory {
    private ChargeHistoryView view;
    private Context context;

    /**
     * The context is used only to check responses and to resolve error texts; the view is attached
     * separately.
     */
    public ChargeHistoryPresenter(Context context){
        this.context = context;
    }

    public void attachView(ChargeHistoryView view){
        this.view = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onGetChargeHistory(int page, int limit) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("storeId", AppConfig.storeId);
        params.put("page", page);
        params.put("limit", limit);
        // The module and action strings select the endpoint; page and limit are sent exactly as
        // given, with no range check here.
        ApiClients.request("smsorderpay", "get-sms-order-pay",
                params, new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String e) {
                        view.showError(ErrorMessageHelper.getErrorMessageOr(e,
                                context,"请求失败"));
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("AppLog", "onGetChargeHistory onSuccess: response = " + response.toString());
                        try {
                            // The error-code check runs first, so a server-reported error reaches
                            // the view with its own message and is not parsed as a list.
                            ErrorCodeException.checkResponse(response,
                                    context);
                            // The parsed list is cast to ArrayList because the view signature
                            // needs one; if the parser returns another List type, the cast throws
                            // and the generic catch reports it.
                            ArrayList<MesChargeHistoryBean> history = (ArrayList<MesChargeHistoryBean>) JsonUtils.fromJson(
                                    response, new TypeToken<List<MesChargeHistoryBean>>() {
                                    }.getType());
                            view.showChargeHistory(history);
                        } catch (ErrorCodeException e) {
                            view.showError(e.getMessage());
                        } catch (Exception e) {
                            view.showError(
                                    ErrorMessageHelper.getErrorMessageOr(e.getMessage(),
                                            context,"请求失败"));
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void setView(ResultListener resultListener) {
        // A listener that is not a ChargeHistoryView makes this cast throw ClassCastException.
        attachView((ChargeHistoryView) resultListener);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onDestroy() {

    }
}
