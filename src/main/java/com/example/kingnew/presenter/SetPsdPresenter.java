/*
 * Sets the logged-in user's password on the server in one of two ways: with a verification code,
 * or with a referral code. Both paths read companyId and userId from static AppConfig. On success
 * they hide the view's loading state, copy the new password into AppConfig.password, and persist
 * user id, name and password through the DataManager obtained once in the constructor. Failures
 * reach view.showError. A SyncView must be bound through setView or bindView before any response
 * arrives.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.kingnew.contract.SyncView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterSetPsd;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.HashMap;
import java.util.Map;

public class SetPsdPresenter implements PresenterSetPsd {
    private Context context;
    private DataManager userPrefs;
    private SyncView view;

    public SetPsdPresenter(  Context context) {
        this.context = context;
        // Fetched once per presenter; every successful password change below writes through this
        // same object.
        this.userPrefs = DataManager.getInstance(context);
    }

    public void bindView(SyncView view) {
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
        // Any ResultListener that is not a SyncView throws ClassCastException here.
        bindView((SyncView) resultListener);
    }
    @Override
    public void onSetPsdAfterLogin(String verifyCode, String password){
        final Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("userId", AppConfig.userId);
        params.put("password", password);
        params.put("verifyCode", verifyCode );
        ApiClients.request("user", "set-password-by-verify-code", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String error) {
                view.showError(ErrorMessageHelper.getErrorMessageOr(error, context, "设置密码失败"));
            }

            @Override
            public void onSuccess(String json) {
                try {
                    ErrorCodeException.checkResponse(json, context);
                    // hideLoading is the success signal and fires before the save. If saveUser
                    // throws, the view sees hideLoading followed by showError.
                    view.hideLoading();
                    // Must come before saveUser, which reads the password back from AppConfig
                    // rather than from the local argument.
                    AppConfig.password = password;
                    // The stored user takes the account from AppConfig, so AppConfig.userId and
                    // AppConfig.userName must already hold the logged-in user.
                    userPrefs.saveUser(AppConfig.userId, AppConfig.userName, AppConfig.password);
                } catch (ErrorCodeException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "设置密码失败"));
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onSetPsdWhenCreate(final String password, String recommendCode){
        final Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("userId", AppConfig.userId);
        params.put("password", password);
        params.put("referralCode", recommendCode);
        ApiClients.request("user", "set-password-code", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String error) {
                view.showError(ErrorMessageHelper.getErrorMessageOr(error, context,"设置密码失败"));
            }

            @Override
            public void onSuccess(String response) {
                Log.i("dev", "onSetPsdWhenCreate: response = " + response);
                try {
                    // An empty response is rejected before checkResponse by throwing a bare
                    // Exception, which sends it to the generic catch below.
                    if (TextUtils.isEmpty(response)) throw new Exception();
                    ErrorCodeException.checkResponse(response, context);
                    view.hideLoading();
                    AppConfig.password = password;
                    userPrefs.saveUser(AppConfig.userId, AppConfig.userName, AppConfig.password);
                } catch (ErrorCodeException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Uses toString rather than getMessage, so the class name is included. For the
                    // empty-response case the helper receives "java.lang.Exception" instead of
                    // null.
                    view.showError(ErrorMessageHelper.getErrorMessageOr(e.toString(), context, "设置密码失败"));
                }
            }
        });
    }
}
