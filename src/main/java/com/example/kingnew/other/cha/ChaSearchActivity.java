/*
 * Searches 农查查 products by keyword, one page at a time. The search button or the keyboard's search
 * action starts a new search from page 1, and the list's scroll listener asks for later pages of
 * the same keyword. Each page's response either replaces or extends the adapter's rows. The
 * adapter's load state, together with page, decides whether more pages are requested.
 * onDetailReady only closes the keyboard, and startSearch reuses it for that.
 */
package com.example.kingnew.other.cha;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.SearchResponseBean;
import com.example.kingnew.myadapter.SearchResultAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.loadmore.ListStates;
import com.example.kingnew.util.loadmore.LoadMoreListener;
import com.google.gson.Gson;

import java.util.List;

import me.kingnew.nongdashi.R;

/**
 * 功能：农查查搜索，按登记证号、厂家或生产许可证关键字分页搜索产品
 */
public class ChaSearchActivity extends BaseActivity implements View.OnClickListener, SearchResultAdapter.OnDetailReadyListener {
    private EditText searchEt;
    private RecyclerView resultRv;
    private TextView noDataTv;
    private SearchResultAdapter adapter;
    /**
     * Trimmed text of the search in progress. It stays null until the first search, which keeps
     * load-more from firing. Later pages reuse it rather than whatever text is now in the box.
     */
    private String keyword;
    // Next page to request; a page with no rows ends the list.
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha_search);
        searchEt = (EditText) findViewById(R.id.search_et);
        resultRv = (RecyclerView) findViewById(R.id.result_rv);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) startSearch();
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        adapter = new SearchResultAdapter(mContext, this);
        resultRv.setLayoutManager(new LinearLayoutManager(mContext));
        resultRv.setAdapter(adapter);
        resultRv.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(View v) {
                // Setting Loading before the request makes further scroll events do nothing until
                // a callback sets the state back. TheEnd stops paging for this keyword.
                if (keyword != null && adapter.getLoadState(mContext) == ListStates.LoadState.Normal) {
                    adapter.setLoadState(mContext, ListStates.LoadState.Loading);
                    loadPage();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.search_btn:
                startSearch();
                break;
        }
    }

    private void startSearch() {
        String text = searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ErrorMessageHelper.showToast(mContext, "请输入搜索内容");
            return;
        }
        // Closes the keyboard before the search starts.
        onDetailReady();
        // Resetting page to 1 makes onSuccess replace the rows instead of appending to the
        // previous search's results.
        keyword = text;
        page = 1;
        // The loading dialog is shown only for a new search, but both callbacks close it, page
        // loads included.
        showLoading5();
        loadPage();
    }

    private void loadPage() {
        ApiClients.searchCha(keyword, page, new CommonOkhttpReqListener() {
            @Override
            public void onError(String msg) {
                hideLoading2();
                adapter.setLoadState(mContext, ListStates.LoadState.Normal);
                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessageOr(msg, mContext, "搜索失败"));
            }

            @Override
            public void onSuccess(String response) {
                hideLoading2();
                SearchResponseBean bean = new Gson().fromJson(response, SearchResponseBean.class);
                // With no data object, the state goes back to Normal and the server's msg is
                // shown, or 搜索失败 when it has none. page is left unchanged, so a later scroll
                // retries the same page.
                if (bean == null || bean.getData() == null) {
                    adapter.setLoadState(mContext, ListStates.LoadState.Normal);
                    ErrorMessageHelper.showToast(mContext, bean == null || TextUtils.isEmpty(bean.getMsg()) ? "搜索失败" : bean.getMsg());
                    return;
                }
                List<SearchResponseBean.DataBean.ListBean> list = bean.getData().getList();
                // Page 1 replaces the rows and any later page appends, so the first page of a new
                // keyword wipes the old results.
                if (page == 1) adapter.setData(list);
                else adapter.addData(list);
                // An empty first page keeps Normal and shows the no-data text. An empty later page
                // sets TheEnd, and any page with rows moves page on. Example: pages 1 and 2 return
                // rows and page 3 returns none, so page stays 3 and the state becomes TheEnd.
                if (CollectionUtils.isEmpty(list)) {
                    adapter.setLoadState(mContext, page == 1 ? ListStates.LoadState.Normal : ListStates.LoadState.TheEnd);
                } else {
                    adapter.setLoadState(mContext, ListStates.LoadState.Normal);
                    page++;
                }
                noDataTv.setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    // Called by the adapter just before the product detail opens.
    @Override
    public void onDetailReady() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
    }
}
