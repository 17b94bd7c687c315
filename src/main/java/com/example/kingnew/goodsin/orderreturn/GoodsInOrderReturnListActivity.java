/*
 * Shows a paged, pull-to-refresh list of goods-in return orders, grouped under sticky date
 * headers, with a running total amount above it. loadOrders builds the filter and page request,
 * and showOrders turns each response into date sections for DetailAdapter. Filters are edited in a
 * popup as pending values (startTime, endTime, supplierId) and are only copied to the applied
 * values used by requests when applyFilter runs. A generation counter makes sure a late response
 * from an old first-page load is ignored. The keyboard listener, the search clear button, the
 * detail screen result and an EventBus message all trigger a reload from page one.
 */
package com.example.kingnew.goodsin.orderreturn;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.GoodsinReturnListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.DetailAdapter;
import com.example.kingnew.myadapter.ItemListWrapper;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.loadmore.ListStates;
import com.example.kingnew.util.loadmore.LoadMoreListener;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.TimeFormats;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.refresh.RefreshHeaderHandler;
import ui.refresh.RefreshHeaderLayout;

public class GoodsInOrderReturnListActivity extends BaseActivity  implements  View.OnClickListener,View.OnTouchListener {
    @Bind(R.id.add_bill)
    Button addBill;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.search_bar_et)
    CustomSearchEditTextNew searchBarEt;
    @Bind(R.id.shaixuantext)
    TextView shaixuanTv;
    @Bind(R.id.account_num_tv)
    TextView accountNumTv;
    @Bind(R.id.goods_list_select)
    LinearLayout goodsListSelect;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.show_revoked_btn)
    ToggleButton showRevokedBtn;
    @Bind(R.id.show_revoked_ll)
    RelativeLayout showRevokedLl;
    @Bind(R.id.start_time_et)
    EditText startTimeEt;
    @Bind(R.id.end_time_et)
    EditText endTimeEt;
    @Bind(R.id.supplier_name_tv)
    TextView supplierNameTv;
    @Bind(R.id.supplier_name_ll)
    LinearLayout supplierNameLl;
    @Bind(R.id.clear_btn)
    Button clearBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.select_pop_empty_view)
    View selectPopEmptyView;
    @Bind(R.id.select_pop_bg)
    LinearLayout selectPopBg;

    /**
     * Date sections built from the latest response page only, handed to the adapter as a new list
     * or as an appended block.
     */
    private ArrayList<ItemListWrapper> sections;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on these values to tell
     * the returning screen apart.
     */
    private final int requestDetail = 3;
    private final int requestStartTime = 4;
    private final int requestEndTime = 5;
    private final int requestSupplier = 6;
    /**
     * Order ids in the same order as the items added to the adapter, so a click position maps back
     * to its id; cleared on a first-page load and appended on later pages.
     */
    private List<String> goodsInOrderReturnIds = new ArrayList<>();
    private String totalAmount ="0";
    private DetailAdapter adapter;
    /**
     * Values being edited in the filter popup; zero means no bound. They reach requests only
     * through applyFilter, which copies them to appliedStartTime and appliedEndTime.
     */
    private long startTime = 0L;
    private long endTime = 0L;

    private long appliedStartTime = 0L;
    private long appliedEndTime = 0L;
    /**
     * supplierId is the popup's current choice, and pendingSupplierId is the value actually sent
     * in requests; "0" means any supplier.
     */
    private String supplierId = "0";
    private String pendingSupplierId = "0";
    private String supplierName = "";
    /**
     * True while the search keyboard is judged to be open, as set by the global layout listener;
     * it decides whether closing the keyboard triggers a search.
     */
    private boolean searchFocused = false;
    /**
     * Offset of the first record of the last requested page; it grows by pageSize on each
     * load-more, for example 0, 10, 20.
     */
    private int pageOffset = 0;
    private int pageSize = 10;
    //每次从第一页重新加载时递增，用于丢弃过期的响应
    private int requestGeneration = 0;
    //第一页加载中时不加载更多
    private boolean isRefreshing = false;
    /**
     * Upper time bound captured on each first-page load and reused by its later pages when no end
     * date is applied, so every page of one listing shares the same cutoff.
     */
    private long currentTime = 0L;

    /**
     * Requests one page of orders. With isRefresh it restarts at offset 0 and opens a new
     * generation; otherwise it moves to the next page. Callbacks for an older generation are
     * dropped, so a first-page load that has been superseded never overwrites newer results.
     * Failures go through loadFailed, which undoes the page step or the refreshing flag.
     */
    private void loadOrders(final boolean isRefresh) {
        try {
            if (isRefresh) {
                pageOffset = 0;
                // Bumping the generation is what makes in-flight responses from earlier loads
                // stale.
                requestGeneration++;
                isRefreshing = true;
                currentTime = TimeFormats.currentTimeWithOffset();
            } else {
                pageOffset += pageSize;
            }
            // Captured per request so each callback compares its own generation against the
            // current one.
            final int generation = requestGeneration;

            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppConfig.groupId);
            // An empty supplier id is normalized to "0", the value clearFilters uses for no
            // supplier filter.
            if (TextUtils.isEmpty(pendingSupplierId)) {
                pendingSupplierId = "0";
            }
            params.put("supplierId", pendingSupplierId);
            // Times are kept in milliseconds but sent in seconds, so 1500000000000 is sent as
            // 1500000000; an unset start goes out as 0.
            params.put("startDateTime", appliedStartTime / 1000);
            if (appliedEndTime > 0L) {
                params.put("endDateTime", appliedEndTime / 1000);
            } else {
                params.put("endDateTime", currentTime / 1000);
            }
            // The search text is read at request time, so load-more pages use whatever text the
            // box shows at that moment.
            params.put("keywords", searchBarEt.getText().toString());
            params.put("start", pageOffset);
            params.put("length", pageSize);

            ApiClients.request("goodsinorderreturn", "get-in-order-return-with-filter-search-by-page", params, new CommonOkhttpReqListener() {
                @Override
                public void onError(String message) {
                    if (generation != requestGeneration) {
                        return;
                    }
                    loadFailed(isRefresh);
                    ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(message, mContext));
                }

                @Override
                public void onSuccess(String responseBody) {
                    if (generation != requestGeneration) {
                        return;
                    }
                    try {
                        ErrorCodeException.checkResponse(responseBody, mContext);
                        // Load-more stays blocked until a first-page response has passed the
                        // error-code check.
                        if (isRefresh) {
                            isRefreshing = false;
                        }
                        showOrders(responseBody);
                    } catch (ErrorCodeException e) {
                        loadFailed(isRefresh);
                        ErrorMessageHelper.showToast(mContext, e.getMessage());
                    } catch (JSONException e) {
                        // A JSON failure is reported through this listener's own onError, which
                        // repeats the generation check and shows the generic request-failed
                        // message.
                        onError(ErrorMessageHelper.requestFailedMessage);
                    }
                }
            });

        } catch (Exception ex) {
            // Errors raised while building the request fall back to a screen-specific message when
            // the helper only yields the generic one.
            String errMsg = ErrorMessageHelper.getErrorMessage(ex.getMessage(), mContext);
            if (errMsg.equals(ErrorMessageHelper.requestFailedMessage))
                errMsg = "获取开单数据失败";
            ErrorMessageHelper.showToast(mContext, errMsg);
            loadFailed(isRefresh);
        }
    }

    /**
     * Expects a JSON array whose first element holds totalAmount and whose second is the list of
     * orders. It groups consecutive orders with the same date string into one section. Whether a
     * page is the first one is read from pageOffset, which loadOrders set before sending the
     * request.
     */
    private void showOrders(String responseBody) {
        try {
            JSONArray jsonArray = new JSONArray(responseBody);
            JSONObject jsonObject = new JSONObject(jsonArray.get(0).toString());
            totalAmount = jsonObject.getString("totalAmount");

            List<GoodsinReturnListBean> datas = (List<GoodsinReturnListBean>) JsonUtils.fromJson(jsonArray.get(1).toString(), new TypeToken<List<GoodsinReturnListBean>>(){}.getType());

            if (CollectionUtils.isEmpty(datas)) {
                // An empty first page shows the no-data image and a zero total; an empty later
                // page only marks the list as ended.
                if (pageOffset == 0) {
                    accountNumTv.setText("开单总金额：0.00 元");
                    noDataIv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    adapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                }
            } else {
                ItemListWrapper listWrapper = new ItemListWrapper("");
                String datenum = "";
                // judge is true only until the first section is opened, so the initial untitled
                // wrapper is never added to sections.
                boolean judge = true;
                if(pageOffset == 0){
                    // A first page starts a fresh id list, so positions line up with the sections
                    // that addSections installs below.
                    goodsInOrderReturnIds.clear();
                }
                sections = new ArrayList<>();
                for (GoodsinReturnListBean data : datas) {
                    List<GoodsinReturnListBean.GoodsBean> goods = data.getGoods();
                    String goodsName="";
                    for(int i=0;i<goods.size();i++){
                        if(i>0){
                            goodsName = goodsName + "、";
                        }
                        goodsName = goodsName + goods.get(i).getGoodsName();
                    }
                    Map<String, Object> item = new HashMap<>();
                    Date dataTime = new Date(data.getBillDate());
                    // The first ten characters of the formatted time form the date key used for
                    // grouping, and characters 11 to 15 are shown as the order's time.
                    String datastr = TimeFormats.minuteFormat.format(dataTime).substring(0, 10);
                    item.put("orderDate", TimeFormats.minuteFormat.format(dataTime).substring(11, 16));
                    item.put("date", datastr);
                    item.put("show_pic", R.drawable.kongbai);
                    item.put("Name", data.getSupplierName());
                    item.put("totalAmount", TextHelper.formatTwoDecimals(data.getTotalAmount()) + " 元");
                    item.put("goodsInfo", goodsName);
                    goodsInOrderReturnIds.add(data.getGoodsInOrderReturnId());
                    // Grouping relies on the server returning orders sorted by date: dates A, A, B
                    // yield section A with two items, added when B appears, then section B with
                    // one item.
                    if (datenum.equals(datastr)) {
                        listWrapper.addItem(item);
                    } else {
                        if (judge != true) {
                            sections.add(listWrapper);
                        }
                        listWrapper = new ItemListWrapper(datastr);
                        listWrapper.addItem(item);
                        datenum = datastr;
                        judge = false;
                    }
                }
                // The last open section is never added inside the loop, so it is added here if it
                // has items.
                if (listWrapper.getCount() > 0) {
                    sections.add(listWrapper);
                }

                if (pageOffset == 0) {
                    noDataIv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    adapter.addSections(sections);
                } else {
                    adapter.appendSections(sections);
                }

                accountNumTv.setText("开单总金额：" + TextHelper.formatTwoDecimals(totalAmount) + " 元");

                // A short page means no more data: with pageSize 10, a page of 7 sets TheEnd,
                // while a page of 10 allows another load-more.
                if (datas.size() < pageSize) {
                    adapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                } else {
                    adapter.setLoadState(mContext, ListStates.LoadState.Normal);
                }
            }
            // Also runs on the empty branch so the refresh header and loading indicator always
            // close.
            finishRefresh();
        } catch (Exception ex) {
            ex.printStackTrace();
            finishRefresh();
            ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.requestFailedMessage);
        }
    }

    /**
     * Opens the detail screen for the clicked order, using the position as an index into
     * goodsInOrderReturnIds; the detail result code triggers a reload.
     */
    private ItemEvents.OnItemClickListener itemClickListener = new ItemEvents.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object data) {
            Intent intent = new Intent(mContext, GoodsInOrderReturnMesActivity.class);
            intent.putExtra("goodsInOrderReturnId", goodsInOrderReturnIds.get(position));
            startActivityForResult(intent, requestDetail);
        }
    };

    /**
     * Commits the popup's pending filter values, recolors the filter label, and reloads from the
     * first page. The label uses the theme color when the revoked toggle, a supplier or either
     * date is set, and the neutral color otherwise.
     */
    private void applyFilter(boolean hidePopup) {
        boolean isAnyFilterApplied = showRevokedBtn.isChecked() || !"0".equals(supplierId) || startTime != 0L || endTime != 0L;
        if (isAnyFilterApplied) {
            shaixuanTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        } else {
            shaixuanTv.setTextColor(getResources().getColor(R.color.select_btn_color));
        }

        // Only from here on do the popup choices affect requests; closing the popup without
        // confirming leaves the previous applied values in place.
        appliedStartTime = startTime;
        appliedEndTime = endTime;
        pendingSupplierId = supplierId;

        if (hidePopup) {
            hideSelectPopup();
        }
        showLoading5();
        loadOrders(true);

    }

    /**
     * Sets up the adapter, sticky date headers, pull-to-refresh and load-more. An empty section
     * list is installed first so the adapter starts with no sections before the first response.
     */
    private void initDependencies() {
        searchBarEt.setTextHint("输入供应商名、手机号、商品名、备注");
        adapter = new DetailAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        adapter.addSections(new ArrayList<ItemListWrapper>());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(decoration);
        adapter.setOnItemClickListener(itemClickListener);
        //设置下拉刷新
        RefreshHeaderLayout header = new RefreshHeaderLayout(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(new RefreshHeaderHandler(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header1) {
                // Pull-down is only allowed when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageOffset = 0;
                loadOrders(true);
            }
        });
        //上啦加载
        mRecyclerView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                ListStates.LoadState loadState = adapter.getLoadState(mContext);
                // Skips load-more while the list has ended, a page is already loading, or a
                // first-page load is still pending; otherwise it marks Loading before requesting,
                // which blocks duplicate triggers.
                if (loadState == ListStates.LoadState.TheEnd || loadState == ListStates.LoadState.Loading || isRefreshing) {
                } else {
                    adapter.setLoadState(mContext, ListStates.LoadState.Loading);
                    loadOrders(false);
                }
            }
        });
        showLoading5();
    }

    /**
     * Hides the show-revoked toggle row and its related view.
     */
    private void hideRevokedViews() {
        showRevokedView.setVisibility(View.GONE);
        showRevokedLl.setVisibility(View.GONE);
    }

    /**
     * Routes clicks and touches to this activity's onClick and onTouch. Keyboard show and hide are
     * detected from window size changes, and hiding the keyboard after typing is what starts a
     * search.
     */
    private void bindListeners() {
        addBill.setOnClickListener(this);
        goodsListSelect.setOnClickListener(this);
        mRecyclerView.setOnTouchListener(this);
        ptrFrameLayout.setOnTouchListener(this);
        selectPopEmptyView.setOnClickListener(this);
        selectPopEmptyView.setOnTouchListener(this);
        confirmBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        startTimeEt.setOnClickListener(this);
        endTimeEt.setOnClickListener(this);
        supplierNameLl.setOnClickListener(this);
        selectPopBg.setOnClickListener(this);
        searchBarEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchBarEt.hideKeyboard();
                }
                // Returning false leaves the editor's default search-key handling in place after
                // the keyboard is hidden.
                return false;
            }
        });

        searchBarEt.setOnClearListener(new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing the text while the keyboard is closed resets every filter and reloads
                // at once; while typing, the reload waits until the keyboard closes.
                if (!searchFocused) {
                    clearFilters();
                    applyFilter(false);
                }
            }
        });

        mainContentBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard height is the root view height minus the visible frame height, less the
                // status bar. With a root of 1920 px, a top of 72 and a bottom of 1920, the value
                // is 0, so the keyboard is hidden; with a bottom of 1100 it is 820, so the
                // keyboard is shown. 150 px is the threshold in both directions.
                Rect r = new Rect();
                mainContentBg.getWindowVisibleDisplayFrame(r);
                int screenHeight = mainContentBg.getRootView().getHeight();
                int statusBarHeight = r.top;
                int keypadHeight = screenHeight - (r.bottom - r.top);

                if (searchFocused) {
                    // A keyboard close after searching clears the popup filters and reloads with
                    // only the search text applied.
                    if (keypadHeight - statusBarHeight < 150) {
                        //搜索键盘隐藏
                        clearFilters();
                        String searchWord = searchBarEt.getText().toString();
                        searchFocused = false;
                        applyFilter(false);

                        if (TextUtils.isEmpty(searchWord)) {
                            searchBarEt.hideKeyboard();
                        }
                    }
                } else {
                    // Opening the keyboard closes the filter popup so it does not cover the search
                    // box.
                    if (keypadHeight - statusBarHeight > 150) {
                        //搜索键盘显示
                        searchFocused = true;
                        hideSelectPopup();
                    }
                }
            }
        });
    }

    /**
     * Reports an analytics event, then opens the screen for creating a new return order.
     */
    private void openAddBill() {
        com.umeng.analytics.MobclickAgent.onEvent(mContext, "050601");
        Intent intent = new Intent(mContext, GoodsInOrderReturnActivity.class);
        startActivity(intent);
    }

    private void onGoodsListSelectClicked() {

    }

    /**
     * Ends both the loading indicator and the pull-to-refresh animation; called on success, on
     * failure and on parse errors.
     */
    private void finishRefresh(){
        hideLoading2();
        ptrFrameLayout.refreshComplete();
    }

    /**
     * A failed load-more gives its page back, so the next scroll asks for it again; after a failed
     * first page, load-more may run again.
     */
    private void loadFailed(boolean isRefresh) {
        finishRefresh();
        if (isRefresh) {
            isRefreshing = false;
        } else {
            // For example, a failed request at offset 20 sets it back to 10, so the next load-more
            // asks for 20 again.
            pageOffset -= pageSize;
            adapter.setLoadState(mContext, ListStates.LoadState.Normal);
        }
    }

    /**
     * 显示筛选的popupWindow
     */
    private void showSelectPopup() {
        selectPopBg.setVisibility(View.VISIBLE);
        arrowIv.setImageResource(R.drawable.ic_arrow_up);
        searchBarEt.clearSearchFocus();
        // Refills the popup from the applied values, so unconfirmed edits from a previously closed
        // popup are discarded.
        restoreFilterViews();
    }

    private void hideSelectPopup() {
        selectPopBg.setVisibility(View.GONE);
        arrowIv.setImageResource(R.drawable.ic_arrow_down);
    }

    /**
     * Resets the pending and sent supplier values, both dates and the label color. It does not
     * reload by itself; callers follow it with applyFilter when a reload is wanted.
     */
    private void clearFilters() {
        startTimeEt.setText("");
        startTime=0L;
        endTimeEt.setText("");
        endTime=0L;
        supplierNameTv.setText("");
        supplierId = "0";
        pendingSupplierId = "0";
        supplierName = "";
        shaixuanTv.setTextColor(getResources().getColor(R.color.select_btn_color));
    }

    /**
     * Dates are restored only when applied; a zero applied date leaves the field as it is. The
     * supplier name and id are always restored.
     */
    private void restoreFilterViews() {
        if (appliedStartTime > 0L) {
            startTimeEt.setText(TimeFormats.dateFormat.format(appliedStartTime));
            startTime = appliedStartTime;
        }
        if (appliedEndTime > 0L) {
            endTimeEt.setText(TimeFormats.dateFormat.format(appliedEndTime));
            endTime = appliedEndTime;
        }
        supplierNameTv.setText(supplierName);
        supplierId = pendingSupplierId;
    }

    /**
     * Finishes the screen; it can be referenced as a click handler by name.
     */
    public void btnback(View v){
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Returning with RESULT_OK from the detail screen reloads the list from the first
                // page.
                case requestDetail:
                    showLoading5();
                    loadOrders(true);
                    break;
                case requestStartTime:
                    startTimeEt.setText(data.getExtras().getString("resultymd"));
                    // Picked dates only update the pending values; they take effect when the
                    // filter is confirmed.
                    startTime = data.getExtras().getLong("timelong");
                    break;
                case requestEndTime:
                    endTimeEt.setText(data.getExtras().getString("resultymd"));
                    endTime = data.getExtras().getLong("timelongend");
                    break;
                // The chosen supplier becomes pending; requests keep using pendingSupplierId until
                // applyFilter copies it over.
                case requestSupplier:
                    supplierNameTv.setText(data.getExtras().getString("storeUserName"));
                    supplierName = data.getExtras().getString("storeUserName");
                    supplierId = data.getExtras().getString("supplierId");
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.confirm_btn:
                applyFilter(true);
                break;
            case R.id.add_bill:
                openAddBill();
                break;
            case R.id.goods_list_select:
                onGoodsListSelectClicked();
                // The filter header toggles the popup based on the popup's current visibility.
                if (selectPopBg.getVisibility() != View.VISIBLE) {
                    showSelectPopup();
                } else {
                    hideSelectPopup();
                }
                break;
            case R.id.start_time_et:
                Intent intentstart = new Intent(mContext, DataTimeSelect.class);
                // The picker is told which bound it is editing and gets the current value so it
                // can open on that date.
                intentstart.putExtra("from", 1);
                intentstart.putExtra("startDateTime", startTime);
                startActivityForResult(intentstart, requestStartTime);
                break;
            case R.id.end_time_et:
                Intent intentend = new Intent(mContext, DataTimeSelect.class);
                intentend.putExtra("from", 2);
                intentend.putExtra("endDateTime", endTime);
                startActivityForResult(intentend, requestEndTime);
                break;
            case R.id.supplier_name_ll:
                Intent intentSupplier = new Intent(mContext, SupplierListActivity.class);
                intentSupplier.putExtra("comefromgoodsinreturn", true);
                startActivityForResult(intentSupplier, requestSupplier);
                break;
            case R.id.clear_btn:
                clearFilters();
                break;
            case R.id.select_pop_empty_view:
                hideSelectPopup();
                break;
        }
    }

    /**
     * Binding must come before bindListeners and initDependencies, since both use the bound
     * fields. The first page is then requested at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_in_orderreturnlist);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        hideRevokedViews();
        bindListeners();
        initDependencies();
        loadOrders(true);
    }

    /**
     * Any UPDATE_GOODSIN_RETURN_LIST message reloads the first page with the current filters.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMsg().equals(MessageCollectUtil.UPDATE_GOODSIN_RETURN_LIST)) {
            loadOrders(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters what onCreate registered, so the bus no longer calls this destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Dropping search focus on pause keeps the keyboard from staying up when the screen
        // returns.
        searchBarEt.clearSearchFocus();
        super.onPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ptr_frame_layout:
            case R.id.mRecyclerView:
                if (searchFocused) {
                    searchBarEt.clearSearchFocus();
                }
                break;
            case R.id.select_pop_bg:
                hideSelectPopup();
                break;
        }
        return false;
    }

    /**
     * Bound like the fields above; arrowIv shows the popup's open or closed state, and
     * mainContentBg is the view whose layout changes reveal the keyboard.
     */
    @Bind(R.id.arrow_iv)
    ImageView arrowIv;
    @Bind(R.id.main_content_bg)
    LinearLayout mainContentBg;
    @Bind(R.id.show_revoked_view)
    View showRevokedView;
}
