/*
 * Shows the store's SMS history as a newest-first list that can be paged, pulled to refresh,
 * searched by text and opened into a detail screen. onCreate binds the views, wires the listeners
 * in initDependencies, creates the adapter in initRecyclerView and then requests the first page;
 * the adapter must exist before any load callback or the scroll listener runs, since both use
 * smsAdapter. Unfiltered loading goes through loadSmsList, which fetches 15 items at a time and
 * advances the shared page field, while loadSearchResults fetches all matches in a single request.
 * Both stamp each call with requestId, so only the latest response changes the screen.
 */
package com.example.kingnew.other.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.SMSHistoryBean;
import com.example.kingnew.myadapter.SMSHistoryAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.loadmore.ListStates;
import com.example.kingnew.util.loadmore.LoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONException;

import ui.refresh.RefreshHeaderHandler;
import ui.refresh.RefreshHeaderLayout;

public class MessageHistoryActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;
    @Bind(R.id.msg_his_rv)
    RecyclerView msgHisRv;
    @Bind(R.id.activity_ll)
    LinearLayout activityLl;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    /**
     * Holds the list items and the footer load state (Loading, Normal, TheEnd) that the scroll
     * listener checks before asking for another page.
     */
    private SMSHistoryAdapter smsAdapter;
    /**
     * Next page of the unfiltered list to request, starting at 1. It only grows after a full page
     * of 15 arrives, and refresh and text changes reset it to 1. Page 1 replaces the adapter data,
     * while later pages append to it.
     */
    private int page = 1;
    /**
     * Id of the most recent list or search request. Responses from older requests are ignored.
     */
    private int requestId = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v){
        // Only the back button is registered with this listener, so other ids fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_history);
        ButterKnife.bind(this);
        searchEt.setTextHint("输入收信人姓名、短信内容");
        initDependencies();
        initRecyclerView();
        // Only this first load and the keyboard search action show the loading indicator; refresh,
        // text changes and paging pass false and rely on the pull header or the list footer
        // instead.
        loadSmsList(true);
    }

    @Override
    protected void onPause() {
        // Dismisses the soft keyboard whenever the screen leaves the foreground, for example when
        // a tapped item opens the detail screen.
        searchEt.hideKeyboard();
        super.onPause();
    }

    /**
     * Sends page and limit as -1 and treats the reply as one complete result set. On success it
     * replaces the adapter data sorted newest first, or shows noDataIv when nothing matches, and
     * then marks the list TheEnd. It never reads or changes page.
     */
    private void loadSearchResults(String search, boolean showLoadingCircle) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppConfig.storeId);
        params.put("content", search);
        params.put("page", -1);
        params.put("limit", -1);
        if (showLoadingCircle) {
            showLoading5();
        }
        // Pre-incrementing gives this call a fresh id and makes any request already in flight
        // stale. For example, typing two characters fires searches with ids 5 and 6, and a late
        // reply to 5 then returns early.
        final int currentRequest = ++requestId;
        ApiClients.request("sms", "search-sms", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                if (currentRequest != requestId) {
                    return;
                }
                // An ErrorCodeException is shown as a toast with its own message. A JSONException
                // is routed through onError with the generic failure text, which repeats the
                // staleness check and clears the indicators.
                try {
                    ErrorCodeException.checkResponse(response, mContext);
                } catch (ErrorCodeException ex) {
                    // Both the loading circle and the pull-to-refresh header are cleared, since
                    // either one may have started this request.
                    hideLoading2();
                    refreshLayout.refreshComplete();
                    ErrorMessageHelper.showToast(mContext, ex.getMessage());
                    return;
                } catch (JSONException ex) {
                    onError(ErrorMessageHelper.requestFailedMessage);
                    return;
                }
                hideLoading2();
                refreshLayout.refreshComplete();
                Gson gson = new Gson();
                Type type = new TypeToken<List<SMSHistoryBean>>() {
                }.getType();
                // The whole response body is parsed as a JSON array of SMSHistoryBean.
                ArrayList<SMSHistoryBean> smsHistoryList = gson.fromJson(response, type);
                if (CollectionUtils.isEmpty(smsHistoryList)) {
                    noDataIv.setVisibility(View.VISIBLE);
                    msgHisRv.setVisibility(View.INVISIBLE);
                } else {
                    // Long.compare(rhs, lhs) reverses the natural order, so items with createDate
                    // 100 and 200 end up as [200, 100], newest first.
                    Collections.sort(smsHistoryList, new Comparator<SMSHistoryBean>() {
                        @Override
                        public int compare(SMSHistoryBean lhs, SMSHistoryBean rhs) {
                            return Long.compare(rhs.getCreateDate(), lhs.getCreateDate());
                        }
                    });
                    smsAdapter.setData(smsHistoryList);
                    msgHisRv.setVisibility(View.VISIBLE);
                    noDataIv.setVisibility(View.INVISIBLE);
                }
                // TheEnd is set even for an empty result. Because of this the load-more listener
                // never appends unfiltered pages to search results.
                smsAdapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
            }

            @Override
            public void onError(String msg) {
                if (currentRequest != requestId) {
                    return;
                }
                hideLoading2();
                refreshLayout.refreshComplete();
                ErrorMessageHelper.showToast(mContext, msg);
            }
        });
    }

    /**
     * Requests the current page with a limit of 15. A full page sets the footer to Normal and
     * increments page, while a shorter page marks TheEnd. For example, replies of 15, 15 and then
     * 7 items load pages 1 to 3 and stop, leaving page at 3.
     */
    private void loadSmsList(boolean showLoadingCircle) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppConfig.storeId);
        params.put("page", page);
        params.put("limit", 15);
        // Only follow-up pages switch the footer to Loading; page 1 relies on the loading circle
        // or the pull header.
        if (page != 1) {
            smsAdapter.setLoadState(mContext, ListStates.LoadState.Loading);
        }
        if (showLoadingCircle) {
            showLoading5();
        }
        final int currentRequest = ++requestId;
        ApiClients.request("sms", "get-sms-by-store-id", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                if (currentRequest != requestId) {
                    return;
                }
                try {
                    ErrorCodeException.checkResponse(response, mContext);
                } catch (ErrorCodeException ex) {
                    hideLoading2();
                    refreshLayout.refreshComplete();
                    // page was not advanced, so putting a later page's footer back to Normal lets
                    // the next scroll retry that same page.
                    if (page != 1) {
                        smsAdapter.setLoadState(mContext, ListStates.LoadState.Normal);
                    }
                    ErrorMessageHelper.showToast(mContext, ex.getMessage());
                    return;
                } catch (JSONException ex) {
                    onError(ErrorMessageHelper.requestFailedMessage);
                    return;
                }
                hideLoading2();
                refreshLayout.refreshComplete();
                Gson gson = new Gson();
                Type type = new TypeToken<List<SMSHistoryBean>>() {
                }.getType();
                ArrayList<SMSHistoryBean> smsHistoryList = gson.fromJson(response, type);
                if (CollectionUtils.isEmpty(smsHistoryList)) {
                    // An empty reply only shows the no-data image on page 1. On a later page it
                    // just means the previous page was the last one.
                    if(page == 1){
                        noDataIv.setVisibility(View.VISIBLE);
                        msgHisRv.setVisibility(View.INVISIBLE);
                    }else{
                        smsAdapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                    }
                } else {
                    if (page == 1 ) {
                        smsAdapter.setData(smsHistoryList);
                    } else {
                        smsAdapter.addData(smsHistoryList);
                    }
                    noDataIv.setVisibility(View.INVISIBLE);
                    msgHisRv.setVisibility(View.VISIBLE);
                    // A page shorter than the limit of 15 is taken as the final page.
                    if (smsHistoryList.size() < 15) {
                        smsAdapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                    } else {
                        smsAdapter.setLoadState(mContext, ListStates.LoadState.Normal);
                        ++page;
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (currentRequest != requestId) {
                    return;
                }
                hideLoading2();
                refreshLayout.refreshComplete();
                if (page != 1) {
                    smsAdapter.setLoadState(mContext, ListStates.LoadState.Normal);
                }
                // Unlike the search's onError, this one passes msg through getErrorMessage before
                // showing the toast.
                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(msg, mContext));
            }
        });
    }

    /**
     * Wires the back button, pull-to-refresh, the keyboard search action, load-more scrolling, the
     * text watcher and touch-to-dismiss-keyboard. Refresh and text changes reset page to 1 before
     * reloading.
     */
    private void initDependencies() {
        idBtnback.setOnClickListener(this);
        refreshLayout.setHeaderView(new RefreshHeaderLayout(this));
        refreshLayout.addPtrUIHandler(new RefreshHeaderHandler(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may only start when msgHisRv is scrolled to its top. This is checked
                // against the list itself, not the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, msgHisRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh picks its loader from the current search text: empty text reloads page
                // 1 of the full list, and any other text reruns the search.
                page = 1;
                String search = searchEt.getText().toString();
                if (TextUtils.isEmpty(search)) {
                    loadSmsList(false);
                } else {
                    loadSearchResults(search, false);
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {//点击软键盘的搜索按钮需再一次搜索
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String search = searchEt.getText().toString();
                        loadSearchResults(search, true);
                        break;
                }
                // Returning false leaves the action unconsumed, so the edit text's default
                // handling of it still runs.
                return false;
            }
        });
        msgHisRv.addOnScrollListener(new LoadMoreListener() {//recycleView加监听
            @Override
            public void onLoadMore(View v) {
                super.onLoadMore(v);
                ListStates.LoadState loadState = smsAdapter.getLoadState(mContext);
                // Skipping while Loading stops duplicate page requests while one is in flight.
                // Skipping on TheEnd stops paging after a short page or after any search.
                if (loadState == ListStates.LoadState.TheEnd || loadState == ListStates.LoadState.Loading) {
                    return;
                }
                smsAdapter.setLoadState(mContext, ListStates.LoadState.Loading);
                loadSmsList(false);
            }

            @Override
            public void onScrolled(RecyclerView container, int dx, int dy) {
                super.onScrolled(container, dx, dy);
                // Any scroll movement hides the soft keyboard.
                searchEt.hideKeyboard();
            }

            @Override
            public void onScrollStateChanged(RecyclerView container, int newState) {
                super.onScrollStateChanged(container, newState);
            }
        });
        searchEt.addTextWatcher(new TextWatcher() {//添加文本变化监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {//搜索内容变化后刷新短信列表
                // Every edit fires a request, and clearing the text restores page 1 of the full
                // list. requestId discards replies that belong to earlier keystrokes.
                page = 1;
                if (TextUtils.isEmpty(s)) {
                    loadSmsList(false);
                } else {
                    loadSearchResults(s.toString(), false);
                }
            }

        });
        activityLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchEt.hideKeyboard();
                // Returning false lets the touch continue through normal handling after the
                // keyboard is hidden.
                return false;
            }
        });
    }

    private void initRecyclerView() {
        smsAdapter = new SMSHistoryAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        msgHisRv.setLayoutManager(manager);
        msgHisRv.setAdapter(smsAdapter);
        msgHisRv.setItemAnimator(new DefaultItemAnimator());
        smsAdapter.setOnItemClickListener(new ItemEvents.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object bean) {
                // Only SMSHistoryBean items open the detail screen; the bean is passed as a
                // Serializable extra under "smsHistoryBean".
                if (bean != null && bean instanceof SMSHistoryBean) {
                    Intent intent = new Intent(mContext, MessageDetailActivity.class);
                    intent.putExtra("smsHistoryBean", (Serializable) bean);
                    startActivity(intent);
                }
            }
        });
        // The footer starts in Loading, so scroll-triggered loads are ignored until a reply to
        // page 1 sets another state.
        smsAdapter.setLoadState(mContext, ListStates.LoadState.Loading);
    }
}
