/*
 * Shows the stock movement history of one goods item. onCreate reads the item id, name, total and
 * unit from the launching intent, then loadItemStocktakeDetail fetches the item's records, turns
 * each into a display map and fills the list, newest first. Pull-to-refresh runs the same load
 * again. Tapping a row reads its type code and bill id and opens the matching bill screen;
 * stocktake and loss bills are fetched first, and the raw JSON response is passed on in the
 * intent. dataList is shared state: the load replaces it, and the click listener indexes it by
 * adapter position.
 */
package com.example.kingnew.repertory.stocktake;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.goodsin.order.GoodsInmessageActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnMesActivity;
import com.example.kingnew.goodsout.order.GoodsoutmessageActivity;
import com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnmesActivity;
import com.example.kingnew.myadapter.GoodsInStockDeatailAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.repertory.reportedloss.GoodsfrmlossmesActivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.loadmore.ListStates;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;
import ui.refresh.RefreshHeaderHandler;
import ui.refresh.RefreshHeaderLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库存量查看
 */

public class GoodsInStockDeatailActivity extends BaseActivity {
    /**
     * Sent as the only request parameter of the list load.
     */
    private String itemId;//商品id
    private String itemName;
    /**
     * Shown as-is after 总 once a load succeeds; it is never recalculated from the records.
     */
    private String instockTotal;
    /**
     * An empty string means no unit suffix; otherwise the unit is appended after a space to every
     * quantity and stock figure.
     */
    private String itemUnit;
    /**
     * Null until the first successful load. Row positions from the adapter index into it, so it
     * must hold the same list the adapter was given.
     */
    private List<Map<String, Object>> dataList;//数据列表

    private GoodsInStockDeatailAdapter adapter;//列表适配器
    private TextView nameText;
    private TextView instockTotalText;
    private RecyclerView recyclerView;
    private PtrFrameLayout refreshLayout;

    /**
     * Indexed by type code minus one, so codes 1 to 10 map to these ten labels in order; for
     * example, code 9 gives 报损.
     */
    private String[] typeNames = new String[]{"进货", "销售退货", "销售撤单", "盘点后库存", "盘盈", "盘亏", "销售", "进货退货", "报损", "进货撤单"};//类型列表
    private ImageView emptyImage;

    /**
     * Routes each row by its type code string to a bill screen, passing billId under a per-screen
     * extra key. Codes outside 1 to 10 match no case and do nothing.
     */
    private ItemEvents.OnItemClickListener itemClickListener = new ItemEvents.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object entity) {
            // Records an analytics event before navigating.
            MobclickAgent.onEvent(mContext, "060501");
            Map<String, Object> item = dataList.get(position);
            String billId = item.get("billId").toString();
            String type = item.get("type").toString();
            switch (type) {
                case "1":
                case "10":
                    Intent intent = new Intent(GoodsInStockDeatailActivity.this, GoodsInmessageActivity.class);//进货订单
                    intent.putExtra("goodsinmes", billId);
                    startActivity(intent);
                    break;
                case "2":
                    Intent intent_orderReTurn = new Intent(GoodsInStockDeatailActivity.this, GoodsoutorderreturnmesActivity.class);//销售退货订单
                    intent_orderReTurn.putExtra("goodsOutOrderReturnId", billId);
                    startActivity(intent_orderReTurn);
                    break;
                case "3":
                case "7":
                    openGoodsOutOrder(billId);//销售撤单与销售单
                    break;
                case "4":
                case "5":
                case "6":
                    //盘点后库存、盘盈、盘亏
                    openStocktakeDetail(billId);
                    break;
                case "8":
                    Intent intent_inReturn_order = new Intent(GoodsInStockDeatailActivity.this, GoodsInOrderReturnMesActivity.class);//进货退回的退货单界面
                    intent_inReturn_order.putExtra("goodsInOrderReturnId", billId);
                    startActivity(intent_inReturn_order);
                    break;
                case "9":
                    openFrmLossDetail(billId);
                    break;
            }
        }
    };


    /**
     * Sales orders and sales cancellations open the same screen directly with the bill id, with no
     * prefetch.
     */
    private void openGoodsOutOrder(String billId) {
        Intent intent = new Intent(mContext, GoodsoutmessageActivity.class);
        intent.putExtra("orderId", billId);
        startActivity(intent);
    }

    /**
     * Fetches the loss bill first and hands the raw response JSON to the detail screen, flagged as
     * coming from this screen, instead of a bare id. The loading dialog is hidden in both
     * callbacks; a JSONException is routed through onError to show the generic message.
     */
    private void openFrmLossDetail(String billId) {
        showLoading5();
        Map<String, Object> param = new HashMap<>();
        param.put("frmLossId", billId);
        ApiClients.request("goodsfrmloss", "get-goods-frm-loss-detail-by-frmloss-id", param, new CommonOkhttpReqListener() {
            @Override
            public void onError(String msg) {
                hideLoading2();
                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(msg, mContext));
            }

            @Override
            public void onSuccess(String response) {
                try {
                    hideLoading2();
                    // Throws ErrorCodeException for an error response, so the detail screen only
                    // opens with an accepted response.
                    ErrorCodeException.checkResponse(response, mContext);

                    Intent intent = new Intent(mContext, GoodsfrmlossmesActivity.class);
                    intent.putExtra("goodsfrmlossmes", response);
                    intent.putExtra("comefromStockDeatail", true);
                    startActivity(intent);
                } catch (ErrorCodeException e) {
                    ErrorMessageHelper.showToast(mContext, e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }
        });
    }

    /**
     * 打开盘点详情
     *
     * @param stocktakeId 盘点单id
     */
    private void openStocktakeDetail(String stocktakeId) {
        showLoading5();
        Map<String, Object> param = new HashMap<>();
        param.put("stocktakeId", stocktakeId);
        // Unlike the loss lookup, this request also carries the group id from AppConfig.
        param.put("groupId", AppConfig.groupId);
        ApiClients.request("goodsstocktake", "get-goods-stocktake-detail-by-id", param, new CommonOkhttpReqListener() {
            @Override
            public void onError(String msg) {
                hideLoading2();
                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(msg, mContext));
            }

            @Override
            public void onSuccess(String response) {
                // Hidden before the try. A JSONException goes through onError so it shows the
                // same toast as network failures.
                hideLoading2();
                try {
                    ErrorCodeException.checkResponse(response, mContext);
                    Intent intent = new Intent(mContext, GoodsstocktakemesActivity.class);
                    intent.putExtra("goodsstocktakemes", response);
                    startActivity(intent);
                } catch (ErrorCodeException e) {
                    ErrorMessageHelper.showToast(mContext, e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }
        });
    }

    // 刷新
    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Checks the RecyclerView rather than the passed content view, so a pull only starts a
            // refresh when the list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // No loading dialog here; the pull header shows progress, and both callbacks of the
            // load call refreshComplete to close it.
            loadItemStocktakeDetail();
        }
    };

    /**
     * 根据跳转参数初始化所需要的数据
     */
    private void initDependencies() {
        Intent intent = getIntent();
        itemId = intent.getStringExtra("itemId");
        itemName = intent.getStringExtra("name");
        instockTotal = intent.getStringExtra("instockTotal");
        // itemUnit becomes an empty string when the accessoryUnit extra is empty, which turns off
        // unit suffixes throughout the list.
        itemUnit = TextUtils.isEmpty(intent.getStringExtra("accessoryUnit")) ? "" : intent.getStringExtra("itemUnit");
    }

    /**
     * 实例化各种视图控件
     */
    private void initViews() {
        emptyImage = (ImageView) findViewById(R.id.goodsstocktakelistwushuju);
        nameText = (TextView) findViewById(R.id.name);
        instockTotalText = (TextView) findViewById(R.id.instock_total);

        recyclerView = (RecyclerView) findViewById(R.id.goods_in_stock_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new GoodsInStockDeatailAdapter();
        // Starts with an empty list so the RecyclerView has data before the first response
        // arrives.
        adapter.setData(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setHeaderView(new RefreshHeaderLayout(this));
        // Custom header view plus a UI handler that drives it during pulls.
        refreshLayout.addPtrUIHandler(new RefreshHeaderHandler(this, refreshLayout));
    }

    /**
     * 绑定各种事件
     */
    private void bindListeners() {
        // Needs the adapter and refresh layout created in initViews, so it must run after it.
        adapter.setOnItemClickListener(itemClickListener);
        refreshLayout.setPtrHandler(refreshHandler);
    }

    /**
     * 加载数据
     */
    private void loadItemStocktakeDetail() {
        // Shared by the first load and every pull-to-refresh; a success replaces the whole list
        // rather than appending to it.
        Map<String, Object> param = new HashMap<>();
        param.put("itemId", itemId);
        ApiClients.request("goodsstocktake", "get-single-goods-stocktake-detail", param, new CommonOkhttpReqListener() {
            @Override
            public void onError(String msg) {
                hideLoading2();
                // Closes the pull header whether or not the load succeeded.
                refreshLayout.refreshComplete();
                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(msg, mContext));
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String response) {
                hideLoading2();
                refreshLayout.refreshComplete();
                try {
                    ErrorCodeException.checkResponse(response, mContext);
                    List<Map<String, Object>> list = new ArrayList<>();
                    JSONArray array = new JSONArray(response);
                    int size = array.length();
                    // Walks the array from its last element down, then sorts below.
                    // Collections.sort is stable, so records with equal timestamps keep this
                    // reversed server order.
                    for (int i = size - 1; i >= 0; i--) {
                        JSONObject object = array.getJSONObject(i);
                        Map<String, Object> item = new HashMap<>();
                        // The raw millisecond timestamp is kept as a string only as the sort key;
                        // date holds the formatted text for display.
                        String datelong = String.valueOf(object.getLong("modifiedDate"));
                        item.put("datelong", datelong);
                        Date datetime = new Date(object.getLong("modifiedDate"));
                        String time = TimeFormats.dateFormat.format(datetime);
                        item.put("date", time);
                        item.put("billId", object.getString("billId"));
                        item.put("type", object.getString("type"));
                        // Sign rule by type code: below 4 and 5 (盘盈) get "+", exactly 4 (stock after
                        // stocktake) is shown unsigned, and every other code above 4 gets "-".
                        if (Long.parseLong(object.get("type").toString()) < 4 || "5".equals(object.get("type").toString())) {
                            if (itemUnit.equals("")) {
                                item.put("quantity", "+" + TextHelper.formatUpTo4Decimals(object.get("quantity").toString()));
                            } else {
                                item.put("quantity", "+" + TextHelper.formatUpTo4Decimals(object.get("quantity").toString()) + " " + itemUnit);
                            }
                        } else if (Long.parseLong(object.get("type").toString()) == 4) {
                            if (itemUnit.equals("")) {
                                item.put("quantity", TextHelper.formatUpTo4Decimals(object.get("quantity").toString()));
                            } else {
                                item.put("quantity", TextHelper.formatUpTo4Decimals(object.get("quantity").toString()) + " " + itemUnit);
                            }
                        } else {
                            // Reached for every code of 6 and above; for example, type 8 with unit
                            // kg gives a minus sign, the formatted quantity, then a space and kg.
                            if (itemUnit.equals("")) {
                                item.put("quantity", "-" + TextHelper.formatUpTo4Decimals(object.get("quantity").toString()));
                            } else {
                                item.put("quantity", "-" + TextHelper.formatUpTo4Decimals(object.get("quantity").toString()) + " " + itemUnit);
                            }
                        }
                        // Running stock after this record, labelled 库存：, with the same unit rule
                        // as the quantity.
                        if (itemUnit.equals("")) {
                            item.put("goodsCount", "库存：" + TextHelper.formatUpTo4Decimals(object.get("goodsCount").toString()));
                        } else {
                            item.put("goodsCount", "库存：" + TextHelper.formatUpTo4Decimals(object.get("goodsCount").toString()) + " " + itemUnit);
                        }


                        // Purchases (1) and sales (7) also show the operator's userName, for
                        // example 进货 - followed by the name; other types show only the label.
                        if (Integer.parseInt(object.get("type").toString()) == 1 || Integer.parseInt(object.get("type").toString()) == 7) {
                            item.put("name", typeNames[Integer.parseInt(object.get("type").toString()) - 1] + " - " + object.get("userName").toString());
                        } else {
                            item.put("name", typeNames[Integer.parseInt(object.get("type").toString()) - 1]);
                        }
                        list.add(item);
                    }

                    // Sorts newest first: compareDateLong swaps its arguments, so map2's timestamp
                    // is compared against map1's. The comparison is on strings, which matches
                    // numeric order while all timestamps have the same digit count.
                    Collections.sort(list, new Comparator<Object>() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareDateLong((Map<String, Object>) o1, (Map<String, Object>) o2);
                        }

                        private int compareDateLong(Map<String, Object> map1, Map<String, Object> map2) {
                            String o1 = (String) map2.get("datelong");
                            String o2 = (String) map1.get("datelong");
                            return o1.compareTo(o2);
                        }
                    });
                    // Assigned before setData so the click listener's positions index the same
                    // list the adapter shows.
                    dataList = list;
                    // An empty result hides the list and shows the placeholder image; any rows
                    // restore the list and hide the image.
                    if (dataList.size() == 0) {
                        recyclerView.setVisibility(View.INVISIBLE);
                        emptyImage.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.INVISIBLE);
                    }
                    adapter.setData(dataList);
                    // Marks the list as fully loaded; every record comes in one response and
                    // nothing pages.
                    adapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                    nameText.setText(itemName);
                    // Name and total are set only after a successful load, so they keep their
                    // layout values if the first load fails.
                    instockTotalText.setText("总" + instockTotal);
                } catch (ErrorCodeException e) {
                    ErrorMessageHelper.showToast(mContext, e.getMessage());
                } catch (JSONException e) {
                    // Malformed JSON gets the same toast as a network error; hideLoading2 and
                    // refreshComplete then run a second time.
                    onError(e.getMessage());
                }
            }
        });
    }

    /**
     * Closes the screen; the View parameter lets it serve as a click handler.
     */
    public void btnback(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, the same as btnback.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置主窗口内容布局
        setContentView(R.layout.activity_in_stock_detail);
        // 实例化所有视图控件
        initViews();
        // 绑定控件事件监听
        bindListeners();
        // 准备控件所需数据
        initDependencies();
        // Views and listeners must exist and itemId must be read before this first load. The
        // loading dialog shown here is hidden by either load callback.
        showLoading5();
        loadItemStocktakeDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
