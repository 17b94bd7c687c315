/*
 * Loads orders page by page through ApiClients with the current filters and shows them through
 * DetailAdapter, keeping each row's raw JSON in orders so a tap can open or hand over that order.
 * loadOrders(true) restarts at offset 0 and bumps requestGeneration, and each callback drops
 * itself if a newer reset has started since. loadOrders(false) advances the offset, and loadFailed
 * steps it back on failure. Filter changes only update fields and take effect on the next reset,
 * which comes from search, confirm, pull-to-refresh, a detail result or an EventBus message.
 * Subclasses swap the service, JSON keys and party and detail screens through the protected fields
 * and two methods.
 */
package com.example.kingnew.goodsout.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnActivity;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.DetailAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.loadmore.ListStates;
import com.example.kingnew.util.loadmore.LoadMoreListener;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.TimeFormats;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import me.kingnew.nongdashi.R;
import ui.refresh.RefreshHeaderHandler;
import ui.refresh.RefreshHeaderLayout;

/**
 * 销售明细：按时间、客户、关键字和是否显示已撤销查询销售单，显示筛选总金额，分页加载。
 * flag 1015 时是"选择销售单"：只列未撤销的单，点选后交给销售退货开单。
 */
public class GoodsoutListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for onActivityResult, one for each screen opened from here.
     */
    private static final int START_TIME = 1, END_TIME = 2, PARTY = 3, DETAIL = 4;
    /**
     * Protected so a subclass can replace them before onCreate runs. partyKey is both the request
     * parameter and the result extra for the party id, nameKey the JSON key of the party's name,
     * and dateKey the order time that minuteFormat formats.
     */
    protected String service = "goodsoutorder", method = "get-out-orders-with-filter-search-by-page", title = "销售明细",
            partyLabel = "客户", partyKey = "customerId", nameKey = "customerName", dateKey = "billDate",
            updateEvent = MessageCollectUtil.UPDATE_GOODSOUT_LIST;
    protected int addFlag = 1011;
    private CustomSearchEditTextNew searchBarEt;
    private TextView startTimeEt, endTimeEt, partyNameTv, accountNumTv, noDataTv;
    private ToggleButton showRevokedBtn;
    private View selectPop;
    private RecyclerView recyclerView;
    private PtrFrameLayout ptrFrameLayout;
    private DetailAdapter adapter;
    /**
     * Parallel to the adapter's rows: entry i is the order behind row i, which the item click
     * relies on.
     */
    private List<JSONObject> orders = new ArrayList<>();
    /**
     * chooseMode comes from flag 1015; finishAfterChoose then decides whether a pick returns a
     * result or starts the return screen directly.
     */
    private boolean chooseMode, finishAfterChoose;
    /**
     * startTime and endTime are 0 when unset. currentTime is taken on each reset and used as the
     * range end when endTime is 0, so later pages keep the same range as the first.
     */
    private long startTime, endTime, currentTime;
    /**
     * "0" is sent when no party is picked, and clear_btn puts it back.
     */
    private String partyId = "0";
    /**
     * Offset of the page being requested: 0, 10, 20 and so on.
     */
    private int pageOffset;
    private final int pageLength = 10;
    // Raised by each reload from the first page, so that older responses are dropped.
    private int requestGeneration;
    // No load-more while the first page is loading.
    private boolean isRefreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsout_list);
        chooseMode = getIntent().getIntExtra("flag", 0) == 1015;
        finishAfterChoose = getIntent().getBooleanExtra("finishAfterChoose", false);
        searchBarEt = (CustomSearchEditTextNew) findViewById(R.id.search_bar_et);
        startTimeEt = (TextView) findViewById(R.id.start_time_et);
        endTimeEt = (TextView) findViewById(R.id.end_time_et);
        partyNameTv = (TextView) findViewById(R.id.customer_name_tv);
        accountNumTv = (TextView) findViewById(R.id.account_num_tv);
        noDataTv = (TextView) findViewById(R.id.no_data_iv);
        showRevokedBtn = (ToggleButton) findViewById(R.id.show_revoked_btn);
        selectPop = findViewById(R.id.select_pop_bg);
        recyclerView = (RecyclerView) findViewById(R.id.goods_out_rv);
        ptrFrameLayout = (PtrFrameLayout) findViewById(R.id.ptr_frame_layout);
        String t = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.actionbar_title)).setText(t != null ? t : chooseMode ? "选择销售单" : title);
        partyNameTv.setHint(partyLabel);
        searchBarEt.setTextHint("输入" + partyLabel + "名、手机号、商品名、备注");
        // In choose mode no new bill can be added and the revoked toggle is hidden; loadOrders
        // also sends showRevoked false in this mode.
        if (chooseMode) {
            findViewById(R.id.actionbar_add_bill).setVisibility(View.GONE);
            findViewById(R.id.show_revoked_ll).setVisibility(View.GONE);
        }
        for (int id : new int[]{R.id.back_btn, R.id.actionbar_add_bill, R.id.select_text_tv, R.id.start_time_et,
                R.id.end_time_et, R.id.customer_name_tv, R.id.clear_btn, R.id.confirm_btn}) {
            findViewById(id).setOnClickListener(this);
        }
        searchBarEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchBarEt.hideKeyboard();
                    showLoading5();
                    loadOrders(true);
                }
                return false;
            }
        });
        adapter = new DetailAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        adapter.setOnItemClickListener(new ItemEvents.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // position indexes orders directly, so orders and the adapter rows must be cleared
                // and appended together, as showOrders does.
                openOrder(orders.get(position));
            }
        });
        ptrFrameLayout.setHeaderView(new RefreshHeaderLayout(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshHeaderHandler(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadOrders(true);
            }
        });
        recyclerView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // Load-more runs only from the Normal state, with at least one order shown and no
                // first-page load in flight. Setting Loading first stops another scroll event from
                // requesting the same page.
                if (adapter.getLoadState(mContext) == ListStates.LoadState.Normal && !orders.isEmpty() && !isRefreshing) {
                    adapter.setLoadState(mContext, ListStates.LoadState.Loading);
                    loadOrders(false);
                }
            }
        });
        // Unregistered in onDestroy; while registered, onEventMainThread reloads when this
        // screen's updateEvent arrives.
        EventBus.getDefault().register(this);
        showLoading5();
        loadOrders(true);
    }

    protected Intent partyIntent() {
        return new Intent(mContext, CustomerSelectActivity.class).putExtra("isFromOutList", true);
    }

    protected Intent detailIntent(JSONObject order) {
        return new Intent(mContext, GoodsoutmessageActivity.class).putExtra("orderId", order.optString("orderId"));
    }

    /**
     * Normal mode opens the detail screen for a result. Choose mode either returns the order JSON
     * as "goodsoutmes" or starts the sales return screen with it, and closes this screen in both
     * cases.
     */
    private void openOrder(JSONObject order) {
        if (!chooseMode) {
            startActivityForResult(detailIntent(order), DETAIL);
        } else if (finishAfterChoose) {
            setResult(RESULT_OK, new Intent().putExtra("goodsoutmes", order.toString()));
            finish();
        } else {
            startActivity(new Intent(mContext, GoodsoutorderreturnActivity.class).putExtra("goodsoutmes", order.toString()));
            finish();
        }
    }

    private void loadOrders(final boolean isReset) {
        if (isReset) {
            pageOffset = 0;
            // Bumping the generation makes every reply still in flight ignore itself. Example:
            // reset A sends generation 3, then reset B sends 4; if A answers late, 3 != 4 and A is
            // dropped.
            requestGeneration++;
            isRefreshing = true;
            // Taken once per reset, so every page of one run uses the same end time when no end
            // date is set.
            currentTime = TimeFormats.currentTimeWithOffset();
        } else {
            // Advanced before the request; loadFailed subtracts it again if this page fails, so
            // the next scroll retries the same offset.
            pageOffset += pageLength;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("groupId", AppConfig.groupId);
        params.put("userId", AppConfig.userId);
        params.put("viewOwn", AppConfig.viewOwn);
        params.put("start", pageOffset);
        params.put("length", pageLength);
        params.put(partyKey, partyId);
        params.put("keywords", searchBarEt.getText().toString());
        // Both bounds are divided by 1000 before sending; an unset startTime goes out as 0.
        params.put("startDateTime", startTime / 1000);
        params.put("endDateTime", (endTime > 0 ? endTime : currentTime) / 1000);
        // Always false in choose mode, whatever the hidden toggle holds.
        params.put("showRevoked", !chooseMode && showRevokedBtn.isChecked());
        // Captured so both callbacks can tell whether a newer reset has started since this request
        // was sent.
        final int generation = requestGeneration;
        ApiClients.request(service, method, params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String msg) {
                if (generation != requestGeneration) {
                    return;
                }
                finishLoading();
                loadFailed(isReset);
                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessageOr(msg, mContext, "获取开单数据失败"));
            }

            @Override
            public void onSuccess(String response) {
                if (generation != requestGeneration) {
                    return;
                }
                finishLoading();
                try {
                    // checkResponse throws ErrorCodeException for an error reply; that path and
                    // any parse failure both go through loadFailed.
                    ErrorCodeException.checkResponse(response, mContext);
                    // Only a reset clears isRefreshing; later pages never set it.
                    if (isReset) {
                        isRefreshing = false;
                    }
                    showOrders(new JSONArray(response));
                } catch (ErrorCodeException e) {
                    loadFailed(isReset);
                    ErrorMessageHelper.showToast(mContext, e.getMessage());
                } catch (Exception e) {
                    loadFailed(isReset);
                    ErrorMessageHelper.showToast(mContext, "获取开单数据失败");
                }
            }
        });
    }

    private void showOrders(JSONArray array) throws Exception {
        // Element 0 holds totalAmount over all matching orders, element 1 the orders of this page.
        JSONArray page = array.getJSONArray(1);
        // pageOffset 0 marks the first page, so the old orders go here; a failed reset never
        // reaches this and keeps the old rows.
        if (pageOffset == 0) {
            orders.clear();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < page.length(); i++) {
            JSONObject order = page.getJSONObject(i);
            JSONArray goods = order.optJSONArray("goods");
            List<String> names = new ArrayList<>();
            for (int j = 0; goods != null && j < goods.length(); j++) {
                names.add(goods.getJSONObject(j).optString("goodsName"));
            }
            // The formatted time is split by position: characters 0 to 9 go to "date" and 11 to 15
            // to "orderDate".
            String time = TimeFormats.minuteFormat.format(order.getLong(dateKey));
            Map<String, Object> map = new HashMap<>();
            map.put("date", time.substring(0, 10));
            map.put("orderDate", time.substring(11, 16));
            // orderStatus 2 gets the yichexiao drawable, any other status the kongbai one.
            map.put("show_pic", order.optInt("orderStatus") == 2 ? R.drawable.yichexiao : R.drawable.kongbai);
            map.put("Name", order.optString(nameKey));
            map.put("totalAmount", TextHelper.formatTwoDecimals(order.optString("totalAmount")) + " 元");
            map.put("goodsInfo", android.text.TextUtils.join("、", names));
            rows.add(map);
            orders.add(order);
        }
        if (pageOffset == 0) {
            adapter.setData(rows);
        } else {
            adapter.addData(rows);
        }
        accountNumTv.setText("开单总金额：" + TextHelper.formatTwoDecimals(array.getJSONObject(0).optString("totalAmount", "0")) + " 元");
        noDataTv.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        // A page shorter than pageLength marks the end. Example: 10 rows keeps Normal, so
        // scrolling asks for offset 10; 7 rows sets TheEnd. A full last page leads to one more
        // request that returns 0 rows.
        adapter.setLoadState(mContext, page.length() < pageLength ? ListStates.LoadState.TheEnd : ListStates.LoadState.Normal);
    }

    private void finishLoading() {
        hideLoading2();
        ptrFrameLayout.refreshComplete();
    }

    /**
     * A failed reset only releases the load-more lock; a failed later page steps the offset back
     * and sets Normal so scrolling can retry.
     */
    private void loadFailed(boolean isReset) {
        if (isReset) {
            isRefreshing = false;
        } else {
            pageOffset -= pageLength;
            adapter.setLoadState(mContext, ListStates.LoadState.Normal);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.actionbar_add_bill:
                startActivity(new Intent(mContext, GoodsitemSelectActivity.class).putExtra("flag", addFlag));
                break;
            case R.id.select_text_tv:
                selectPop.setVisibility(selectPop.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.start_time_et:
                // The two pickers differ by "from"; their results come back under "timelong" and
                // "timelongend", read in onActivityResult.
                startActivityForResult(new Intent(mContext, DataTimeSelect.class).putExtra("from", 1).putExtra("startDateTime", startTime), START_TIME);
                break;
            case R.id.end_time_et:
                startActivityForResult(new Intent(mContext, DataTimeSelect.class).putExtra("from", 2).putExtra("endDateTime", endTime), END_TIME);
                break;
            case R.id.customer_name_tv:
                startActivityForResult(partyIntent(), PARTY);
                break;
            case R.id.clear_btn:
                // Clearing only resets fields and labels; nothing reloads until confirm_btn.
                startTime = endTime = 0;
                partyId = "0";
                startTimeEt.setText("");
                endTimeEt.setText("");
                partyNameTv.setText("");
                showRevokedBtn.setChecked(false);
                break;
            case R.id.confirm_btn:
                selectPop.setVisibility(View.GONE);
                showLoading5();
                loadOrders(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or empty result leaves the filters unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case START_TIME:
                startTimeEt.setText(data.getStringExtra("resultymd"));
                startTime = data.getLongExtra("timelong", 0);
                break;
            case END_TIME:
                endTimeEt.setText(data.getStringExtra("resultymd"));
                endTime = data.getLongExtra("timelongend", 0);
                break;
            case PARTY:
                partyNameTv.setText(data.getStringExtra("storeUserName"));
                // The id is read under partyKey, the same key loadOrders sends it under.
                partyId = data.getStringExtra(partyKey);
                break;
            case DETAIL:
                // The list reloads only when the detail screen reports "issuccess".
                if (data.getBooleanExtra("issuccess", false)) {
                    showLoading5();
                    loadOrders(true);
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (updateEvent.equals(event.getMsg())) {
            // Reloads from the first page without the loading dialog.
            loadOrders(true);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
