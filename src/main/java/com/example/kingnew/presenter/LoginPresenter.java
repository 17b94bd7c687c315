/*
 * Runs the two network steps behind login for a detail view. First it resolves the company and app
 * ids for this install; then it fetches a UserLoginBean for that company and hands it to
 * LoginHelper. onRequestCompanyID writes the ids into the static AppConfig fields and into a
 * private SharedPreferences file. onRequestLogin reads those same AppConfig fields, so they must
 * be set before it sends them. Results and errors reach the view attached through setView.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.example.kingnew.contract.DetailView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.model.CardMessage;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.JsonResponse;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoginHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录P层
 */

public class LoginPresenter implements PresenterUserLogin {

    /**
     * Set by setView or attachView and dereferenced by every callback, so it must be attached
     * before any request completes.
     */
    private DetailView view;
    private final ApiEndpoint apiService;
    private Context context;
    /**
     * Obtained once in the constructor from DataManager.getInstance and passed to LoginHelper on
     * each successful login.
     */
    private DataManager sessionStore;

    /**
     * Replaced by a new JsonResponse on every login success, so it holds only the latest response
     * body.
     */
    private JsonResponse parser;


    public LoginPresenter(ApiEndpoint apiService, Context context) {
        this.apiService = apiService;
        this.context = context;
        sessionStore = DataManager.getInstance(this.context);
    }


    public void attachView(DetailView detailView) {
        this.view = detailView;
    }


    @Override
    public void onCreate() {

    }


    @Override
    public void onRequestCompanyID() {
        Map<String, Object> params = new HashMap<>();
        // webId and appVersion are fixed. The other values describe the device from
        // android.os.Build, plus CardMessage.fromWhere.
        params.put("webId", "shop.example");
        params.put("systemName", Build.PRODUCT);
        params.put("systemVersion", android.os.Build.VERSION.RELEASE);
        params.put("appVersion", "1.0.0");
        params.put("phoneBrand", Build.BRAND);
        params.put("phoneModel", Build.MODEL);
        params.put("fromWhere", CardMessage.fromWhere);
        ApiClients.request("company", "get-company-by-web-id-from-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String error) {
                view.showMessage(ErrorMessageHelper.getErrorMessageOr(error,context,"请求失败"));
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ErrorCodeException.checkResponse(data,context);
                    JSONObject jsonObject = new JSONObject(data);
                    // get throws JSONException when a key is missing, and that lands in the
                    // generic catch. toString turns a numeric id such as 12 into "12".
                    AppConfig.companyId = jsonObject.get("companyId").toString();
                    AppConfig.appId = jsonObject.get("appId").toString();

                    // The ids are also saved to the Constants.SP_NAME_COMPANY preferences file.
                    // commit writes synchronously, so the save is done before hideLoading runs.
                    SharedPreferences spCompanyInfo = context.getSharedPreferences(
                            Constants.SP_NAME_COMPANY,
                            Context.MODE_PRIVATE);

                    SharedPreferences.Editor edit = spCompanyInfo.edit();
                    edit.putString("companyId",AppConfig.companyId);
                    edit.putString("appId", AppConfig.appId);
                    edit.commit();

                    // hideLoading is reached only after the ids are saved. The error paths show a
                    // message without calling it.
                    view.hideLoading();
                } catch (ErrorCodeException e) {
                    view.showMessage(e.getMessage());
                } catch (Exception e) {
                    view.showMessage(ErrorMessageHelper.getErrorMessageOr(e.getMessage(),context,"请求失败"));
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onRequestLogin(final boolean autoLogin) {

        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("appId", AppConfig.appId);

        // Failures here go to view.showError, not showMessage as in onRequestCompanyID.
        ApiClients.request(
                "user", "is-login-multistore",
                params,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String error) {
                        view.showError(ErrorMessageHelper.getErrorMessageOr(error, context, "登录失败"));
                    }

                    @Override
                    public void onSuccess(String json) {
                        try {
                            parser = new JsonResponse();
                            parser.json = json;
                            // A null bean from parse is reported as a login failure. A non-null
                            // bean goes to LoginHelper with the autoLogin flag, and showEmpty then
                            // tells the view the login succeeded.
                            UserLoginBean bean = parser.parse(UserLoginBean.class, context,true);
                            if (bean != null) {
                                LoginHelper.onLoginSuccess(context,sessionStore, autoLogin, bean);
                                view.showEmpty();
                            } else {
                                view.showError("登录失败");
                            }
                        } catch (ErrorCodeException e) {
                            view.showError(e.getMessage());
                        } catch (Exception e) {
                            view.showError(ErrorMessageHelper.getErrorMessageOr(e.getMessage(),context,"登录失败"));
                            e.printStackTrace();
                        }
                    }
                }
        );

}

    @Override
    public void setView(ResultListener detailView) {
        // The cast throws ClassCastException if the listener is not a DetailView.
        attachView((DetailView) detailView);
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
