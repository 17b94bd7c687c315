package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

import java.util.List;

import me.kingnew.dian.GoodsItemBean;

/**
 * View for goods lists. Full, supplier, category and paged results arrive separately, each kind
 * of failure has its own callback.
 */
public interface GoodsListView extends ResultListener {
    void onCategoriesLoaded(String response);
    void showError(String message);
    void onAllGoodsLoaded(List<GoodsItemBean> goods);
    void showGoodsList(List<GoodsItemBean> page);
    void onGoodsPageLoadFailed(String message);
    void onSupplierGoodsLoaded(List<GoodsItemBean> goods);
    void onGoodsLoadFailed(String message);
    void onGoodsLoaded(List<GoodsItemBean> goods);
    void onSearchFailed(String message);
    void showMessage(String message);
}
