/*
 * Presenter contract bound to an ErrorView, taking one goods item as a key-value map.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.ErrorView;

import java.util.Map;

public interface PresenterGoodsoutorder extends Presenter<ErrorView> {

    void saveGoodsItem(Map<String, Object> goodsItem);
}
