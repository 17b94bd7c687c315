/*
 * Supplies goods-item and category lists to a GoodsListView, using both server requests and a
 * local DataManager goods store. Category, paged, supplier and full-sync requests go through
 * ApiClients, and each response is checked with ErrorCodeException.checkResponse before use. Item
 * responses are parsed with Gson into GoodsItemBean lists and sorted by their natural order before
 * delivery. onGetAllItem and onGetItemsByGroupCategory read the local store instead. When
 * onGetAllItem finds no local goods for an empty keyword, it calls onSynchronizeAllGoods, which
 * downloads every item, writes the items locally on a background AsyncTask and then notifies a
 * listener. The view must be set first, since the callbacks call it directly.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.example.kingnew.contract.GoodsListView;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.present.PresenterGoodsItemSelect;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.text.SearchHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;

public class GoodsItemSelectPresenter implements PresenterGoodsItemSelect {
    private final ApiEndpoint    api;
    private GoodsListView   view;
    private Context context;
    private DataManager database;


    public GoodsItemSelectPresenter(ApiEndpoint api,Context context){
        this.api=api;
        this.context=context;
        database = DataManager.getInstance(context);
    }
    public  void  setItemView(GoodsListView view){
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
    public void setView(ResultListener view) {
        // The cast throws ClassCastException if the listener passed in is not a GoodsListView.
        setItemView((GoodsListView) view);
    }

    /**
     * 获取所有商品分类
     */
    @Override
    public void onGetAllCategory() {
        Map<String,Object> params= new HashMap<>();
        params.put("groupId", AppConfig.groupId);

        // The raw response string reaches the view unparsed, so onCategoriesLoaded does the
        // parsing of the categories.
        ApiClients.request("goodscategory", "get-categories-with-app", params,new CommonOkhttpReqListener() {
            @Override
            public void onError(String message) {
                view.showError(ErrorMessageHelper.getErrorMessageOr(message, context, "获取商品分类失败"));
            }

            @Override
            public void onSuccess(String response) {
                try
                {
                    ErrorCodeException.checkResponse(response, context);
                    view.onCategoriesLoaded(response);

                }
                catch (ErrorCodeException ex) {
                    view.showError(ex.getMessage());

                }
                catch (Exception e)
                {
                    view.showError(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "获取商品分类失败"));
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onGetAllItem(final String keyword) {
        // keyword is final so the anonymous AsyncTask can read it both on its worker thread and
        // later in onPostExecute.
        new AsyncTask<Object, Object, Object>(){
            // Called from doInBackground, so the local query runs off the main thread. A result
            // that CollectionUtils.isEmpty reports as empty is replaced by a fresh ArrayList. A
            // non-empty result is sorted by GoodsItemBean's natural order.
            protected List<GoodsItemBean> queryItems(Object[] params){

                DataManager manager = DataManager.getInstance(context);
                List<GoodsItemBean> result = manager.queryGoods(false, keyword);
                if(CollectionUtils.isEmpty(result)) result = new ArrayList<>();
                else Collections.sort(result);
                return result;
            }
            @Override
            protected Object doInBackground(Object[] params) {
                return queryItems(params);
            }

            @Override
            protected void onPostExecute(Object o) {
                // The unchecked cast holds because doInBackground only returns the list built by
                // queryItems.
                List<GoodsItemBean> list = (List<GoodsItemBean>) o;
                // There are three cases. Local hits go straight to the view. No hits with an empty
                // keyword may mean the local store has no goods, so a full sync runs first. No
                // hits for a non-empty keyword give an empty list without contacting the server.
                // For example, keyword "" on an empty local table triggers the sync, while a
                // keyword with no local match yields [].
                if(!CollectionUtils.isEmpty(list)) {
                    view.onAllGoodsLoaded(list);
                } else if(TextUtils.isEmpty(keyword)) {
                    // 本地没有商品时先同步全部商品再查询
                    onSynchronizeAllGoods(new OnSynchronizeListener() {
                        @Override
                        public void onSynchronized() {
                            // This re-query skips the empty check and the sort done in queryItems.
                            // If the sync request fails, this listener is never called, so the
                            // view receives onSearchFailed instead of onAllGoodsLoaded.
                            List<GoodsItemBean> items = DataManager.getInstance(context).queryGoods(false, keyword);
                            view.onAllGoodsLoaded(items);
                        }
                    });
                } else {
                    view.onAllGoodsLoaded(new ArrayList<GoodsItemBean>());
                }
            }
        }.execute();
    }
    /**
     * 分页获取所有商品
     */
    @Override
    public void onGetAllItemByPage(int startIdx, int count) {
        // startIdx and count are sent unchanged as start and pageSize, and status is always sent
        // as 1.
        Map<String,Object> params= new HashMap<>();
        params.put("groupId", AppConfig.groupId);
        params.put("start", startIdx);
        params.put("pageSize", count);
        params.put("status", 1);

        ApiClients.request("goodsitem"					,"get-all-items-with-page",
                params,new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String message) {
                        view.onGoodsPageLoadFailed(ErrorMessageHelper.getErrorMessageOr(message, context, "获取数据失败"));
                    }

                    @Override
                    public void onSuccess(String response){
                        try {
                            ErrorCodeException.checkResponse(response, context);
                            Gson gson=new Gson();
                            Type listType = new TypeToken<List<GoodsItemBean>>(){}.getType();

                            // Gson builds an ArrayList for a List type, which allows the
                            // assignment to ArrayList. Gson returns null for an empty body; in
                            // that case the sort is skipped and null reaches showGoodsList.
                            ArrayList<GoodsItemBean> list=gson.fromJson(response, listType);

                            if(!CollectionUtils.isEmpty(list)) {
                                Collections.sort(list);
                            }
                            view.showGoodsList(list);
                        } catch (ErrorCodeException ex) {

                            view.onGoodsPageLoadFailed(ex.getMessage());
                        }  catch (Exception e) {

                            view.onGoodsPageLoadFailed(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "获取数据失败"));
                            e.printStackTrace();
                        }

                    }
                });
    }
    /**
     * 根据供应商获取商品
     *
     * @param supplierId 供应商Id
     * @param filter     过滤条件（商品名称）
     */
    @Override
    public void onGetAllItemBySupplierId(String supplierId, String filter) {
        // Only the group and the supplier go to the server; the name filter is applied on the
        // device after the response arrives.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupId", AppConfig.groupId);
        params.put("supplierId", supplierId);
        ApiClients.request("goodsinorderreturn"							,"get-goods-items-by-group-supplier-distinct-py",
                params,new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String message) {
                        view.onGoodsLoadFailed(ErrorMessageHelper.getErrorMessageOr(message, context, "获取数据失败"));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            ErrorCodeException.checkResponse(response, context);
                            Gson gson=new Gson();
                            Type listType = new TypeToken<List<GoodsItemBean>>(){}.getType();

                            ArrayList<GoodsItemBean> list=gson.fromJson(response, listType);
                            // With no filter the whole server list is delivered, and only the sort
                            // is guarded against an empty or null list.
                            if (TextUtils.isEmpty(filter)) {
                                if (!CollectionUtils.isEmpty(list)) {
                                    Collections.sort(list);
                                }
                               view.onSupplierGoodsLoaded(list);
                            } else {
                                // When the server list is null or empty and a filter is given,
                                // an empty list is shown.
                                if (!CollectionUtils.isEmpty(list)) {
                                    List<GoodsItemBean> filterList = new ArrayList<>();
                                    for (GoodsItemBean item : list) {
                                        // Items with an empty name fall back to goodsName. For
                                        // example, an item with name "" and goodsName "Cement" is
                                        // matched against the filter as "Cement".
                                        String name = item.getName();
                                        if(TextUtils.isEmpty(name)) name = item.getGoodsName();
                                        if(SearchHelper.isMatch(name, filter)) {
                                            filterList.add(item);
                                        }
                                    }
                                    // The sort runs after filtering, so only the matching items
                                    // are ordered.
                                    if (!CollectionUtils.isEmpty(filterList)) {
                                        Collections.sort(filterList);
                                    }
                                    view.onSupplierGoodsLoaded(filterList);
                                } else {
                                    view.onSupplierGoodsLoaded(new ArrayList<GoodsItemBean>());
                                }
                            }
                        } catch (ErrorCodeException ex) {
                            view.onGoodsLoadFailed(ex.getMessage());
                        }  catch (Exception e) {
                            view.onGoodsLoadFailed(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "获取数据失败"));
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public void onGetItemsByGroupCategory(String category1, String category2) {
        // This runs synchronously on the caller's thread against the local store, unlike the
        // AsyncTask query in onGetAllItem, and it makes no server request.
        DataManager manager = DataManager.getInstance(context);
        List<GoodsItemBean> items = manager.queryGoodsByCategory(category1, category2);
        view.onGoodsLoaded(items);
    }

        @Override
        public void onSynchronizeAllGoods(final PresenterGoodsItemSelect.OnSynchronizeListener listener) {
            // Every item for AppConfig.groupId is fetched in one request, with no paging.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("groupId", AppConfig.groupId);
            ApiClients.request("goodsitem"							,"get-all-items",
                    params,new CommonOkhttpReqListener() {
                        @Override
                        public void onError(String message) {
                            view.onSearchFailed(ErrorMessageHelper.getErrorMessageOr(message, context, "获取商品数据失败"));
                        }

                        @Override
                        public void onSuccess(String response){
                            try {
                                ErrorCodeException.checkResponse(response, context);
                                Gson gson=new Gson();
                                Type listType = new TypeToken<List<GoodsItemBean>>(){}.getType();

                                final List<GoodsItemBean> list=gson.fromJson(response, listType);
                                // A non-empty list is written to the local store on an AsyncTask.
                                // The listener fires only after syncGoods returns, so a query made
                                // inside onSynchronized sees the new rows.
                                if(!CollectionUtils.isEmpty(list)) {
                                    // 在后台线程写入本地数据库
                                    new AsyncTask<Object, Object, Object>() {
                                        @Override
                                        protected Object doInBackground(Object[] params) {
                                            DataManager manager = DataManager.getInstance(context);
                                            manager.syncGoods(list);
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Object o) {
                                            if (listener != null) listener.onSynchronized();
                                            super.onPostExecute(o);
                                        }
                                    }.execute();
                                } else if (listener != null) {
                                    listener.onSynchronized();
                                }

                            } catch (ErrorCodeException ex) {
                                // On either failure path only view.onSearchFailed is called, and
                                // the listener is never notified.
                                view.onSearchFailed(ex.getMessage());
                            }  catch (Exception e) {

                                view.onSearchFailed( ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "获取商品数据失败"));
                                e.printStackTrace();
                            }

                        }
                    });



        }

    }
