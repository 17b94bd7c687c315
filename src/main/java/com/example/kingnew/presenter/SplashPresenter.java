/*
 * Asks the server for app version information and stores the parsed reply in shared state.
 * onGetAppversion sends company and app ids from AppConfig, the platform string "android", device
 * details from android.os.Build and the installed version name. A successful reply becomes
 * AppConfig.updateVersionBean and the bound SimpleListView gets hideLoading; every failure goes to
 * showError. The request uses only context, so either constructor yields a working presenter once
 * a view is bound.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.os.Build;

import com.example.kingnew.contract.SimpleListView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.UpdateVersionBean;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterSplash;
import com.example.kingnew.util.AppComponent;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashPresenter implements PresenterSplash {
    private ApiEndpoint network;
    private Context context;
    private AppComponent appHelper;
    private SimpleListView view;

    public SplashPresenter(ApiEndpoint network, AppComponent appHelper, Context context) {
        this.network = network;
        this.appHelper = appHelper;
        this.context = context;
    }
    /**
     * Leaves network and appHelper null; only the context is set.
     */
    public SplashPresenter(  Context context) {
        this.context = context;
    }
    public void bindView(SimpleListView view){
        this.view=view;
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

        // Casts to SimpleListView; any other ResultListener throws ClassCastException.
        bindView((SimpleListView) resultListener);
    }
    @Override
    public void onGetAppversion(){
        final Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("appId", AppConfig.appId);
        params.put("mobileSystem", "android");
        params.put("systemName", Build.PRODUCT);
        params.put("systemVersion", Build.VERSION.RELEASE);
        // The reported version is read through ApiClients.getVersionName using the stored context,
        // so context must be set before this call.
        params.put("appVersion", ApiClients.getVersionName(context));
        params.put("phoneBrand", Build.BRAND);
        params.put("phoneModel", Build.MODEL);
        ApiClients.request("appversionmanage", "get-app-version-manage", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String error) {
                view.showError(ErrorMessageHelper.getErrorMessageOr(error, context, "请求失败"));
            }

            @Override
            public void onSuccess(String json) {
                try {
                    ErrorCodeException.checkResponse(json, context);
                    // Stored before hideLoading so the view can read AppConfig.updateVersionBean
                    // when it reacts. If JsonUtils cannot map the body to UpdateVersionBean, the
                    // generic catch handles it and the previous value stays in place.
                    AppConfig.updateVersionBean = JsonUtils.fromJson(json, UpdateVersionBean.class);
                    view.hideLoading();
                } catch (ErrorCodeException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "请求失败"));
                    e.printStackTrace();
                }
            }
        });
    }
}
