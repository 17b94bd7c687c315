/*
 * Adds a shop assistant and requests an SMS verification code for a phone number, reporting
 * results to a ListStateView. addInviteInsider sends a caller-built parameter map unchanged and
 * signals success with showEmpty. onRequestVerificationCode builds its own map from the number and
 * AppConfig values and shows a toast once the code is sent. Both success callbacks run
 * ErrorCodeException.checkResponse before the success call, and both turn failures into toasts
 * with fixed default messages. The view must be set before either call.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.contract.ListStateView;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.present.PresenterInviteInsider;
import com.example.kingnew.util.AppComponent;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.HashMap;
import java.util.Map;

public class InviteInsiderPresenter implements PresenterInviteInsider {
    private final ApiEndpoint api;
    private final AppComponent preferences;
    private ListStateView view;
    private Context context;

    public InviteInsiderPresenter(ApiEndpoint api,AppComponent preferences,Context context){
        this.api=api;
        this.preferences=preferences;
        this.context=context;
    }
    public  void  setInviteInsiderView(ListStateView view){
        this.view=view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }


    @Override
    public void addInviteInsider(Map<String, Object> params) {
        // Loading is shown here and hidden first thing in both callbacks, so the indicator clears
        // on every outcome.
        view.showLoading();
        ApiClients.request("user",  "add-assistant-with-app",
                params,new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String message) {
                             view.hideLoading();
                            view.showToast( ErrorMessageHelper.getErrorMessageOr(message, context, "添加失败"));

                    }

                    @Override
                    public void onSuccess(String response) {
                        view.hideLoading();
                        try {

                            // An empty body skips both the error-code check and showEmpty, so the
                            // view gets no success or error signal beyond the hidden loader.
                            if(  !TextUtils.isEmpty(response)) {
                                ErrorCodeException.checkResponse(response, context);
                                // showEmpty acts as the success signal for an added assistant.
                                view.showEmpty();
                            }

                        } catch (ErrorCodeException ex) {
                            view.showToast(ex.getMessage());
                        } catch (Exception e) {
                            view.showToast(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "添加失败"));

                        }

                    }
                });
    }

    @Override
    public void onRequestVerificationCode(String number) {
        // The other fields are fixed on every call; only number and the AppConfig store name and
        // app id can change between calls.
        Map<String, Object> params = new HashMap<>();
        params.put("className", "me.kingnew.portal.model.Account");
        params.put("number", number);
        params.put("storeName", AppConfig.storeName);
        params.put("appId",  AppConfig.appId);
        params.put("classPK", 100);
        params.put("serviceContext.uuid",  "64cff2df-ffea-4df7-86f6-26d10deb2h01");
        params.put("type", "7");
        ApiClients.request("verifysmscode",  "add-verify-sms-code",
                params,new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String message) {

            view.hideLoading();
            view.showToast( ErrorMessageHelper.getErrorMessageOr(message, context, "发送验证码失败"));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {

                            // As in addInviteInsider, an empty body shows no toast at all.
                            if(  !TextUtils.isEmpty(response)) {
                                ErrorCodeException.checkResponse(response, context);
                                view.showToast("验证码已发送");
                            }

                        } catch (ErrorCodeException ex) {
                            view.showToast(ex.getMessage());
                        } catch (Exception e) {
                            view.showToast(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "发送验证码失败"));
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void setView(ResultListener view) {
        // The cast throws ClassCastException if the listener passed in is not a ListStateView.
        setInviteInsiderView((ListStateView) view);
    }
}
