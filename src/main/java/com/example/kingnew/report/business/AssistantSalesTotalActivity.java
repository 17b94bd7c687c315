/*
 * Shows one staff member's results for a time range given in the extras: a summary text and three
 * tabbed lists of sales orders, return orders and collections. onCreate builds one shared
 * parameter map for three injected presenters and creates a separate CollecDetailPresenter that
 * pages collections by offset. All four report back through this activity's view callbacks. Only
 * the collection list pages: collecIndex holds the offset, the scroll listener advances it, and
 * showError rolls it back when a later page fails. Tapping a row opens the matching order, return
 * order or customer account screen.
 */
package com.example.kingnew.report.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.customer.CustomerGoodsoutCountActivity;
import com.example.kingnew.contract.AssistantGoodsOutView;
import com.example.kingnew.contract.AssistantOrderReturnView;
import com.example.kingnew.contract.CollectDetailView;
import com.example.kingnew.contract.SalesDetailView;
import com.example.kingnew.goodsout.order.GoodsoutmessageActivity;
import com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnmesActivity;
import com.example.kingnew.javabean.AssistantGoodsOutInfoBean;
import com.example.kingnew.javabean.AssistantOrderReturnBean;
import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.javabean.SalesDetailBean;
import com.example.kingnew.myadapter.AssistantCollecAdapter;
import com.example.kingnew.myadapter.AssistantReturnAdapter;
import com.example.kingnew.myadapter.AssistantSalesdetailAdapter;
import com.example.kingnew.present.PresenterAssistantSalesDetail;
import com.example.kingnew.present.PresenterAssistantSalesReturn;
import com.example.kingnew.present.PresenterAssistantSalesTotal;
import com.example.kingnew.presenter.CollecDetailPresenter;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.loadmore.ListStates;
import com.example.kingnew.util.loadmore.LoadMoreListener;
import com.example.kingnew.util.text.TextHelper;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

/**
 * 一个店员在所选时段的业绩：汇总，以及他的销售单、退货单和收款（分页）。
 */
public class AssistantSalesTotalActivity extends BaseActivity implements AssistantGoodsOutView, SalesDetailView,
        AssistantOrderReturnView, CollectDetailView, RadioGroup.OnCheckedChangeListener {
    /**
     * Page size of the collection list, used both as the request length and to tell when the last
     * page has arrived.
     */
    private static final int PAGE_LENGTH = 20;
    private String userId;
    /**
     * Millisecond timestamps from the extras, defaulting to 0 when absent; the shared map gets
     * them in seconds, but the collection presenter receives them unchanged.
     */
    private long startTime, endTime;
    /**
     * Offset of the most recently requested collection page; 0 means the first page, whose rows
     * replace the list instead of being appended.
     */
    private int collecIndex;
    private TextView totalTv;
    private RecyclerView salesRv, returnRv, collecRv;
    private AssistantSalesdetailAdapter salesAdapter;
    private AssistantReturnAdapter returnAdapter;
    private AssistantCollecAdapter collecAdapter;
    private CollecDetailPresenter collecPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_sales_total);
        userId = getIntent().getStringExtra("userId");
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        ((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra("userName"));
        totalTv = (TextView) findViewById(R.id.sales_total_tv);
        findViewById(R.id.id_btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((RadioGroup) findViewById(R.id.detail_tab_rg)).setOnCheckedChangeListener(this);
        salesAdapter = new AssistantSalesdetailAdapter(mContext);
        returnAdapter = new AssistantReturnAdapter(mContext);
        collecAdapter = new AssistantCollecAdapter(mContext);
        // Each list gets a vertical layout and sticky headers; its visibility is later driven by
        // the tab group.
        salesRv = initList(R.id.sales_rv, salesAdapter);
        returnRv = initList(R.id.return_rv, returnAdapter);
        collecRv = initList(R.id.collec_rv, collecAdapter);
        salesAdapter.setOnItemClickListener(new ItemEvents.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                startActivity(new Intent(mContext, GoodsoutmessageActivity.class).putExtra("orderId", ((SalesDetailBean) item).getOrderId()));
            }
        });
        returnAdapter.setOnItemClickListener(new ItemEvents.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                startActivity(new Intent(mContext, GoodsoutorderreturnmesActivity.class)
                        .putExtra("goodsOutOrderReturnId", ((AssistantOrderReturnBean) item).getGoodsOutOrderReturnId()));
            }
        });
        collecAdapter.setOnItemClickListener(new AssistantCollecAdapter.CollecItemClickListener() {
            @Override
            public void onItemClick(View view, CollecDetailBean bean) {
                // A collection with a positive billId opens that sales order; any other entry
                // opens the customer's account screen with its account type, id and discount, the
                // discount parsed to a double.
                startActivity(bean.getBillId() > 0 ? new Intent(mContext, GoodsoutmessageActivity.class).putExtra("orderId", "" + bean.getBillId())
                        : new Intent(mContext, CustomerGoodsoutCountActivity.class).putExtra("accountType", bean.getAccountType())
                        .putExtra("accountId", bean.getAccountId() + "").putExtra("discountAmount", TextHelper.parseDoubleSafe(bean.getDiscountAmount())));
            }
        });
        collecRv.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // Pages only when idle (not loading or at the end) and the list already has rows,
                // so an empty first page never starts paging.
                if (collecAdapter.getLoadState(mContext) == ListStates.LoadState.Normal && collecAdapter.getDataCount() > 0) {
                    collecAdapter.setLoadState(mContext, ListStates.LoadState.Loading);
                    // The offset moves before the request is sent, e.g. 0 to 20 on the first
                    // scroll to the end, then 40; showError undoes this step if the load fails.
                    collecIndex += PAGE_LENGTH;
                    collecPresenter.requestCollecDetailData(userId, startTime, endTime, collecIndex, PAGE_LENGTH);
                }
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("groupId", AppConfig.groupId);
        params.put("storeId", AppConfig.storeId);
        params.put("userId", userId);
        // The server gets seconds here, e.g. 1500000000000 ms becomes 1500000000; integer division
        // drops any milliseconds.
        params.put("startTime", startTime / 1000);
        params.put("endTime", endTime / 1000);
        // The three injected presenters share the same map, so they query the same user, store and
        // time range.
        PresenterAssistantSalesTotal totalPresenter = mActivityComponent.getAssistantSalesTotalPresenter();
        totalPresenter.setView(this);
        totalPresenter.requestSalesTotalData(params);
        PresenterAssistantSalesDetail detailPresenter = mActivityComponent.getAssistantSalesDetailPresenter();
        detailPresenter.setView(this);
        detailPresenter.requestSalesDetailData(params);
        PresenterAssistantSalesReturn returnPresenter = mActivityComponent.getAssistantSalesReturnPresenter();
        returnPresenter.setView(this);
        returnPresenter.requestSalesReturnData(params);
        collecPresenter = new CollecDetailPresenter(mContext);
        collecPresenter.setView(this);
        // The first collection page starts at offset 0 and matches collecIndex's initial value.
        collecPresenter.requestCollecDetailData(userId, startTime, endTime, 0, PAGE_LENGTH);
    }

    /**
     * The cast to StickyRecyclerHeadersAdapter needs every adapter passed here to implement it,
     * otherwise a ClassCastException is thrown during onCreate.
     */
    private RecyclerView initList(int id, ItemEvents adapter) {
        RecyclerView rv = (RecyclerView) findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        rv.addItemDecoration(new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) adapter));
        return rv;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Exactly one list is visible for each known tab id; an id matching none of the three
        // would hide all of them.
        salesRv.setVisibility(checkedId == R.id.sales_tab_rb ? View.VISIBLE : View.GONE);
        returnRv.setVisibility(checkedId == R.id.return_tab_rb ? View.VISIBLE : View.GONE);
        collecRv.setVisibility(checkedId == R.id.collec_tab_rb ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGoodsOutInfo(AssistantGoodsOutInfoBean bean) {
        // Every amount goes through formatTwoDecimals; the discount and collection getters are
        // joined with "" to turn them into the String the formatter takes.
        totalTv.setText("开单数：" + bean.getCounts() + "    账单总额：" + TextHelper.formatTwoDecimals(bean.getTotalAmount())
                + "\n销售额：" + TextHelper.formatTwoDecimals(bean.getSaleAmount()) + "    退货额：" + TextHelper.formatTwoDecimals(bean.getGoodsOutOrderReturnAmount())
                + "\n优惠：" + TextHelper.formatTwoDecimals(bean.getTotalDiscount() + "") + "    实收：" + TextHelper.formatTwoDecimals(bean.getTotalCollection() + "")
                + "\n毛利：" + TextHelper.formatTwoDecimals(bean.getProfit()) + "    赊销额：" + TextHelper.formatTwoDecimals(bean.getSXE()));
    }

    @Override
    public void showSalesDetails(List<SalesDetailBean> sales) {
        salesAdapter.setData(sales);
    }

    @Override
    public void showOrderReturns(List<AssistantOrderReturnBean> orderreturns) {
        returnAdapter.setData(orderreturns);
    }

    @Override
    public void showCollectDetails(List<CollecDetailBean> collectflows) {
        // Offset 0 means a first load and replaces the rows; any later page is appended.
        if (collecIndex == 0) {
            collecAdapter.setData(collectflows);
        } else {
            collecAdapter.addData(collectflows);
        }
        // A null page or one shorter than PAGE_LENGTH marks the end, e.g. 20 rows keeps Normal and
        // 7 rows gives TheEnd; a full final page costs one more request that comes back short.
        collecAdapter.setLoadState(mContext, collectflows == null || collectflows.size() < PAGE_LENGTH ? ListStates.LoadState.TheEnd : ListStates.LoadState.Normal);
    }

    @Override
    public void hideLoading() {
        // hideLoading and hideProgress both close the same loading indicator.
        hideLoading2();
    }

    @Override
    public void showLoading() {
        showLoading5();
    }

    @Override
    public void hideProgress() {
        hideLoading2();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showError(String message) {
        // Only a failed later page is rolled back, e.g. a failure while loading offset 40 returns
        // to 20, so the next scroll requests 40 again; a failed first page is only toasted.
        if (collecAdapter.getLoadState(mContext) == ListStates.LoadState.Loading && collecIndex >= PAGE_LENGTH) {
            collecIndex -= PAGE_LENGTH;
            collecAdapter.setLoadState(mContext, ListStates.LoadState.Normal);
        }
        showToast(message);
    }
}
