/*
 * Loads the current user's store list into the global AppConfig.stores and creates a store named
 * after the user. Results go mostly into shared global state rather than to the view: after a
 * successful load the view is only told to hide loading, and store creation reports nothing to it.
 * The injected apiService and settings are held, while requests go through the static ApiClients.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.contract.RefreshView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.CreateNewStoreBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.JsonResponse;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterMyStore;
import com.example.kingnew.util.AppComponent;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**  
* 类描述：我的店铺
*/  
public class MyStorePresenter implements PresenterMyStore {

    private Context context;

    private final ApiEndpoint apiService;
    private final AppComponent settings;

    /**
     * Null until bindView or setView is called. onRequestShops dereferences it in both callbacks.
     */
    private RefreshView view;

    public MyStorePresenter(ApiEndpoint apiService, AppComponent settings, Context context) {

        this.apiService = apiService;
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void onCreate() {

    }

    public void bindView(RefreshView view) {
        this.view = view;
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

    @Override
    public void onRequestShops() {
        // Sends an empty parameter map. The response must be a JSON array of stores or carry an
        // errorCode.
        ApiClients.request("user", "get-user-stores", new HashMap<String, Object>(), new CommonOkhttpReqListener() {
            @Override
            public void onError(String msg) {
                view.showError(ErrorMessageHelper.getErrorMessageOr(msg, context, "请求失败"));
            }

            @Override
            public void onSuccess(String result) {
                try {
                    ErrorCodeException.checkResponse(result, context);
                    // This replaces the global store list through a raw ArrayList cast.
                    // hideLoading runs only after a successful parse, so on failure the view gets
                    // showError instead.
                    AppConfig.stores = (ArrayList) JsonUtils.fromJson(result, new TypeToken<List<UserLoginBean.StoresBean>>() {
                    }.getType());
                    view.hideLoading();
                } catch (ErrorCodeException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "请求失败"));
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreateStore() {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("userId", AppConfig.userId);
        // The store name is the user name followed by 的店铺, so userName "abc" gives "abc的店铺".
        params.put("storeName", AppConfig.userName + "的店铺");
        // Neither callback updates the view or any state, so a failed or successful creation is
        // not visible to the user from here.
        ApiClients.request("user", "create-store", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JsonResponse jsonResponse = new JsonResponse();
                    jsonResponse.json = result;
                    // Per the catch clauses, JsonResponse.parse can raise ErrorCodeException for
                    // an error response. The parsed bean is not passed anywhere.
                    CreateNewStoreBean bean = jsonResponse.parse(CreateNewStoreBean.class, context);
                } catch (ErrorCodeException e) {
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Throws ClassCastException if the listener is not a RefreshView.
     */
    @Override
    public void setView(ResultListener view) {
        bindView((RefreshView) view);
    }
}
