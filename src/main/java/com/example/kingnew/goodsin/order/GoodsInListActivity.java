/*
 * Reuses the whole sales-list screen for purchase orders. An instance initializer overrides the
 * parent's protected settings, and it runs at construction, before the parent's onCreate reads
 * them. The party and detail screens are pointed at suppliers and purchase-order details.
 */
package com.example.kingnew.goodsin.order;

import android.content.Intent;

import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.goodsout.order.GoodsoutListActivity;
import com.example.kingnew.model.MessageCollectUtil;

import org.json.JSONObject;

/**
 * 进货明细：进货单列表，筛选、总金额、分页与销售明细相同，筛选对象是供应商，点开进货单详情。
 */
public class GoodsInListActivity extends GoodsoutListActivity {
    {
        service = "goodsinorder";
        method = "get-in-order-with-filter-search-by-page";
        title = "进货明细";
        partyLabel = "供应商";
        partyKey = "supplierId";
        nameKey = "supplierName";
        dateKey = "orderDate";
        updateEvent = MessageCollectUtil.UPDATE_GOODSIN_LIST;
        // addFlag is passed as "flag" to GoodsitemSelectActivity when the add button is tapped.
        addFlag = 1021;
    }

    @Override
    protected Intent partyIntent() {
        return new Intent(mContext, SupplierListActivity.class).putExtra("comefromgoodsinreturn", true);
    }

    @Override
    protected Intent detailIntent(JSONObject order) {
        return new Intent(mContext, GoodsInmessageActivity.class).putExtra("goodsinmes", order.optString("orderId"));
    }
}
