/*
 * Shows goods-out order returns as a paged list grouped by day, with a pull-to-refresh header,
 * paging on scroll, a keyword search box and a filter popup for customer and date range.
 * loadOrderReturns builds each request from the applied filter fields and the paging state, and
 * handleListResponse turns the JSON reply into day sections for DetailAdapter and sets the
 * total-amount label. Filter choices first go into the selected* fields, through the popup and
 * onActivityResult, and applyFilter is the only place that copies them into the filter* fields
 * that requests read. A generation counter drops replies to requests that a newer first-page load
 * has overtaken, and isRefreshing holds back paging while a first page is pending.
 */
package com.example.kingnew.goodsout.orderreturn;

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

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.goodsout.order.GoodsoutListActivity;
import com.example.kingnew.javabean.GoodsOutRetrunListBean;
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

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * The activity is the click and touch listener for the views wired in initDependencies, and
 * onClick and onTouch dispatch on the view id.
 */
public class GoodsoutorderreturnListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.actionbar_add_bill)
    Button mAddButton;
    /**
     * These request codes go to startActivityForResult in onClick and are matched in
     * onActivityResult, so the three values must stay distinct.
     */
    private final int startTimeRequestCode = 3;
    private final int endTimeRequestCode = 4;
    private final int customerRequestCode = 5;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;

    @Bind(R.id.goods_out_order_return_rv)
    RecyclerView mRecyclerView;

    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.show_revoked_btn)
    ToggleButton showRevokedBtn;
    @Bind(R.id.show_revoked_ll)
    RelativeLayout showRevokedLl;
    @Bind(R.id.show_revoked_divider)
    View showRevokedDivider;
    @Bind(R.id.start_time_et)
    EditText startTimeEt;
    @Bind(R.id.end_time_et)
    EditText endTimeEt;

    @Bind(R.id.customer_name_tv)
    TextView customerNameTv;
    @Bind(R.id.customer_name_ll)
    LinearLayout customerNameLl;
    @Bind(R.id.clear_btn)
    Button clearBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.select_pop_empty_view)
    View selectPopEmptyView;
    @Bind(R.id.select_pop_bg)
    LinearLayout selectPopBg;
    @Bind(R.id.search_bar_et)
    CustomSearchEditTextNew searchBarEt;
    @Bind(R.id.select_text_tv)
    TextView selectTextTv;
    @Bind(R.id.account_num_tv)
    TextView accountNumTv;

    @Bind(R.id.select_ll)
    LinearLayout selectLl;
    @Bind(R.id.main_content_bg)
    LinearLayout mainContentBg;
    @Bind(R.id.select_arrow_iv)
    ImageView selectArrowIv;
    //已选取的
    private String selectedCustomerId = "0";

    //用户点击确认筛选后的客户
    private String filterCustomerId = "0";
    /**
     * Customer name of the applied filter. setFilterContent writes it back into customerNameTv
     * when the popup reopens.
     */
    private String filterCustomerName = "";
    private int pageCounter = 1;//页数累计

    //选取过的时间
    private long selectedStartTime = 0;
    /**
     * Pending end time in milliseconds, where 0 means not chosen. It is filled from the picker's
     * "timelongend" extra.
     */
    private long selectedEndTime = 0;

    //用户点机确认筛选按钮后的时间
    private long filterStartTime = 0;
    /**
     * Applied end time in milliseconds. When it is 0, the request sends currentTime as the end
     * bound instead.
     */
    private long filterEndTime = 0;


    //判断是否在搜索框获取了焦点或者输入数据了
    private boolean isSearchFocused = false;


    /**
     * Row offset of the page last requested. A reset sets it to 0 and each further page adds
     * pageLength, giving 0, 10, 20 and so on.
     */
    private int pageOffset = 0;
    /**
     * Rows asked for per request. A reply with fewer rows than this marks the end of the list.
     */
    private int pageLength = 10;

    //每次从第一页重新加载时递增，用于丢弃过期的响应
    private int requestGeneration = 0;
    //第一页加载中时不加载更多
    private boolean isRefreshing = false;

    /**
     * Taken at each first-page load and reused as the end bound for later pages when no end filter
     * is set, so every page of one listing shares the same cut-off.
     */
    private long currentTime = 0;
    /**
     * Every loaded order in the order it arrived, across pages. Item clicks use it by position,
     * and it is cleared only when a non-empty first page arrives.
     */
    private List<GoodsOutRetrunListBean> orderReturnList = new ArrayList<>();
    /**
     * Created in initRecyclerView, which onCreate runs before the first load, so responses always
     * find it set.
     */
    private DetailAdapter adapter;

    /**
     * The order of steps matters here. ButterKnife.bind must fill the view fields before
     * initDependencies and initRecyclerView use them, and the adapter must exist before
     * loadOrderReturns(true) can deliver a reply. The EventBus register is paired with the
     * unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_outorder_return_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initDependencies();
        //搜索框的设置通用函数
        initSearchBar();
        initRecyclerView();
        showLoading5();
        loadOrderReturns(true);
    }

    /**
     * Opens the detail screen for the tapped return and passes its id as "goodsOutOrderReturnId".
     * The position is used directly as an index into orderReturnList.
     */
    private ItemEvents.OnItemClickListener itemClickListener = new ItemEvents.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object item) {
            Intent intent = new Intent(GoodsoutorderreturnListActivity.this, GoodsoutorderreturnmesActivity.class);
            intent.putExtra("goodsOutOrderReturnId", orderReturnList.get(position).getGoodsOutOrderReturnId());
            startActivity(intent);
        }
    };

    @Override
    protected void onPause() {
        searchBarEt.hideKeyboard();//当用户获取到焦点时隐藏软键盘
        super.onPause();
    }

    //初始化搜索框
    private void initSearchBar() {
        //进入这个界面应该没有删除的按钮
        searchBarEt.setTextHint("输入客户名、手机号、商品名、备注");
        showRevokedLl.setVisibility(View.GONE);
        showRevokedDivider.setVisibility(View.GONE);
    }

    //加载
    private void loadOrderReturns(final boolean isReset) {
        try {
            // A reset starts again at offset 0. It bumps requestGeneration so replies to earlier
            // requests are ignored, sets isRefreshing to hold back paging, and fixes currentTime
            // as the end bound. Otherwise the offset moves on to the next page.
            if (isReset) {
                pageOffset = 0;
                requestGeneration++;
                isRefreshing = true;
                currentTime = TimeFormats.currentTimeWithOffset();
            } else {
                pageOffset += pageLength;
            }
            // Each request keeps its own copy of the generation for the callbacks to compare with
            // the live counter. If requests made at generation 3 are still in flight when a
            // refresh moves the counter to 4, their replies are dropped on arrival.
            final int generation = requestGeneration;

            Map<String, Object> params = new HashMap<>();
            params.put("companyId", AppConfig.companyId);

            params.put("groupId", AppConfig.groupId);
            params.put("userId", AppConfig.userId);
            params.put("viewOwn", AppConfig.viewOwn);
            params.put("start", pageOffset);
            params.put("length", pageLength);
            // An empty customer id is normalised to "0", which applyFilter also treats as no
            // customer filter.
            if (TextUtils.isEmpty(filterCustomerId)) {
                filterCustomerId = "0";
            }
            params.put("customerId", filterCustomerId);
            params.put("keywords", searchBarEt.getText().toString());
            // Times are kept in milliseconds but sent in seconds, so 5,000 ms goes out as 5. A
            // start time of 0 is sent as 0.
            params.put("startDateTime", filterStartTime / 1000);
            if (filterEndTime > 0) {
                params.put("endDateTime", filterEndTime / 1000);
            } else {
                params.put("endDateTime", currentTime / 1000);
            }

            // Both callbacks return early for a stale generation, so a superseded request neither
            // changes the list nor touches the loading state.
            ApiClients.request("goodsoutorderreturn", "get-goods-out-order-return-with-filter-search-by-page", params, new CommonOkhttpReqListener() {
                @Override
                public void onError(String errorMessage) {
                    if (generation != requestGeneration) {
                        return;
                    }
                    loadFailed(isReset);
                    ErrorMessageHelper.showToast(GoodsoutorderreturnListActivity.this.mContext, ErrorMessageHelper.getErrorMessage(errorMessage, GoodsoutorderreturnListActivity.this.mContext));
                }

                @Override
                public void onSuccess(String responseBody) {
                    if (generation != requestGeneration) {
                        return;
                    }
                    try {
                        // checkResponse raises ErrorCodeException for an error reply. That path
                        // rolls paging back through loadFailed and shows the exception message.
                        // isRefreshing is cleared only once the check has passed.
                        ErrorCodeException.checkResponse(responseBody, GoodsoutorderreturnListActivity.this.mContext);
                        if (isReset) {
                            isRefreshing = false;
                        }
                        handleListResponse(responseBody);
                    } catch (ErrorCodeException ex) {
                        loadFailed(isReset);
                        ErrorMessageHelper.showToast(GoodsoutorderreturnListActivity.this.mContext, ex.getMessage());
                    } catch (JSONException ex) {
                        // A JSONException is routed through onError with the generic failure text,
                        // so it also goes through loadFailed and the same toast.
                        onError(ErrorMessageHelper.requestFailedMessage);
                    }
                }
            });
        } catch (Exception ex) {
            // This catches exceptions thrown while building or sending the request. The generic
            // failure text is swapped for a more specific message, and the loading indicators are
            // stopped.
            String errorMessage = ErrorMessageHelper.getErrorMessage(ex.getMessage(), mContext);
            if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMessage = "获取开单数据失败";
            }
            ErrorMessageHelper.showToast(mContext,errorMessage);
            if (isReset) {
                isRefreshing = false;
            }
            finishLoading();
        }
    }

    /**
     * Expects a JSON array whose element 0 is an object holding "totalAmount" and whose element 1
     * is the list of orders. Any parse or view error is caught here, stops the indicators and
     * shows the generic failure toast.
     */
    private void handleListResponse(String responseBody) {
        try {
            JSONArray array = new JSONArray(responseBody);
            JSONObject jo1 = new JSONObject(array.get(0).toString());
            String totalPrice = jo1.getString("totalAmount");
            List<GoodsOutRetrunListBean> all = (List<GoodsOutRetrunListBean>) JsonUtils.fromJson(array.get(1).toString(),
                    new TypeToken<List<GoodsOutRetrunListBean>>() {
                    }.getType());
            if (CollectionUtils.isEmpty(all)) {
                // An offset of 0 means this reply is a first page. An empty first page shows the
                // empty image and a zero total, while an empty later page only marks the end of
                // the list.
                if (pageOffset == 0) {
                    accountNumTv.setText("开单总金额：0.00 元");
                    noDataIv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    adapter.setLoadState(this.mContext, ListStates.LoadState.TheEnd);
                }
            } else {

                // This wrapper is a placeholder with an empty title. newDay stays true until the
                // first order replaces it, so the placeholder itself is never added to arrayList.
                ItemListWrapper itemWrapper = new ItemListWrapper("");
                //按照时间区间进行分区，然后显示对应的时间区间
                boolean newDay = true;
                String oldOrderTime = "";
                boolean needNew;
                // The list is cleared only when a first page with data arrives, so earlier orders
                // stay available for click lookups until then.
                if (pageOffset == 0) {
                    orderReturnList.clear();
                }
                ArrayList<ItemListWrapper> arrayList = new ArrayList<>();
                for (GoodsOutRetrunListBean order : all) {

                    List<GoodsOutRetrunListBean.GoodsBean> goodsBeen = order.getGoods();
                    String goodsName = "";
                    // Joins the goods names with "、", so names A, B and C become "A、B、C". An order
                    // with no goods gets an empty string.
                    for (int i = 0; i < goodsBeen.size(); i++) {
                        if (i > 0) {
                            goodsName += "、" + goodsBeen.get(i).getGoodsName();
                        } else {
                            goodsName += goodsBeen.get(i).getGoodsName();
                        }
                    }
                    Map<String, Object> map = new HashMap<>();
                    Date date = new Date(order.getBillDate());
                    // The day key is the first 10 characters of the formatted date-time, and the
                    // shown time is characters 11 to 15. Both depend on the layout of
                    // TimeFormats.minuteFormat.
                    String d = TimeFormats.minuteFormat.format(date).substring(0, 10);
                    map.put("orderDate", TimeFormats.minuteFormat.format(date).substring(11, 16));
                    map.put("date", d);
                    map.put("show_pic", R.drawable.kongbai);
                    map.put("Name", order.getCustomerName());
                    map.put("totalAmount", TextHelper.formatTwoDecimals(order.getTotalAmount()) + " 元");
                    map.put("goodsInfo", goodsName);
                    orderReturnList.add(order);
                    //判断是否同一天
                    if (oldOrderTime.equals(d)) {
                        needNew = false;
                    } else {
                        needNew = true;
                    }

                    // When the day changes, the finished wrapper is stored (the placeholder is
                    // skipped) and a new one is started with this order as its first row.
                    if (needNew) {
                        if (!newDay) {
                            arrayList.add(itemWrapper);
                        }
                        itemWrapper = new ItemListWrapper(d);
                        itemWrapper.addItem(map);
                        oldOrderTime = d;
                        newDay = false;
                    } else {
                        itemWrapper.addItem(map);

                    }

                }

                // The last open wrapper is still pending after the loop and is flushed into
                // arrayList here.
                if (itemWrapper.getCount() > 0) {
                    arrayList.add(itemWrapper);
                }
                // A first page shows the list, hides the empty image and passes its sections to
                // addSections. Later pages go to appendSections.
                if (pageOffset == 0) {
                    noDataIv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    adapter.addSections(arrayList);
                } else {
                    adapter.appendSections(arrayList);
                }
                // The total is taken from element 0 of the reply rather than summed from the rows
                // shown.
                accountNumTv.setText("开单总金额：" + TextHelper.formatTwoDecimals(totalPrice) + " 元");

                // A full page leaves the state Normal so scrolling can ask for more. A short page,
                // for example 7 rows out of 10, marks TheEnd.
                if (all.size() < pageLength) {
                    adapter.setLoadState(GoodsoutorderreturnListActivity.this.mContext, ListStates.LoadState.TheEnd);
                } else {
                    adapter.setLoadState(GoodsoutorderreturnListActivity.this.mContext, ListStates.LoadState.Normal);

                }
            }
            finishLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
            finishLoading();
            ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.requestFailedMessage);

        }
    }

    //初始化recycler,和他的部件
    private void initRecyclerView() {
        // The sticky day headers come from a decoration built on the adapter. The adapter gets an
        // empty section list before it is attached, so it has data before the first reply.
        adapter = new DetailAdapter(this.mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        StickyRecyclerHeadersDecoration headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
        adapter.addSections(new ArrayList<ItemListWrapper>());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(headerDecoration);
        adapter.setOnItemClickListener(itemClickListener);
        //添加下拉刷新效果
        RefreshHeaderLayout header = new RefreshHeaderLayout(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(new RefreshHeaderHandler(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list can still be pulled down, that is when
                // it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageOffset = 0;
                loadOrderReturns(true);
            }
        });

        //添加上拉加载效果
        mRecyclerView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(View recyclerView) {
                super.onLoadMore(recyclerView);
                // The next page loads only when the adapter is not at the end, not already
                // loading, and no first page is pending. Setting Loading before the call stops
                // repeated scroll events from starting duplicate requests.
                ListStates.LoadState loadState = adapter.getLoadState(GoodsoutorderreturnListActivity.this.mContext);
                if (loadState != ListStates.LoadState.TheEnd && loadState != ListStates.LoadState.Loading && !isRefreshing) {
                    adapter.setLoadState(GoodsoutorderreturnListActivity.this.mContext, ListStates.LoadState.Loading);
                    loadOrderReturns(false);
                }
            }
        });
        showLoading5();

    }

    //设置监听
    private void initDependencies() {
        backBtn.setOnClickListener(this);
        mAddButton.setOnClickListener(this);
        selectLl.setOnClickListener(this);
        mRecyclerView.setOnTouchListener(this);
        ptrFrameLayout.setOnTouchListener(this);

        selectPopEmptyView.setOnClickListener(this);
        selectPopEmptyView.setOnTouchListener(this);
        confirmBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        startTimeEt.setOnClickListener(this);
        endTimeEt.setOnClickListener(this);
        customerNameLl.setOnClickListener(this);
        selectPopBg.setOnClickListener(this);
        searchBarEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only calls clearSearchFocus and returns false. The query itself
                // is issued by the layout listener below once the keyboard height is gone.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchBarEt.clearSearchFocus();
                }
                return false;
            }
        });

        searchBarEt.setOnClearListener(new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing the box while the keyboard is not up resets the pending filters and
                // reloads at once. While the keyboard is up, the keyboard-close path does the
                // reload instead.
                if (!isSearchFocused) {
                    resetFilter();
                    applyFilter(false);
                }
            }
        });
        //添加屏幕布局改变监听
        //添加键盘弹出监听
        mainContentBg.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The keyboard is detected from height alone. Root height minus visible
                        // frame height, less the status bar r.top, must exceed 150 px. With a root
                        // of 1920, top 60 and bottom 1100, that gives 880 − 60 = 820, so the
                        // keyboard counts as open. With bottom 1920 it gives 60 − 60 = 0, so it
                        // counts as closed.
                        Rect r = new Rect();
                        mainContentBg.getWindowVisibleDisplayFrame(r);
                        int screenHeight = mainContentBg.getRootView()
                                .getHeight();
                        int statusBar = r.top;
                        int heightDifference = screenHeight - (r.bottom - r.top);
                        if (isSearchFocused) {
                            if (heightDifference - statusBar < 150) {
                                // When the keyboard closes after being open, the pending customer
                                // and dates are cleared and a first page loads with the current
                                // keywords.
                                resetFilter();
                                //搜索框之前没有获取到焦点，直接查询
                                String content = searchBarEt.getText().toString();
                                //这里防止连续按多次搜索按钮会重复刷新
                                //改变搜索框状态
                                isSearchFocused = false;
                                applyFilter(false);
                                if (TextUtils.isEmpty(content)) {
                                    searchBarEt.clearSearchFocus();
                                }
                            }
                        } else {
                            if (heightDifference - statusBar > 150) {
                                // When the keyboard opens, the search is marked as focused and the
                                // filter popup is closed.
                                isSearchFocused = true;
                                hideSelectPop();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Confirm applies the pending filters and closes the popup. The date fields open
        // DataTimeSelect with "from" set to 1 or 2 and the current pending value. Clear only
        // resets pending values and does not reload.
        switch (v.getId()) {
            case R.id.back_btn://返回按钮
                onBackPressed();
                break;
            case R.id.confirm_btn:
                applyFilter(true);
                break;
            case R.id.actionbar_add_bill:
                openAddBill();
                hideSelectPop();
                break;
            case R.id.select_ll:
                toggleSelectPop();
                break;
            case R.id.start_time_et:
                Intent i = new Intent(mContext, DataTimeSelect.class);
                i.putExtra("from", 1);
                i.putExtra("startDateTime", selectedStartTime);
                startActivityForResult(i, startTimeRequestCode);
                break;
            case R.id.end_time_et:
                Intent ii = new Intent(mContext, DataTimeSelect.class);
                ii.putExtra("from", 2);
                ii.putExtra("endDateTime", selectedEndTime);
                startActivityForResult(ii, endTimeRequestCode);
                break;
            case R.id.clear_btn:
                resetFilter();
                break;
            case R.id.select_pop_empty_view:
                hideSelectPop();
                break;
            case R.id.customer_name_ll:

                // Opens the customer picker with "isFromOutList" set. Its result comes back under
                // customerRequestCode.
                Intent intent = new Intent(mContext, CustomerSelectActivity.class);
                intent.putExtra("isFromOutList", true);
                startActivityForResult(intent, customerRequestCode);
                break;
        }
    }


    //新增销售单按钮
    private void openAddBill() {
        // Logs an analytics event, then opens GoodsoutListActivity with a title and a flag extra.
        MobclickAgent.onEvent(mContext, "041401");
        Intent intent;
        intent = new Intent(mContext, GoodsoutListActivity.class);
        intent.putExtra("title", "选择销售单");
        intent.putExtra("flag", 1015);

        startActivity(intent);
    }

    //重置筛选后的结果
    private void resetFilter() {
        // Clears only the pending selected* values, their fields and the label highlight. The
        // applied filter* values that requests use change only when applyFilter runs.
        startTimeEt.setText("");
        this.selectedStartTime = 0;
        endTimeEt.setText("");
        this.selectedEndTime = 0;

        customerNameTv.setText("");
        selectedCustomerId = "0";
        selectTextTv.setTextColor(getResources().getColor(R.color.select_btn_color));
    }

    //点击筛选后显示筛选框
    private void showSelectPop() {
        // Refills the popup from the applied filter each time it opens, then hides the keyboard.
        setSelectPopVisible(true);
        //重新设置筛选框数据
        setFilterContent();
        searchBarEt.hideKeyboard();
    }


    //隐藏筛选框
    private void hideSelectPop() {
        setSelectPopVisible(false);
    }

    private void toggleSelectPop() {
        // The popup's open state is read straight from selectPopBg's visibility, so no separate
        // flag is kept.
        if (selectPopBg.getVisibility() == View.VISIBLE) {
            hideSelectPop();
        } else {
            showSelectPop();
        }
    }


    //重设筛选框内容
    private void setFilterContent() {
        // The customer is always restored, but a time is restored only when an applied value
        // exists. A pending time picked while no applied time was set stays in place.
        if (filterStartTime > 0) {
            startTimeEt.setText(TimeFormats.dateFormat.format(filterStartTime));
            selectedStartTime = filterStartTime;
        }

        if (filterEndTime > 0) {
            endTimeEt.setText(TimeFormats.dateFormat.format(filterEndTime));
            selectedEndTime = filterEndTime;
        }

        customerNameTv.setText(filterCustomerName);
        selectedCustomerId = filterCustomerId;
    }

    //显示或隐藏筛选框
    private void setSelectPopVisible(boolean visible) {
        // The arrow points up while the popup is shown and down while it is hidden.
        if (visible) {
            selectPopBg.setVisibility(View.VISIBLE);
            selectArrowIv.setImageResource(R.drawable.ic_arrow_up);
        } else {
            selectPopBg.setVisibility(View.GONE);
            selectArrowIv.setImageResource(R.drawable.ic_arrow_down);
        }

    }

    //获取startActivityForResult的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick leaves the state unchanged. Picked values
        // go into the pending fields only and are not sent until confirm. The start time is read
        // from "timelong" and the end time from "timelongend".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case startTimeRequestCode:   //开始时间

                    startTimeEt.setText(data.getExtras().getString("resultymd"));
                    selectedStartTime = data.getExtras().getLong("timelong");

                    break;
                case endTimeRequestCode:    //结束时间
                    endTimeEt.setText(data.getExtras().getString("resultymd"));
                    selectedEndTime = data.getExtras().getLong("timelongend");
                    break;
                case customerRequestCode://客户名称
                    customerNameTv.setText(data.getExtras().getString("storeUserName"));
                    selectedCustomerId = data.getExtras().getString("customerId");
                    break;


            }
        }
    }

    //确定查询按钮
    private void applyFilter(boolean shouldHidePop) {
        //判断是否高亮

        boolean isFiltered = showRevokedBtn.isChecked() || !"0".equals(selectedCustomerId) || selectedStartTime != 0 || selectedEndTime != 0;
        // The filter label is highlighted when the revoked toggle is checked, the customer is not
        // "0", or either time is nonzero.
        if (isFiltered) {
            selectTextTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        } else {
            selectTextTv.setTextColor(getResources().getColor(R.color.select_btn_color));
        }
        // The pending values become the applied ones. The customer name is read from the text
        // view, so it matches what the popup showed.
        filterStartTime = selectedStartTime;
        filterEndTime = selectedEndTime;
        filterCustomerId = selectedCustomerId;
        filterCustomerName = customerNameTv.getText().toString();
        // The keyboard and clear paths pass false, which leaves the popup as it is.
        if (shouldHidePop) {
            hideSelectPop();
        }
        showLoading5();
        loadOrderReturns(true);
    }

    /**
     * Stops both the loading overlay and the pull-to-refresh animation.
     */
    private void finishLoading() {
        hideLoading2();
        ptrFrameLayout.refreshComplete();
    }

    /**
     * A failed first page only clears isRefreshing. A failed later page moves pageOffset back one
     * page, for example from 20 to 10, and sets the state to Normal so the next scroll asks for
     * the same page again.
     */
    private void loadFailed(boolean isReset) {
        if (isReset) {
            isRefreshing = false;
        } else {
            pageOffset -= pageLength;
            adapter.setLoadState(mContext, ListStates.LoadState.Normal);
        }
        finishLoading();
    }

    /**
     * 重写返回键
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 接受其他页面传递回来的信息
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // A message equal to UPDATE_GOODSOUT_RETURN_LIST reloads the first page with the current
        // filters. Any other message is ignored.
        if (event.getMsg().equals(MessageCollectUtil.UPDATE_GOODSOUT_RETURN_LIST)) {
            showLoading5();
            loadOrderReturns(true);
        }
    }

    //触摸时隐藏软键盘或筛选框
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touching the list or the refresh container hides the keyboard only while the search is
        // focused. The method returns false so the touch still reaches the view for scrolling and
        // clicks.
        switch (view.getId()) {
            case R.id.ptr_frame_layout:
            case R.id.goods_out_order_return_rv:
                if (isSearchFocused) {
                    searchBarEt.hideKeyboard();
                }
                break;
            case R.id.select_pop_bg:
                hideSelectPop();
                break;
        }
        return false;
    }
}
