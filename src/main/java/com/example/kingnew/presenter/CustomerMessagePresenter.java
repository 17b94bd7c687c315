/*
 * Loads one store customer's details and switches a store's enabled status through ApiClients
 * requests, and reports each outcome to a ProgressView. The Context is given at construction. The
 * view must be set through setCustomerView or setView before either request runs, because the
 * callbacks use it directly. Each onSuccess first passes the raw text to
 * ErrorCodeException.checkResponse, so a thrown ErrorCodeException sends control to the catch
 * blocks instead of the success call. Other failure text goes through
 * ErrorMessageHelper.getErrorMessageOr with a fixed default string.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.contract.ProgressView;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterCustomerMessage;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.HashMap;
import java.util.Map;

public class CustomerMessagePresenter implements PresenterCustomerMessage  {
    private ProgressView view;
    private Context context;


    /**
     * Only the Context is stored here; the view stays null until setCustomerView or setView is
     * called.
     */
    public CustomerMessagePresenter( Context context) {

        this.context = context;
    }
    public  void  setCustomerView(ProgressView view){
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
    public void resume() {

    }

    /**
     * 获取店铺客户信息
     */
    @Override
    public void onGetCustomerMes(String storeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppConfig.storeId);
        params.put("customerId", storeId);
        ApiClients.request("user"							,"get-store-customer-with-app",
                params,new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String message) {
                            view.showSuccess( ErrorMessageHelper.getErrorMessageOr(message, context, "加载用户信息错误"));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // If this throws ErrorCodeException, the view call below is skipped
                            // and the exception's message goes to the view instead.
                            ErrorCodeException.checkResponse(response, context);
                            view.showError(response);
                        }catch (ErrorCodeException ex) {
                            view.showSuccess(ex.getMessage());
                        }  catch (Exception e) {
                            view.showSuccess(  ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "加载用户信息错误"));
                            // Exceptions other than ErrorCodeException also have their stack trace
                            // printed after the message is shown.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 修改店铺启用状态
     * @param storeId 店铺Id
     */
    @Override
    public void onModifyStatus(String storeId, boolean status) {
        // The boolean becomes an int flag, so enabling a store sends status=1 and disabling it
        // sends status=0.
        int activeFlag = status ? 1 : 0;
        Map<String, Object> params = new HashMap<>();
        params.put("status", activeFlag);
        params.put("storeId", storeId);
        ApiClients.request("organization"							,"update-status",
                params,new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String message) {
                            view.showSuccess(ErrorMessageHelper.getErrorMessageOr(message, context, "操作失败"));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            ErrorCodeException.checkResponse(response, context);
                            // The only success signal is view.initDependencies(); the response
                            // body is not read beyond the error-code check.
                            view.initDependencies();
                        } catch (ErrorCodeException ex) {
                            view.showSuccess(ex.getMessage());
                        } catch (Exception e) {
                            view.showSuccess(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "操作失败"));
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void setView(ResultListener view) {
        // The cast throws ClassCastException if the listener passed in is not a ProgressView.
        setCustomerView((ProgressView) view);
    }
}
