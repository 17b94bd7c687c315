/*
 * Saves edits to a store member's record. upDateMemberEditedInfo shows a loading state through
 * showLoading5, then posts the company and store ids from AppConfig together with the member's
 * user id, name, note and viewOwn flag from the bean. Each response path first calls hideLoading.
 * Success then calls showLoading4 as the done signal, and failures call showError.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.contract.ReportView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterStoreMemberEdit;
import com.example.kingnew.util.AppComponent;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.HashMap;
import java.util.Map;

public class StoreMemberEditPresenter implements PresenterStoreMemberEdit {
    private final ApiEndpoint network;
    private Context context;
    private final AppComponent appHelper;
    private ReportView view;

    public StoreMemberEditPresenter(ApiEndpoint network, AppComponent appHelper, Context context) {
        this.network = network;
        this.appHelper = appHelper;
        this.context = context;
    }

    public void bindView(ReportView view) {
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
        // Casts to ReportView; any other ResultListener throws ClassCastException.
        bindView((ReportView) resultListener);
    }

    @Override
    public void upDateMemberEditedInfo(StoreMemberBean storeMemberBean) {
        // Runs before the request is built, so the view must already be bound. A null view throws
        // here and no request goes out.
        view.showLoading5();

        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("storeId", AppConfig.storeId);
        params.put("userId", storeMemberBean.getUserId());
        params.put("name", storeMemberBean.getName());
        params.put("note", storeMemberBean.getNote());
        params.put("viewOwn", storeMemberBean.getViewOwn());
        // Status is always sent as the string "0", whatever the bean holds.
        params.put("status", "0");
        ApiClients.request("user", "update-store-user", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String error) {
                view.hideLoading();
                view.showError(ErrorMessageHelper.getErrorMessageOr(error, context, "更新店员信息失败"));
            }

            @Override
            public void onSuccess(String json) {
                // Hiding the loading state before the try clears it on every success-path outcome,
                // including empty bodies and server error codes.
                view.hideLoading();
                try {
                    // An empty body becomes a message-less Exception, which the generic catch
                    // reports with the fallback text.
                    if (TextUtils.isEmpty(json)) {
                        throw new Exception();
                    }
                    ErrorCodeException.checkResponse(json, context);

                    view.showLoading4();
                } catch (ErrorCodeException ex) {
                    view.showError(ex.getMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    view.showError(ErrorMessageHelper.getErrorMessageOr(ex.getMessage(), context, "更新店员信息失败"));
                }
            }
        });
    }
}
