/*
 * Renames the current user on the server and mirrors the result locally. updateUserName sends
 * AppConfig's userId and companyId with the new name. On success, the server's firstName field is
 * copied into AppConfig.firstName and the bound DetailLoadView is notified through showLoading,
 * which here acts as the completion signal. Request failures, server error codes and parse errors
 * all go to showError.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.contract.DetailLoadView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterSetUserName;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetUserNamePresenter implements PresenterSetUserName {
    private Context context;
    private final ApiEndpoint network;

    private DetailLoadView view;

    public SetUserNamePresenter(ApiEndpoint network, Context context) {
        this.network = network;
        this.context = context;
    }

    public void bindView(DetailLoadView view) {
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
        // Casts to DetailLoadView; any other ResultListener throws ClassCastException.
        bindView((DetailLoadView) resultListener);
    }

    @Override
    public void updateUserName(String newName){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppConfig.userId);
        params.put("companyId", AppConfig.companyId);
        params.put("name", newName);
        ApiClients.request("user", "update-tian-user-name-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String error) {
                view.showError(ErrorMessageHelper.getErrorMessageOr(error, context, "更新失败"));
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ErrorCodeException.checkResponse(response, context);
                    // The body must be a JSON object with a string firstName. A missing key makes
                    // getString throw JSONException; the generic catch reports it with the
                    // fallback text and AppConfig.firstName stays unchanged.
                    JSONObject jsonObject = new JSONObject(response);
                    AppConfig.firstName = jsonObject.getString("firstName");
                    // Called only after AppConfig.firstName is updated, so the view can read the
                    // new name at once.
                    view.showLoading();
                } catch (ErrorCodeException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "更新失败"));

                    e.printStackTrace();
                }
            }
        });
    }
}
