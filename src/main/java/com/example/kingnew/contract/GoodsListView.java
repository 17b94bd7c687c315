package com.example.kingnew.contract;

import com.example.kingnew.network.ResultListener;

import java.util.List;

import me.kingnew.dian.GoodsItemBean;

/**
 * View for goods lists. Full, filtered and search results arrive separately, appendGoods adds
 * further items, and text messages have several severity levels.
 */
public interface GoodsListView extends ResultListener {
    void showWarning(String message);
    void showError(String body);
    void showGoods(List<GoodsItemBean> goods);
    void showMessage(String message);
    void showFilteredGoods(List<GoodsItemBean> filtered);
    void showTip(String tip);
    void showSearchResult(List<GoodsItemBean> searchResults);
    void appendGoods(List<GoodsItemBean> moreGoods);
    void showInfo(String msg);
}
