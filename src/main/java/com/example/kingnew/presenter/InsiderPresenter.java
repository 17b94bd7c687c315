/*
 * Loads the current store's staff list from the server and keeps the last parsed result for
 * getStoreMembers. The request is scoped by the global company, group and store ids in AppConfig.
 * A successful response is checked for error codes, parsed with Gson into StoreMemberBean objects,
 * stored in storeMembers and then shown. The loading indicator shown at the start is hidden on
 * every outcome. The view must be set before onRequestInsiders is called.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.contract.StoreMemberView;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.present.PresenterInsider;
import com.example.kingnew.util.AppComponent;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsiderPresenter implements PresenterInsider {

    private final ApiEndpoint api;
    private final AppComponent preferences;
    private StoreMemberView view;
    private Context context;
    /**
     * This starts as an empty list, so getStoreMembers does not return null before the first load.
     * Each successful load replaces it with the newly parsed list, and a failed load leaves the
     * previous list in place.
     */
    private List<StoreMemberBean> storeMembers;

    public InsiderPresenter(ApiEndpoint api,AppComponent preferences,Context context){
        this.api=api;
        this.preferences=preferences;
        this.context=context;
        storeMembers = new ArrayList<>();
    }
    public  void  setInsiderView(StoreMemberView view){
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

    @Override
    public List<StoreMemberBean> getStoreMembers() {

        // The stored list itself is returned, so a caller's changes affect this presenter's list.
        // A later reload is only seen by calling this method again.
        return storeMembers;
    }
    /**
     * "获取分店员工集合"
     */

    @Override
    public void onRequestInsiders() {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("groupId", AppConfig.groupId);
        params.put("storeId", AppConfig.storeId);
        ApiClients.requestWithContext("user"							,"get-store-assistents-with-app",
                params,new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String message) {
                            view.hideLoading();
                            view.showToast(ErrorMessageHelper.getErrorMessageOr(message, context, "获取店员列表失败"));
                    }
                    @Override
                    public void onSuccess(String response) {
                        // Loading is hidden before parsing, so the indicator goes away whether
                        // parsing succeeds or throws.
                        view.hideLoading();
                        try {
                            // An empty body is turned into an exception so it takes the generic
                            // failure path and shows the default toast.
                            if(TextUtils.isEmpty(response))
                                throw new Exception("获取店员列表失败");
                            ErrorCodeException.checkResponse(response, context);
                            Gson gson=new Gson();
                            Type listType=new TypeToken<List<StoreMemberBean>>(){}.getType();
                            storeMembers  =gson.fromJson(response, listType);
                            view.showMembers(storeMembers);
                        } catch (ErrorCodeException ex) {
                            view.showToast(ex.getMessage());
                        } catch (Exception e) {
                            view.showToast(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "获取店员列表失败"));
                            e.printStackTrace();
                        }

                    }
                },false);


    }

    @Override
    public void setView(ResultListener view) {
        // The cast throws ClassCastException if the listener passed in is not a StoreMemberView.
        setInsiderView((StoreMemberView) view);
    }
}
