/*
 * Requests one page of collection records for a salesperson in the current AppConfig group and
 * store, and hands the parsed list or an error text to a CollectDetailView. The view must be bound
 * through bindView or setView before the response arrives, because both callbacks use it directly.
 * The lifecycle hooks do nothing, so a pending request still reports to the last bound view.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.contract.CollectDetailView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterAssistantCollecDetail;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollecDetailPresenter implements PresenterAssistantCollecDetail {

    /**
     * Stays null until bindView or setView is called. Both request callbacks dereference it.
     */
    private CollectDetailView view;

    private Context context;

    public CollecDetailPresenter(Context context) {
        this.context = context;
    }

    public void bindView(CollectDetailView view){
        this.view = view;
    }

    @Override
    public void onCreate() {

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

    /**
     *
     // 营业员ID
     // 起始时间(Int 10 位，13位需除以1000)
     // 截至时间
     // 起始下标
     // 每页长度
     */
    @Override
    public void requestCollecDetailData(String userId, long startTime, long endTime, int index, int length){
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppConfig.groupId);
        params.put("storeId", AppConfig.storeId);
        params.put("userId", userId);
        // The times are in milliseconds and are sent as whole seconds in string form. Integer
        // division truncates, so 1700000000999 becomes "1700000000".
        params.put("startTime", startTime / 1000 + "");
        params.put("endTime", endTime / 1000 + "");
        params.put("index", index);
        params.put("length", length);
        ApiClients.requestWithContext("goodsoutaccount", "get-collec-account-page-by-user-id", params, new CommonOkhttpReqListener(){

            @Override
            public void onError(String msg) {
                view.hideProgress();
                view.showError(ErrorMessageHelper.getErrorMessageOr(msg, context,"获取销售详情数据失败"));
            }

            @Override
            public void onSuccess(String result) {
                // The progress indicator is hidden before validation, so it is cleared on the
                // success path and on every failure path.
                view.hideProgress();
                try {
                    // An empty body is turned into an ErrorCodeException here, so it shows the
                    // fixed failure text instead of reaching the JSON parse.
                    if (TextUtils.isEmpty(result)){
                        throw new ErrorCodeException("获取销售详情数据失败");
                    }
                    ErrorCodeException.checkResponse(result,context);
                    // The body is expected to be a bare JSON array of CollecDetailBean. The cast
                    // from JsonUtils is unchecked.
                    List<CollecDetailBean> detailBeans = (List<CollecDetailBean>) JsonUtils.fromJson(result, new TypeToken<List<CollecDetailBean>>(){}.getType());
                    view.showCollectDetails(detailBeans);
                } catch (ErrorCodeException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context,"获取销售详情数据失败"));
                }
            }
        }, false);
    }

    /**
     * Throws ClassCastException if the listener is not a CollectDetailView.
     */
    @Override
    public void setView(ResultListener view) {
        bindView((CollectDetailView) view);
    }
}
