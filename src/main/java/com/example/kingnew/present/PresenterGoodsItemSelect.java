/*
 * Declares the presenter calls for goods selection against a GoodsListView: paged and filtered
 * item queries, a category query and a synchronize call.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.GoodsListView;

public interface PresenterGoodsItemSelect extends Presenter<GoodsListView> {

    void onGetAllItemByPage(int groupId, int page);

    void onSynchronizeAllGoods(OnSynchronizeListener listener);

    void onGetAllCategory();

    void onGetAllItem(String stockFlag);

    void onGetItemsByGroupCategory(String itemName, String groupCategoryIds);

    void onGetAllItemBySupplierId(String supplierId, String flag);

    /**
     * Callback type that onSynchronizeAllGoods accepts; its single method carries no data.
     */
    interface OnSynchronizeListener {
        void onSynchronized();
    }
}
