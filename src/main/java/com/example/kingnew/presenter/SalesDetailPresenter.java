/*
 * Loads sales-order data for a view and passes it back in two shapes: a list of SalesDetailBean
 * for a filtered query, and the raw body of a single order looked up by id. setView casts the
 * generic listener and must run before either request, since both start with view.showLoading.
 * Each callback runs checkResponse on the body first and shows server error-code messages as they
 * are. Other exceptions go through ErrorMessageHelper with a fixed fallback text.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.contract.SalesDetailView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.SalesDetailBean;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterAssistantSalesDetail;
import com.example.kingnew.util.AppComponent;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SalesDetailPresenter implements PresenterAssistantSalesDetail {

    /**
     * Null until setView or attachView runs; both request methods and all their callbacks
     * dereference it.
     */
    private SalesDetailView view;
    private final ApiEndpoint apiService;
    private final AppComponent helper;
    private Context context;


    public SalesDetailPresenter(ApiEndpoint apiService, AppComponent helper, Context context1) {
        this.apiService = apiService;
        this.helper = helper;
        this.context = context1;
    }

    public void attachView(SalesDetailView salesDetailView) {
        this.view = salesDetailView;
    }

    @Override
    public void setView(ResultListener salesDetailView) {
        // The cast throws ClassCastException if the listener is not a SalesDetailView.
        attachView((SalesDetailView) salesDetailView);
    }

    @Override
    public void onCreate() {

    }

    /**
     * params goes to the server as given, so the caller supplies every filter. showLoading runs
     * before the request and hideLoading runs first in both callbacks. Keep that pairing if you
     * add another exit.
     */
    @Override
    public void requestSalesDetailData(Map<String, Object> params) {
        view.showLoading();
        ApiClients.requestWithContext(
                "goodsoutorder", "get-out-orders-by-g_-c_-u_-t_-s",
                params,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String error) {
                        view.hideLoading();
                        view.showMessage(ErrorMessageHelper.getErrorMessageOr(error,context,"获取销售详情数据失败"));

                    }

                    @Override
                    public void onSuccess(String data) {
                        view.hideLoading();
                        try {
                            // An empty or null body is turned into an ErrorCodeException, so it
                            // reaches the same catch as server error codes and shows the fallback
                            // text.
                            if (TextUtils.isEmpty(data)) {
                                throw new ErrorCodeException("获取销售详情数据失败");
                            }
                            ErrorCodeException.checkResponse(data,context);
                            Gson gson = new Gson();
                            List<SalesDetailBean> orderReturnList = new ArrayList<>();
                            // Gson expects a JSON array here. A body that is a JSON object makes
                            // it throw, and the generic catch reports that.
                            List<SalesDetailBean> list = gson.fromJson(data, new TypeToken<List<SalesDetailBean>>() {}.getType());
                            // The items are copied into a new list, so the view gets a non-null
                            // list on this path. A body of [] gives an empty list, and an array of
                            // two objects gives two beans.
                            if (!CollectionUtils.isEmpty(list)) {
                                for (SalesDetailBean item : list) {
                                    orderReturnList.add(item);
                                }
                            }
                            view.showSalesDetails(orderReturnList);
                        } catch (ErrorCodeException e){
                            view.showMessage(e.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.showMessage(ErrorMessageHelper.getErrorMessageOr(e.getMessage(),context,"获取销售详情数据失败"));
                        }
                    }
                },
                false);
    }

    /**
     * Fetches one order by its id. An empty body leads to no view call besides hideLoading. A
     * non-empty body that passes checkResponse is handed raw to showError, so the view parses it
     * itself.
     */
    @Override
    public void requestSalesDetailItemData(Map<String, Object> params) {
        view.showLoading();

        ApiClients.request(
                "goodsoutorder", "get-out-orders-by-order-id",
                params,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String error) {
                        view.hideLoading();
                        view.showMessage(ErrorMessageHelper.getErrorMessageOr(error,context,"获取销售详情数据失败"));
                    }

                    @Override
                    public void onSuccess(String data) {
                        // hideLoading comes before the try, so it runs whatever the body holds.
                        view.hideLoading();
                        try {
                            if (!TextUtils.isEmpty(data)) {
                                // checkResponse runs only on a non-empty body. If it throws, the
                                // message is shown and the stack trace printed.
                                ErrorCodeException.checkResponse(data,context);
                               view.showError(data);
                            }
                        } catch (ErrorCodeException e) {
                            // Both catch branches print the stack trace here. The list request
                            // prints it only for exceptions that are not error codes.
                            view.showMessage(e.getMessage());
                            e.printStackTrace();
                        } catch (Exception e) {
                            view.showMessage(ErrorMessageHelper.getErrorMessageOr(e.getMessage(),context,"获取销售详情数据失败"));
                            e.printStackTrace();
                        }
                    }
                }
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
