/*
 * Queries the VIP state of the current AppConfig store with two independent requests. The audit
 * status is written to the global AppConfig.vipState, and the view is then notified through
 * showLoading. The VIP info yields vipEndTime, which goes to showCountdown. Status errors go to
 * showError and info errors go to showMessage, so the view must be bound through bindView or
 * setView before either response arrives. apiService is held, while requests go through the static
 * ApiClients.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.util.Log;

import com.example.kingnew.contract.SmsCodeView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterMyStoreVip;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyStoreVipPresenter implements PresenterMyStoreVip {

    private final ApiEndpoint apiService;

    private Context context;

    /**
     * Null until bindView or setView is called. Both requests' callbacks dereference it.
     */
    private SmsCodeView view;

    public MyStoreVipPresenter(ApiEndpoint apiService, Context context) {
        this.apiService = apiService;
        this.context = context;
    }

    @Override
    public void onCreate() {

    }

    public void bindView(SmsCodeView view) {
        this.view = view;
    }

    @Override
    public void resume() {
        //恢复时调用
    }

    @Override
    public void pause() {
        //暂停时调用
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onGetVipStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppConfig.storeId);
        ApiClients.request("organization", "get-vip-audit-status", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String msg) {
                view.showError(ErrorMessageHelper.getErrorMessageOr(msg, context, "获取失败"));
            }

            @Override
            public void onSuccess(String result) {
                try {
                    ErrorCodeException.checkResponse(result, context);
                    JSONObject jsonObject = new JSONObject(result);
                    // The global state is written before the view is notified, so a view reading
                    // AppConfig.vipState in showLoading sees the new value. A missing or
                    // non-numeric vipAuditStatus throws JSONException into the generic catch and
                    // leaves the old state in place.
                    AppConfig.vipState = jsonObject.getInt("vipAuditStatus");
                    view.showLoading();
                } catch (ErrorCodeException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "获取失败"));
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onGetVipInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppConfig.storeId);
        ApiClients.request("organization", "get-vip-info", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String msg) {
                view.showMessage(ErrorMessageHelper.getErrorMessageOr(msg, context, "获取失败"));
            }

            @Override
            public void onSuccess(String result) {
                // Logs the raw response at info level before any validation, so error responses
                // are logged too.
                Log.i("VipInfo", "onGetVipInfo onSuccess: response = " + result.toString());
                try {
                    ErrorCodeException.checkResponse(result, context);
                    JSONObject jsonObject = new JSONObject(result);
                    // The value is passed to the view unconverted, in whatever unit the server
                    // uses. A missing key lands in the generic catch.
                    long vipEndTime = jsonObject.getLong("vipEndTime");
                    view.showCountdown(vipEndTime);
                } catch (ErrorCodeException e) {
                    view.showMessage(e.getMessage());
                } catch (Exception e) {
                    view.showMessage(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "获取失败"));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Throws ClassCastException if the listener is not a SmsCodeView.
     */
    @Override
    public void setView(ResultListener view) {
        bindView((SmsCodeView) view);
    }
}
