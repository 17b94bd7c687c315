/*
 * Shows the group's goods stock as a list that loads 20 items per page by offset, or in one
 * request when a supplier, category or status filter is set, or by keyword search when the search
 * box has text. Both the stock and the search replies turn each record into a display map, add it
 * to pageItems and allItems, and call updateList, which decides whether the adapter is replaced or
 * extended and whether more pages may follow. reloadData is the shared restart point for
 * pull-to-refresh, the filter confirm button and the keyboard closing; it zeroes the offset and
 * both lists before choosing between search and stock loading. The filter panel and the soft
 * keyboard are coordinated through touch, click and global-layout listeners.
 */
package com.example.kingnew.repertory.stocktake;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.CategoriesSelectActivity;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.javabean.AllStockSearchBean;
import com.example.kingnew.myadapter.GoodsStockAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.loadmore.LoadMoreListener;
import com.example.kingnew.util.loadmore.ListStates;
import com.example.kingnew.util.picture.BitmapUtils;
import com.example.kingnew.util.text.TextHelper;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONException;

import ui.refresh.RefreshHeaderHandler;
import ui.refresh.RefreshHeaderLayout;

/**
 * Activity that also serves as click listener for the filter controls and touch listener for the
 * filter panel; both dispatch on the view id.
 */
public class GoodsAllStockActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageView emptyImage; //空的图片
    private FrameLayout contentFrame; // 内容界面

    private LinearLayout filterPanel; //筛选条件布局
    private LinearLayout filterToggleLayout; //展开/收起筛选条件的布局
    private Button cleanButton; //清空按钮
    private Button confirmButton; //确认按钮
    private ToggleButton statusToggle;
    private LinearLayout goodsItemLayout, supplierLayout;

    private RecyclerView recyclerView; //盘点商品列表
    private LinearLayout stockListLayout; //盘点商品列表的布局
    private GoodsStockAdapter stocktakeAdapter; //盘点商品列表适配器
    private PtrFrameLayout refreshLayout; //刷新控件
    private CustomSearchEditTextNew searchEdit;
    private ImageView arrowImage; //三角标
    private TextView filterText, goodsNameText, supplierNameText; //筛选条件标题
    private InputMethodManager inputMethodManager; //键盘管理器

    /**
     * Holds only the records of the latest reply: loadStocktakeData clears it before each request,
     * and in unfiltered mode updateList appends it to the adapter.
     */
    private ArrayList<Map<String, Object>> pageItems = new ArrayList<>(); // 当前页的数据
    /**
     * Accumulates every record since the last reload; its size decides between the empty image and
     * the list, and in filtered mode it is handed to the adapter whole.
     */
    private ArrayList<Map<String, Object>> allItems = new ArrayList<>();  // 所有的商品数据

    /**
     * "0" means no supplier chosen, the value resetFilters restores; any other value makes
     * isFilterActive true. onActivityResult sets it as soon as a selection returns, before confirm
     * is pressed.
     */
    private String selectedSupplierId = "0";
    private String selectedCategoryId = "0";
    /**
     * Label texts copied from the filter rows when confirm is pressed and cleared by resetFilters.
     */
    private String goodsNameFilter = "";
    private String supplierNameFilter = "";
    /**
     * When true, the next unfiltered updateList empties the adapter before appending, so a reload
     * replaces the list instead of extending it; reloadData sets it and updateList clears it.
     */
    private boolean needResetAdapter = true;
    /**
     * Keyboard state as last judged by keyboardLayoutListener, so each open or close transition is
     * acted on once.
     */
    private boolean keyboardShown = false;
    /**
     * Start index of the next unfiltered page request. loadStocktakeData advances it before the
     * reply arrives, so it is 20 while the first request is in flight, and loadFailed moves it
     * back on failure.
     */
    private int pageOffset = 0;
    /**
     * Page length sent to the server and also the threshold in updateList: a reply shorter than
     * this marks the end of the list.
     */
    private int pageSize = 20;

    /**
     * 加载更多
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);

            // The Loading check keeps repeated scroll events from firing overlapping requests for
            // the same page; TheEnd is set after a short page, a filtered load or a search, so
            // load-more stays off in those cases.
            ListStates.LoadState loadState = stocktakeAdapter.getLoadState(mContext);
            //如果没有加载所有 或者没有在加载中
            if ((loadState != ListStates.LoadState.TheEnd) && (loadState != ListStates.LoadState.Loading))  {
                stocktakeAdapter.setLoadState(mContext, ListStates.LoadState.Loading);
                loadStocktakeData();
            }
        }
    };


    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Checks the RecyclerView rather than the passed content view, so pull-to-refresh only
            // starts when the list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            reloadData();
        }
    };

    private CommonOkhttpReqListener stocktakeListListener = new CommonOkhttpReqListener() {
        @Override
        public void onError(String error) {
            // Closes the loading dialog and refresh header, then loadFailed gives back the page
            // offset and resets the load state so a later scroll can retry.
            hideLoading2();
            refreshLayout.refreshComplete();
            loadFailed();
            ErrorMessageHelper.showToast(mContext,  ErrorMessageHelper.getErrorMessage(error, mContext));
        }

        @Override
        public void onSuccess(String data) {
            hideLoading2();
            refreshLayout.refreshComplete();
            try {
                // Throws ErrorCodeException when the reply carries a server error code; that case
                // also calls loadFailed but shows the server message instead.
                ErrorCodeException.checkResponse(data, mContext);

                List<AllStockBean> goodsList = (List<AllStockBean>) JsonUtils.fromJson(data, new TypeToken<List<AllStockBean>>() {}.getType()); // 获得原始数据

                if (goodsList != null && goodsList.size() > 0) {

                    for (AllStockBean goods : goodsList) {
                        Map<String, Object> map = new HashMap<>();
                        // Picks the first non-empty of the three image paths, in the order one,
                        // two, three, and turns it into a URL; with all three empty the map holds
                        // an empty string.
                        if (goods.getOneImageUrl().equals("") && goods.getTwoImageUrl().equals("") && goods.getThreeImageUrl().equals("")) {
                            map.put("oneImageUrl","");
                        }else {
                            if (!goods.getOneImageUrl().equals("")) {
                                map.put("oneImageUrl", BitmapUtils.getImageUrl(goods.getOneImageUrl()));
                            } else if (!goods.getTwoImageUrl().equals("")) {
                                map.put("oneImageUrl", BitmapUtils.getImageUrl(goods.getTwoImageUrl()));
                            } else {
                                map.put("oneImageUrl", BitmapUtils.getImageUrl(goods.getThreeImageUrl()));
                            }
                        }
                        map.put("name", goods.getName());
                        // Without a packing quantity only the primary unit is shown as the model;
                        // otherwise the text is the quantity, then accessory unit per primary
                        // unit, e.g. packing 12 with units 瓶 and 箱 gives 规格: followed by the
                        // formatted 12 and 瓶/箱.
                        if (goods.getPackingQuantity().equals("")){
                            map.put("packingQuantity","型号: "+goods.getPrimaryUnit());
                        }else {
                            map.put("packingQuantity","规格: "+ TextHelper.formatUpTo4Decimals(goods.getPackingQuantity())+" "+goods.getAccessoryUnit()+"/"+goods.getPrimaryUnit());
                        }
                        Log.d("wtf",map.get("packingQuantity").toString());
                        // Without an accessory unit the stock is shown as a formatted integer with
                        // no unit; with one, up to four decimals followed by the primary unit.
                        if (goods.getAccessoryUnit().equals("")){
                            map.put("repertoryQuantity","库存: "+ TextHelper.formatInteger(goods.getRepertoryQuantity()));
                        }else {
                            map.put("repertoryQuantity","库存: "+ TextHelper.formatUpTo4Decimals(goods.getRepertoryQuantity())+" "+goods.getPrimaryUnit());
                        }
                        // Numeric stock kept apart from the labelled display text, always
                        // integer-formatted whatever the units are.
                        map.put("repertoryQuantityNum", TextHelper.formatInteger(goods.getRepertoryQuantity()));
                        map.put("goodsstocktakemes", goods.toString() );
                        map.put("itemId",goods.getItemId());
                        map.put("itemUnit",goods.getPrimaryUnit());
                        map.put("accessoryUnit",goods.getAccessoryUnit());
                        map.put("status",goods.getStatus());
                        map.put("salesGuidancePrice", TextHelper.formatTwoDecimals(goods.getSalesGuidancePrice()));
                        // Each record goes into both lists: allItems for the running total and the
                        // empty check, pageItems for appending this page to the adapter.
                        allItems.add(map);
                        pageItems.add(map);

                    }
                }
                // Runs for an empty reply too, so the empty image appears when nothing has loaded
                // and an empty later page marks TheEnd.
                updateList();

            } catch (ErrorCodeException e) {
                loadFailed();
                ErrorMessageHelper.showToast(mContext, e.getMessage());
            } catch (JSONException e) {
                // A malformed body goes through onError, which performs the same cleanup and
                // offset rollback.
                onError(e.getMessage());
            }
        }
    };

    /**
     * A failed load-more gives its page back, so the next scroll asks for it again.
     */
    private void loadFailed() {
        // Only unfiltered loads move the offset, so only they are rolled back; e.g. the first page
        // fails after the offset became 20 and it returns to 0. The >= check keeps it from going
        // negative.
        if (!isFilterActive() && pageOffset >= pageSize) {
            pageOffset -= pageSize;
        }
        // Normal rather than TheEnd, so the load-more check accepts the next scroll.
        stocktakeAdapter.setLoadState(mContext, ListStates.LoadState.Normal);
    }


    /**
     * 隐藏键盘并且清除搜索查询的关键词
     */
    private void hideKeyboardAndClearSearch() {
        // Relies on inputMethodManager, which initDependencies sets during onCreate; the touch
        // listeners and onPause call this afterwards.
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        searchEdit.clearSearchFocus();
    }

    private void initViews() {
        emptyImage = (ImageView) findViewById(R.id.goodsstocktakelistwushuju);
        contentFrame = (FrameLayout) findViewById(R.id.content);

        filterPanel = (LinearLayout) findViewById(R.id.allstockselect);
        filterToggleLayout = (LinearLayout) findViewById(R.id.selectll);
        cleanButton = (Button) findViewById(R.id.btn_clean);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        statusToggle = (ToggleButton) findViewById(R.id.toggleButton);
        goodsNameText = (TextView) findViewById(R.id.goodsitemname);
        supplierNameText = (TextView) findViewById(R.id.suppliername);
        goodsItemLayout = (LinearLayout) findViewById(R.id.goodsitemll);
        supplierLayout = (LinearLayout) findViewById(R.id.suppliernamell);
        stockListLayout = (LinearLayout) findViewById(R.id.all_stock_list);

        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        filterText = (TextView) findViewById(R.id.shaixuantext);
        searchEdit = (CustomSearchEditTextNew) findViewById(R.id.search_et);
        searchEdit.setTextHint("输入商品的名称、拼音");

        recyclerView = (RecyclerView) findViewById(R.id.myrecylerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        stocktakeAdapter = new GoodsStockAdapter(this, recyclerView);
        recyclerView.setAdapter(stocktakeAdapter);

        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_layout);
        RefreshHeaderLayout headerLayout = new RefreshHeaderLayout(this);
        refreshLayout.setHeaderView(headerLayout);
        refreshLayout.addPtrUIHandler(new RefreshHeaderHandler(this, refreshLayout));


    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        // The filter panel uses the activity's onTouch, which closes it; the list, content frame
        // and refresh layout use hideKeyboardTouchListener, which lets the touch continue so
        // scrolling and pulling still work.
        filterPanel.setOnTouchListener(this);
        filterToggleLayout.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        goodsItemLayout.setOnClickListener(this);
        supplierLayout.setOnClickListener(this);
        contentFrame.setOnTouchListener(hideKeyboardTouchListener);
        recyclerView.setOnTouchListener(hideKeyboardTouchListener);

        recyclerView.addOnScrollListener(loadMoreListener);  //加载更多
        refreshLayout.setPtrHandler(refreshHandler);
        refreshLayout.setOnTouchListener(hideKeyboardTouchListener); //刷新

        //键盘高度变化监听
        stockListLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        statusToggle.setOnCheckedChangeListener(statusCheckedListener);
    }

    /**
     * 清空已有数据并重新加载
     */
    private void reloadData() {
        // The flag and offset are reset before either request, so its reply replaces the list from
        // index 0 instead of being appended.
        needResetAdapter = true;
        pageOffset = 0;
        pageItems.clear();
        allItems.clear();

        // Non-empty search text takes priority: the filters are then ignored and the keyword
        // search runs instead.
        if (TextUtils.isEmpty(searchEdit.getText())) {
            loadStocktakeData();
        } else {
            searchGoods();
        }
    }

    /**
     * 加载盘点商品
     * 无筛选条件时分页加载，有筛选条件时按条件一次加载
     */
    private void loadStocktakeData() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppConfig.groupId);
        // Emptying pageItems before the request leaves it holding only the next reply's records.
        pageItems.clear();
        if (!isFilterActive()) {
            params.put("start", pageOffset);
            params.put("pageSize", pageSize);
            // Advanced before the reply arrives and undone by loadFailed on failure; e.g. three
            // successful loads request offsets 0, 20 and 40.
            pageOffset += pageSize;
            ApiClients.request("goodsstocktake", "get-all-repertory-with-page", params, stocktakeListListener);
        } else {  //有筛选条件
            // Filtered results come back in one request, so both lists restart and the reply
            // becomes the whole list.
            pageItems.clear();
            allItems.clear();
            params.put("supplierId", selectedSupplierId);
            params.put("categoryId", selectedCategoryId);
            // Status is sent as 2 when the toggle is checked and 1 otherwise; the unchecked state
            // on its own is enough to make isFilterActive true.
            if (statusToggle.isChecked()) {
                params.put("status", 2);
            } else {
                params.put("status", 1);
            }
            ApiClients.request("goodsstocktake", "get-repertory-by-s_-c", params, stocktakeListListener);
        }
    }

    /**
     * 根据关键字搜索商品
     */
    private void searchGoods() {
        // searchGoods is called only from reloadData, and only when this text is non-empty.
        String keywords = searchEdit.getText().toString();

        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("groupId", AppConfig.groupId);
        params.put("keywords", keywords);

        // Unlike stocktakeListListener, this listener does not call loadFailed or change
        // pageOffset.
        ApiClients.request("goodsitem", "search-items", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String error) {
                hideLoading2();
                refreshLayout.refreshComplete();
                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(error, mContext));
            }

            @Override
            public void onSuccess(String data) {
                hideLoading2();
                refreshLayout.refreshComplete();

                try {
                    ErrorCodeException.checkResponse(data, mContext);
                    ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

                    List<AllStockSearchBean> goodsList = (List<AllStockSearchBean>) JsonUtils.fromJson(data, new TypeToken<List<AllStockSearchBean>>() {}.getType());

                    if (goodsList != null && goodsList.size() > 0) {
                        for (AllStockSearchBean goods : goodsList) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            if (goods.getOneImageUrl().equals("") && goods.getTwoImageUrl().equals("") && goods.getThreeImageUrl().equals("")) {
                                map.put("oneImageUrl", "");
                            }else {
                                if (!goods.getOneImageUrl().equals("")) {
                                    map.put("oneImageUrl", BitmapUtils.getImageUrl(goods.getOneImageUrl()));
                                } else if (!goods.getTwoImageUrl().equals("")) {
                                    map.put("oneImageUrl", BitmapUtils.getImageUrl(goods.getTwoImageUrl()));
                                } else {
                                    map.put("oneImageUrl", BitmapUtils.getImageUrl(goods.getThreeImageUrl()));
                                }
                            }
                            map.put("name", goods.getName());
                            if(goods.getPackingQuantity().equals("")){
                                map.put("packingQuantity","型号: "+goods.getPrimaryUnit());
                            }else {
                                // Packing quantity here is formatted with two decimals, while the
                                // stock listener uses up to four.
                                map.put("packingQuantity","规格: "+ TextHelper.formatTwoDecimals(goods.getPackingQuantity())+" "+goods.getAccessoryUnit()+"/"+goods.getPrimaryUnit());
                            }
                            if (goods.getAccessoryUnit().equals("")){
                                map.put("repertoryQuantity","库存: "+ TextHelper.formatInteger(goods.getRepertoryQuantity()));
                            }else {
                                map.put("repertoryQuantity","库存: "+ TextHelper.formatUpTo4Decimals(goods.getRepertoryQuantity())+" "+goods.getPrimaryUnit());
                            }
                            map.put("repertoryQuantityNum", TextHelper.formatInteger(goods.getRepertoryQuantity()));
                            map.put("goodsstocktakemes", goods.toString());
                            map.put("itemId",goods.getItemId());
                            map.put("itemUnit",goods.getPrimaryUnit());
                            map.put("accessoryUnit",goods.getAccessoryUnit());
                            map.put("status",goods.getStatus());
                            map.put("salesGuidancePrice", TextHelper.formatTwoDecimals(goods.getSalesGuidancePrice()));
                            list.add(map);
                        }
                    }

                    // The reply replaces pageItems outright; reloadData cleared allItems before
                    // the request, so after addAll both hold the same records.
                    pageItems = list;
                    allItems.addAll(pageItems);

                    updateList();
                    // Set after updateList, so even when updateList chose Normal for 20 or more
                    // results, load-more stays off for search results.
                    stocktakeAdapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                } catch (ErrorCodeException e) {
                    // A server error code only shows the message; the refresh header was already
                    // closed above.
                    ErrorMessageHelper.showToast(mContext, e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }
        });

    }

    /**
     * 是否在筛选条件
     *
     * @return 是否在筛选条件
     */
    private boolean isFilterActive() {
        // True when a supplier or category is chosen or the status toggle is unchecked; the state
        // resetFilters leaves behind is the only one where this returns false.
        return !selectedSupplierId.equals("0") || !selectedCategoryId.equals("0")|| !statusToggle.isChecked();
    }

    /**
     * 更新列表显示(无数据显示)
     */
    private void updateList() {

        // Filtered mode hands the whole accumulated list to the adapter and disables load-more,
        // since everything arrived in one reply.
        if (isFilterActive()) {
            stocktakeAdapter.setData(allItems);
            stocktakeAdapter.setLoadState(mContext,ListStates.LoadState.TheEnd);
        }else {
            // First unfiltered result after a reload clears the adapter once; later pages are
            // appended.
            if (needResetAdapter) {
                stocktakeAdapter.setData(new ArrayList<Map<String, Object>>());
                needResetAdapter = false;
            }

            if (allItems.size() != 0) {
                emptyImage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                stocktakeAdapter.addData(pageItems);
                // A page shorter than pageSize means the server has no more: 20 records keep
                // load-more on, 7 mark TheEnd.
                if (pageItems.size() < pageSize) {
                    stocktakeAdapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                }else {
                    stocktakeAdapter.setLoadState(mContext, ListStates.LoadState.Normal);
                }
            }
        }

        // Visibility follows allItems, so a short or empty later page does not hide items already
        // shown.
        if (allItems.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            emptyImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }


    //重置筛选条件
    private void resetFilters() {
        // A checked toggle plus "0" ids is the no-filter state; setChecked fires
        // statusCheckedListener only if the toggle was unchecked. Only controls and fields are
        // reset: the keyboard listener reloads after calling this, the clean button does not.
        statusToggle.setChecked(true);
        selectedSupplierId = "0";
        selectedCategoryId = "0";
        goodsNameFilter = "";
        supplierNameFilter = "";

        goodsNameText.setText(goodsNameFilter);
        supplierNameText.setText(supplierNameFilter);
        filterText.setTextColor(getResources().getColor(R.color.textcolor));
    }

    public void btnback(View view){
        onBackPressed();
    }

    //处理选择类别和选择供应商的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1 is the category picker and 2 the supplier picker, as started in onClick.
        // resultCode is not checked and a null Intent keeps the previous choice. The new id
        // changes isFilterActive at once, but the list is not reloaded here.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    selectedCategoryId = data.getExtras().getString("secondid");
                    goodsNameText.setText(data.getExtras().getString("secondname"));
                }
                break;
            case 2:
                if (data != null) {
                    selectedSupplierId = data.getExtras().getString("supplierId");
                    supplierNameText.setText(data.getExtras().getString("storeUserName"));
                }
                break;

            default:
                break;
        }
    }

    /*
        点击事件监听 START
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.selectll: {
                // Opening the panel drops search focus and hides the keyboard; closing only swaps
                // the arrow.
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                    arrowImage.setImageResource(R.drawable.arrow_down_order);
                } else {
                    filterPanel.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(R.drawable.arrow_up_order);
                    searchEdit.clearSearchFocus();
                    hideKeyboardAndClearSearch();
                }
                break;
            }
            case R.id.btn_clean: //重置筛选条件
            {
                resetFilters();
                break;
            }
            case R.id.btn_confirm: //应用筛选条件
            {

                // The filter ids were already stored by onActivityResult; confirm records the
                // labels, closes the panel, colours the title and reloads.
                goodsNameFilter = goodsNameText.getText().toString();
                supplierNameFilter = supplierNameText.getText().toString();

                filterPanel.setVisibility(View.GONE);
                arrowImage.setImageResource(R.drawable.arrow_down_order);

                // While any filter is active the title is tinted with the theme colour.
                if (isFilterActive()) {
                    filterText.setTextColor(getResources().getColor(R.color.the_theme_color));
                } else {
                    filterText.setTextColor(getResources().getColor(R.color.textcolor));
                }

                reloadData();

                break;
            }

            case R.id.goodsitemll:  //选择商品
            {
                // Logs an analytics event, then opens the category picker with the add option off;
                // its result returns with request code 1.
                MobclickAgent.onEvent(mContext, "060302");
                Intent goodsitem = new Intent(this, CategoriesSelectActivity.class);
                goodsitem.putExtra("showAdd",false);
                startActivityForResult(goodsitem, 1);
                break;
            }

            case R.id.suppliernamell:  //选择供应商
            {
                // Logs an analytics event, then opens the supplier list; its result returns with
                // request code 2.
                MobclickAgent.onEvent(mContext, "060303");
                Intent in = new Intent(this, SupplierListActivity.class);
                in.putExtra("comefromgoodsinreturn",true);
                startActivityForResult(in, 2);
                break;
            }

            default:
                break;
        }
    }

    /*
        点击事件监听 END
     */


    private View.OnTouchListener hideKeyboardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the touched view still receives and handles the event.
            hideKeyboardAndClearSearch();
            return false;
        }
    };

    /**
     * 监听键盘高度的变化、主要是处理键盘回收后页面的问题
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        //当键盘弹出隐藏的时候会 调用此方法。
        @Override
        public void onGlobalLayout() {

            // Compares the visible window frame with the root view height and subtracts r.top.
            // E.g. root 1920, r.top 60, r.bottom 1120: 1920 - 1060 = 860, minus 60 = 800, above
            // the 150 px threshold, so the keyboard counts as open.
            final Rect r = new Rect();
            stockListLayout.getWindowVisibleDisplayFrame(r);

            final int screenHeight = stockListLayout.getRootView().getHeight();
            final int heightDifference = screenHeight - (r.bottom - r.top);

            // This branch runs on every layout pass while keyboardShown is true; only the pass
            // that detects the keyboard closing resets the filters and reloads.
            if (keyboardShown) {  //原来键盘是弹出状态

                // On close, focus is dropped only if the search box is empty; the filters are then
                // reset and the data reloaded, and the reload runs the search if text remains.
                if (heightDifference - r.top < 150) {
                    keyboardShown = false;

                    if (TextUtils.isEmpty(searchEdit.getText())) {
                        searchEdit.clearSearchFocus();
                    }

                    resetFilters();
                    reloadData();
                }

            } else { //原来键盘是回收状态

                // On open, the filter panel is closed and its arrow reset.
                if (heightDifference - r.top > 150) {
                    keyboardShown = true;
                    filterPanel.setVisibility(View.GONE);
                    arrowImage.setImageResource(R.drawable.arrow_down_order);
                }
            }
        }
    };


    private CompoundButton.OnCheckedChangeListener statusCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            // Only logs an analytics event; toggling does not reload, and the new status is read
            // at the next load.
            if (isChecked) {
                MobclickAgent.onEvent(mContext, "060301");

            }

        }
    };


    /*
        生命周期 START
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run before bindListeners and the first load, which use the view fields;
        // the first request starts at offset 0 and moves pageOffset to 20.
        setContentView(R.layout.activity_all_stock_list);

        initViews();
        bindListeners();
        initDependencies();

        showLoading5();

        // 加载盘点商品数据 默认加载第一页
        loadStocktakeData();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the keyboard and clears search focus when the activity leaves the foreground.
        hideKeyboardAndClearSearch();
    }
    /*
        生命周期 END
     */


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the filter panel is registered with this listener; touching it closes the panel and
        // consumes the event, while other ids return false.
        boolean handled = false;
        switch (view.getId()) {
            case R.id.allstockselect: {
                filterPanel.setVisibility(View.GONE);
                arrowImage.setImageResource(R.drawable.arrow_down_order);
                searchEdit.clearSearchFocus();
                handled = true;
                break;
            }

            default:
                break;
        }
        return handled;
    }

    /**
     * 初始化依赖
     */
    private void initDependencies() {
        // Must be set before any touch or pause event reaches hideKeyboardAndClearSearch.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
