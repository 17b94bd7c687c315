/*
 * Fetches a single sales summary for a view and hands it over as an AssistantGoodsOutInfoBean.
 * setView casts the generic listener to AssistantGoodsOutView and must run before
 * requestSalesTotalData, which starts with view.showLoading. The body passes checkResponse and is
 * parsed by JsonUtils into one bean. It then either reaches showGoodsOutInfo or ends in a message.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.contract.AssistantGoodsOutView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.AssistantGoodsOutInfoBean;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterAssistantSalesTotal;
import com.example.kingnew.util.AppComponent;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;

import java.util.Map;

public class SalesTotalPresenter implements PresenterAssistantSalesTotal {

    /**
     * Null until setView or attachView runs; the request method and its callbacks dereference it.
     */
    private AssistantGoodsOutView view;
    private final ApiEndpoint apiService;
    private final AppComponent helper;
    private Context context;

    public SalesTotalPresenter(ApiEndpoint apiService, AppComponent helper, Context context) {
        this.apiService = apiService;
        this.helper = helper;
        this.context = context;
    }

    public void attachView(AssistantGoodsOutView assistantGoodsOutView) {
        this.view = assistantGoodsOutView;
    }

    @Override
    public void setView(ResultListener assistantGoodsOutView) {
        // The cast throws ClassCastException if the listener is not an AssistantGoodsOutView.
        attachView((AssistantGoodsOutView) assistantGoodsOutView);
    }

    @Override
    public void onCreate() {

    }

    /**
     * showLoading runs before the request, and both callbacks start with hideLoading. Every
     * outcome that shows no bean ends in showMessage.
     */
    @Override
    public void requestSalesTotalData(Map<String, Object> params) {
        view.showLoading();
        // params is sent unchanged, so the caller supplies every filter.
        ApiClients.requestWithContext(
                "goodsstocktake", "get-goods-out-info-by-user-id",
                params,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String error) {
                        view.hideLoading();
                        view.showMessage(ErrorMessageHelper.getErrorMessageOr(error,context,"获取销售数据失败"));
                    }

                    @Override
                    public void onSuccess(String data) {
                        view.hideLoading();
                        try {
                            // An empty or null body and a null parse result both end in the same
                            // fallback text.
                            if (!TextUtils.isEmpty(data)) {
                                ErrorCodeException.checkResponse(data,context);
                                // The body has to map onto one bean. Any exception JsonUtils
                                // throws on a mismatch is reported by the generic catch.
                                AssistantGoodsOutInfoBean bean = JsonUtils.fromJson(data, AssistantGoodsOutInfoBean.class);
                                if (bean != null) {
                                    view.showGoodsOutInfo(bean);
                                } else {
                                    view.showMessage("获取销售数据失败");
                                }
                            } else {
                                view.showMessage("获取销售数据失败");
                            }
                        } catch (ErrorCodeException e){
                            // Error codes from checkResponse show their own message; only other
                            // exceptions print a stack trace.
                            view.showMessage(e.getMessage());
                        } catch (Exception e) {
                            view.showMessage(ErrorMessageHelper.getErrorMessageOr(e.getMessage(),context,"获取销售数据失败"));
                            e.printStackTrace();
                        }
                    }
                },
                false
        );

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
