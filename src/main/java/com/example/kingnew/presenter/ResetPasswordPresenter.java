/*
 * Sends a password-reset request for an account and reports the outcome to a bound RetryView.
 * onResetPassword builds the request from the shared AppConfig company id plus the caller's new
 * password, account and verification code. The callback then calls onRetry on success, or
 * showError with a message on any failure. setView or bindView must run before a response arrives,
 * since both callbacks dereference view.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.contract.RetryView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterResetPassword;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordPresenter implements PresenterResetPassword {
    private Context context;
    private RetryView view;

    public ResetPasswordPresenter(ApiEndpoint network, Context context) {
        this.context = context;
    }

    public void bindView(RetryView view) {
        this.view = view;
    }

    @Override
    public void onCreate() {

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

    @Override
    public void setView(ResultListener resultListener) {
        // Casts the listener to RetryView, so passing any other ResultListener throws
        // ClassCastException here.
        bindView((RetryView) resultListener);
    }

    @Override
    public void onResetPassword(String password, String verify, String account){
        final Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("newPassword", password);
        params.put("screenName", account);
        params.put("verifyCode", verify);
        ApiClients.request("user", "re-set-user-passwd", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String error) {
                view.showError(ErrorMessageHelper.getErrorMessageOr(error, context, "重置失败"));
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // An empty body is turned into an exception with no message. It lands in the
                    // generic catch, and the helper receives null along with the fallback text.
                    if (TextUtils.isEmpty(json)) throw new Exception();
                    ErrorCodeException.checkResponse(json, context);
                    view.onRetry();
                } catch (ErrorCodeException e) {
                    // Server error codes keep their own message. Every other exception goes
                    // through ErrorMessageHelper with the fixed fallback text.
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "重置失败"));
                }
            }
        });
    }

}
