/*
 * Lists the user's SMS recharge records in pages. The first page is requested in onCreate behind a
 * loading dialog, and further pages are requested when the scroll listener reports the bottom of
 * the list. The presenter answers through showChargeHistory or showError. The adapter's load state
 * (Normal, Loading or TheEnd) is what keeps requests from overlapping and stops them at the end.
 */
package com.example.kingnew.other.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.contract.ChargeHistoryView;
import com.example.kingnew.javabean.MesChargeHistoryBean;
import com.example.kingnew.myadapter.MesChargeHistoryAdapter;
import com.example.kingnew.present.PresenterMesChargeHistory;
import com.example.kingnew.presenter.ChargeHistoryPresenter;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.loadmore.ListStates;
import com.example.kingnew.util.loadmore.LoadMoreListener;

import java.util.ArrayList;

import me.kingnew.nongdashi.R;

/**
 * 短信充值记录，每页15条，滑到底部加载下一页
 */
public class MessageChargeHistoryActivity extends BaseActivity implements ChargeHistoryView {
    private static final int LIMIT = 15;
    private PresenterMesChargeHistory presenter;
    private MesChargeHistoryAdapter adapter;
    private RecyclerView historyRv;
    /**
     * Next page to ask for. It advances only after a full page of LIMIT rows arrives.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_charge_history);
        findViewById(R.id.id_btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        historyRv = (RecyclerView) findViewById(R.id.history_rv);
        adapter = new MesChargeHistoryAdapter();
        historyRv.setLayoutManager(new LinearLayoutManager(mContext));
        historyRv.setAdapter(adapter);
        historyRv.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(View v) {
                if (adapter.getLoadState(mContext) == ListStates.LoadState.Normal) {
                    // Loading is set before the request, so repeated scroll events don't send
                    // duplicate requests.
                    adapter.setLoadState(mContext, ListStates.LoadState.Loading);
                    presenter.onGetChargeHistory(page, LIMIT);
                }
            }
        });
        presenter = new ChargeHistoryPresenter(mContext);
        presenter.setView(this);
        showLoading5();
        presenter.onGetChargeHistory(page, LIMIT);
    }

    @Override
    public void showChargeHistory(ArrayList<MesChargeHistoryBean> history) {
        hideLoading2();
        if (page == 1) adapter.setData(history);
        else adapter.addData(history);
        // A short or empty page ends the list. Example with LIMIT 15: page 1 returning 15 rows
        // moves page to 2; page 2 returning 6 rows sets TheEnd and page stays 2. An empty first
        // page keeps Normal and shows the no-data text instead of an end marker.
        if (CollectionUtils.isEmpty(history) || history.size() < LIMIT) {
            adapter.setLoadState(mContext, page == 1 && adapter.getDataCount() == 0 ? ListStates.LoadState.Normal : ListStates.LoadState.TheEnd);
        } else {
            adapter.setLoadState(mContext, ListStates.LoadState.Normal);
            page++;
        }
        findViewById(R.id.no_data_tv).setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String message) {
        hideLoading2();
        // The state goes back to Normal without changing page, so the next scroll to the bottom
        // retries the same page.
        adapter.setLoadState(mContext, ListStates.LoadState.Normal);
        showToast(message);
    }
}
