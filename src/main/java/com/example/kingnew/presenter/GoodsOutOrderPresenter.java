/*
 * Saves a goods out-order by sending a caller-built parameter map to the server and reporting the
 * result to an ErrorView. The map is sent unchanged, so the caller must supply every field the
 * endpoint needs. On success, once ErrorCodeException.checkResponse passes, the only signal to the
 * view is hideLoading. Each failure path calls showError with the server message or a fixed
 * default. setGoodsOutOrderView or setView must be called before saveGoodsItem, because the
 * callbacks use the view.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.contract.ErrorView;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.present.PresenterGoodsoutorder;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.Map;

public class GoodsOutOrderPresenter implements PresenterGoodsoutorder {

    private final ApiEndpoint api;
    private ErrorView view;
    private Context context;


    public  GoodsOutOrderPresenter(ApiEndpoint api,Context context){
        this.api=api;
        this.context=context;
    }
    public  void   setGoodsOutOrderView(ErrorView view){
        this.view=view;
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
     * 保存商品出库单
     */
    @Override
    public void saveGoodsItem(Map<String,Object> params) {
        ApiClients.request("goodsoutorder"							,"add-goods-out-order-with-app",
                params,new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String message) {
                       view.showError( ErrorMessageHelper.getErrorMessageOr(message, context, "保存失败"));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            ErrorCodeException.checkResponse(response, context);
                            // hideLoading doubles as the success signal; the response body is not
                            // read beyond the error-code check.
                            view.hideLoading();

                        } catch (ErrorCodeException ex) {
                            view.showError(ex.getMessage());
                        }  catch (Exception e) {

                            view.showError( ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "保存失败"));
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void setView(ResultListener view) {
        // The cast throws ClassCastException if the listener passed in is not an ErrorView.
        setGoodsOutOrderView((ErrorView) view);
    }
}
