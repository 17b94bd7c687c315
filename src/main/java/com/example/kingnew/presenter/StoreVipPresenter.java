/*
 * Handles two store VIP requests for the store in AppConfig.storeId. upDataShopImage uploads image
 * data passed as a string and hands the returned large and small image ids to the view's
 * showResult. onAddVipUser submits a VIP entry with the store name and one image pair, then stores
 * the returned audit status and vip id in AppConfig before calling showLoading as the success
 * signal. VIP submission failures go to showMessage and upload failures go to showError. A
 * LoginView must be bound first.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.contract.LoginView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterNewStoreVip;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public  class StoreVipPresenter implements PresenterNewStoreVip {
    private final ApiEndpoint network;
    private Context context;
    private LoginView view;

    public StoreVipPresenter(ApiEndpoint network, Context context) {
        this.network = network;
        this.context = context;
    }
    public void bindView(LoginView view){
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
        // Casts to LoginView; any other ResultListener throws ClassCastException.
        bindView((LoginView) resultListener);
    }

    @Override
    public void onAddVipUser(final String storeName, String oneSmallImageId, String oneLargeImageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppConfig.storeId);
        params.put("companyId", AppConfig.companyId);
        // Dates are sent as 0 and audit status as 1. Only the first image pair comes from the
        // caller, so slots two and three are always 0.
        params.put("vipStartDate", 0);
        params.put("vipEndDate", 0);
        params.put("vipAuditStatus", 1);
        params.put("oneSmallImageId", oneSmallImageId);
        params.put("oneLargeImageId", oneLargeImageId);
        params.put("twoSmallImageId", 0);
        params.put("twoLargeImageId", 0);
        params.put("threeSmallImageId", 0);
        params.put("threeLargeImageId", 0);
        params.put("storeName", storeName);

        ApiClients.request("organization", "add-vip-user", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String error) {
                view.showMessage(ErrorMessageHelper.getErrorMessageOr(error, context, "请求失败"));
            }

            @Override
            public void onSuccess(String json) {
                try {
                    ErrorCodeException.checkResponse(json, context);
                    JSONObject jsonObject = new JSONObject(json);
                    // Both values must be integers in the response. If vipAuditStatus parses but
                    // vipId is missing, getInt throws after vipState has already changed, which
                    // leaves AppConfig partly updated while the view shows a message.
                    AppConfig.vipState = jsonObject.getInt("vipAuditStatus");
                    AppConfig.vipId=jsonObject.getInt("vipId");
                    view.showLoading();

                } catch (ErrorCodeException e) {
                    view.showMessage(e.getMessage());
                } catch (Exception e) {
                    view.showMessage(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "请求失败"));
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void upDataShopImage(String bytes) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppConfig.storeId);
        params.put("bytes", bytes);
        ApiClients.requestWithContext("organization", "update-store-image", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String error) {
                view.showError(ErrorMessageHelper.getErrorMessageOr(error, context, "上传失败"));
            }

            @Override
            public void onSuccess(String json) {
                try {
                    ErrorCodeException.checkResponse(json, context);
                    JSONObject object = new JSONObject(json);
                    // showResult gets the large id first and the small id second, while
                    // onAddVipUser takes small before large. get throws JSONException for a
                    // missing key, and toString turns a numeric id such as 42 into "42".
                    view.showResult(object.get("largerImageId").toString(),object.get("smallImageId").toString());
                } catch (ErrorCodeException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "上传失败"));
                    e.printStackTrace();
                }
            }
        }, false);
    }

}
