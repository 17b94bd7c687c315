/*
 * Fetches a per-user sales and profit report and passes the parsed rows and two formatted totals
 * to the attached UserSalesView. requestBisinessReport shows loading, tags the call with a
 * sequence number and sends an asynchronous request. Its callback hides loading and drops any
 * answer whose number is no longer the latest. Both the request and its callbacks call the view
 * without a null check, so setView or setReportView must run first. The lifecycle methods are
 * empty.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.contract.UserSalesView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.UserSalesInfoBean;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterBisnessReport;
import com.example.kingnew.util.AppComponent;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.text.TextHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户销售报表
 */
public class BisnessReportPresenter implements PresenterBisnessReport {
    //在presenter构造器中完成参数注入
    private final ApiEndpoint httpClient;
    private final AppComponent sessionHelper;
    private UserSalesView view;
    private Context context;
    // Counts the report requests, so only the latest one's answer is shown.
    private int requestSeq = 0;

    /**
     * Stores the injected dependencies; the Context is passed to ErrorCodeException.checkResponse
     * and to ErrorMessageHelper when error texts are built.
     */
    public BisnessReportPresenter(ApiEndpoint httpClient, AppComponent sessionHelper, Context context) {
        this.httpClient = httpClient;
        this.sessionHelper = sessionHelper;
        this.context = context;
    }

    public void setReportView(UserSalesView view) {
        this.view = view;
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
    public void requestBisinessReport(Map<String, Object> parmas) {
        view.showLoading();
        // Pre-increment gives the first request seq 1. If a second request starts before the first
        // answers, requestSeq becomes 2, and the first callback's seq of 1 then fails the checks
        // below.
        final int seq = ++requestSeq;
        ApiClients.requestWithContext("goodsstocktake", "get-user-sale-and-profit", parmas, new CommonOkhttpReqListener() {
            @Override
            public void onError(String error) {
                // hideLoading runs before the sequence check, so a reply from an older request
                // also hides the indicator.
                view.hideLoading();
                if (seq != requestSeq) return;
                view.showError(ErrorMessageHelper.getErrorMessageOr(
                        error, context, "获取销售数据失败"));
            }

            @Override
            public void onSuccess(String response) {
                view.hideLoading();
                if (seq != requestSeq) return;
                try {
                    // An ErrorCodeException thrown here goes to the first catch below, and its
                    // message is shown as is.
                    ErrorCodeException.checkResponse(response, context);
                    //jsonArray转换
                    JSONObject jsonObject = new JSONObject(response);
                    // Each total is "0.00" when its key is absent from the reply; a value that is
                    // present goes through TextHelper.formatTwoDecimals.
                    String totalSale = "0.00";
                    if (!jsonObject.has("allsale")) {
                        totalSale = "0.00";
                    } else {
                        totalSale = TextHelper.formatTwoDecimals(jsonObject.getString("allsale"));
                    }
                    String totalProfits = "0.00";
                    if (!jsonObject.has("allprofit")) {
                        totalProfits = "0.00";
                    } else {
                        totalProfits = TextHelper.formatTwoDecimals(jsonObject.getString("allprofit"));
                    }
                    // getJSONArray throws if userInfo is absent or is not an array; that reaches
                    // the generic catch and shows the fallback sales error.
                    JSONArray ja = jsonObject.getJSONArray("userInfo");
                    //gson转换
                    List<UserSalesInfoBean> userSalesInfoBeanList = new Gson().fromJson(ja.toString(), new TypeToken<List<UserSalesInfoBean>>() {
                    }.getType());
                    // A null list leaves the view unchanged; an empty one clears the rows and totals.
                    if (userSalesInfoBeanList != null) {
                        view.showUserSales(userSalesInfoBeanList, totalSale, totalProfits);
                    }
                } catch (ErrorCodeException ex) {
                    view.showError(ex.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessageHelper.getErrorMessageOr(
                            e.getMessage(), context, "获取销售数据失败"));
                    e.printStackTrace();
                }
            }
        }, false);
    }

    @Override
    public void resume() {

    }

    @Override
    public void setView(ResultListener view) {
        // The listener is cast to UserSalesView, so a listener of any other type throws
        // ClassCastException.
        setReportView((UserSalesView) view);
    }
}
