/*
 * Shows reported-loss records for the company and group in AppConfig as a list grouped under
 * sticky date headers, with text search, a filter for records of type "1" and pull-to-refresh.
 * Each resume or pull fetches the records over the network into jsonArray. buildGroupedItems then
 * turns that array, the search text and filterMode into date groups for the DetailAdapter, and in
 * the same pass fills jsonItems with one JSON string per kept record. Search edits, the search key
 * and the filter panel rebuild the groups from the stored array through refreshList without a new
 * request, and tapping a row opens the detail screen with that row's JSON.
 */
package com.example.kingnew.repertory.reportedloss;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.myadapter.DetailAdapter;
import com.example.kingnew.myadapter.ItemListWrapper;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.loadmore.ListStates;
import com.example.kingnew.util.text.SearchHelper;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报损列表界面
 */
public class GoodsfrmlossListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;

    private Button addButton;

    private FrameLayout contentLayout;
    private LinearLayout listLayout;
    private LinearLayout rootLayout;
    private ToggleButton filterToggle;
    private LinearLayout filterLayout;

    private Button selectButton;
    private PtrFrameLayout refreshLayout;

    /**
     * One JSON string per record kept by the last buildGroupedItems call, in the order its rows
     * were added. It is cleared at the start of each build and read by position when a row is
     * tapped.
     */
    private List<String> jsonItems = new ArrayList<>();

    private DetailAdapter adapter;

    private InputMethodManager inputMethodManager;
    private CustomSearchEditTextNew searchEditText;
    private ImageView emptyImage;
    private ImageView arrowImage;
    private LinearLayout filterToggleLayout;

    private TextView filterText;

    /**
     * Last parsed response. It stays null until the first fetch succeeds, and until then every
     * build yields an empty list.
     */
    private JSONArray jsonArray;

    /**
     * Holds the result of the build done right after a fetch, while filteredItems holds the result
     * of builds done locally after search or filter changes.
     */
    private ArrayList<ItemListWrapper> loadedItems;
    private ArrayList<ItemListWrapper> filteredItems;

    // 过滤方式: 0=包含已冲销; 1=仅未冲销
    private int filterMode = 1;
    // 是否有搜索词
    private int hasKeyword = 0;
    // 软键盘是否正在显示
    private boolean keyboardVisible = false;

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        searchEditText.clearSearchFocus();
        inputMethodManager.hideSoftInputFromWindow(
                searchEditText.getWindowToken(), 0);
    }

    /**
     * 刷新列表显示
     */
    private void refreshList() {
        // Recomputes hasKeyword from the field instead of reusing its last value, so the build
        // below always matches the text now shown.
        hasKeyword = TextUtils.isEmpty(searchEditText.getText()) ? 0 : 1;
        filteredItems = buildGroupedItems(filterMode, hasKeyword);
        // When nothing matches, only visibility changes: the adapter keeps its previous sections,
        // but the list is hidden behind the empty image.
        if (filteredItems.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.addSections(filteredItems);
        }
    }

    /**
     * 初始化UI视图
     */
    @SuppressLint("CutPasteId")
    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.goods_frm_loss_rv);
        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // 暂无数据显示
        emptyImage = (ImageView) findViewById(R.id.goodsfrmlosslistwushuju);
        addButton = (Button) findViewById(R.id.actionbar_add_frmloss);
        filterToggleLayout = (LinearLayout) findViewById(R.id.goodsoutlistselect);
        contentLayout = (FrameLayout) findViewById(R.id.frmloss_content_layout);
        listLayout = (LinearLayout) findViewById(R.id.frmloss_list_layout);
        rootLayout = (LinearLayout) findViewById(R.id.frmloss_list_layout);
        filterLayout = (LinearLayout) findViewById(R.id.shaixuantextll);
        filterText = (TextView) findViewById(R.id.shaixuantext);
        filterToggle = (ToggleButton) findViewById(R.id.btn_toggle);
        selectButton = (Button) findViewById(R.id.goodsoutselect);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        searchEditText = (CustomSearchEditTextNew) findViewById(R.id.search_et);
        searchEditText.setTextHint("请输入商品名称、拼音");
        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_layout);

        // 设置下拉刷新头部
        refreshLayout.setHeaderView(new ui.refresh.RefreshHeaderLayout(this));
        refreshLayout.addPtrUIHandler(new ui.refresh.RefreshHeaderHandler(this, refreshLayout));
    }

    /**
     * 初始化事件监听器
     */
    private void initListeners() {
        // Must run after initViews, since each line here dereferences a view field found there.
        addButton.setOnClickListener(this);
        filterToggleLayout.setOnClickListener(filterClickListener);
        searchEditText.addTextWatcher(searchTextWatcher);
        searchEditText.setOnEditorActionListener(searchActionListener);
        contentLayout.setOnTouchListener(hideKeyboardListener);
        listLayout.setOnTouchListener(hideKeyboardListener);
        recyclerView.setOnTouchListener(hideKeyboardListener);
        // The listener runs on every layout pass of the window, which is where keyboard show and
        // hide are detected.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        selectButton.setOnClickListener(toggleClickListener);
        filterLayout.setOnClickListener(this);

        refreshLayout.setOnTouchListener(hideKeyboardListener);
        refreshLayout.setPtrHandler(refreshHandler);
    }

    /**
     * 监测键盘是否显示或隐藏的监听器
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // r will be populated with the coordinates of your view that area still visible
            rootLayout.getWindowVisibleDisplayFrame(r);

            int rootHeight = rootLayout.getRootView().getHeight();
            int visibleTop = r.top;
            int visibleButtom = r.bottom;
            // keyboardHeight is the root height minus the visible frame height, so it also counts
            // the strip above r.top, and subtracting visibleTop below removes that strip. For
            // example, root 1920 with frame top 72 and bottom 1920 gives 72 − 72 = 0, so the
            // keyboard counts as hidden; with bottom 1100 it gives 892 − 72 = 820, above 150, so
            // it counts as shown.
            int keyboardHeight = rootHeight - (visibleButtom - visibleTop);

            // Only a crossing of the 150-pixel threshold flips keyboardVisible, so the filter
            // panel collapses once when the keyboard appears, not on every later layout pass. A
            // value of exactly 150 flips neither way.
            if (keyboardVisible) {
                if (keyboardHeight - visibleTop < 150) {
                    keyboardVisible = false;
                }
            } else {
                // 判断软键盘是否显示
                if (keyboardHeight - visibleTop > 150) {
                    keyboardVisible = true;
                    // 隐藏冲销类型筛选
                    filterLayout.setVisibility(View.GONE);
                    arrowImage.setImageResource(R.drawable.ic_arrow_down);
                }
            }
        }
    };

    /**
     * 隐藏软键盘的监听器
     */
    private View.OnTouchListener hideKeyboardListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 隐藏键盘
            hideKeyboard();
            // Returning false lets the touch go on to the view, so the list still scrolls and
            // receives taps after the keyboard is hidden.
            return false;
        }
    };

    private TextView.OnEditorActionListener searchActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search key is handled here. Returning false for other actions
            // leaves them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 隐藏键盘
                hideKeyboard();
                hasKeyword = TextUtils.isEmpty(searchEditText.getText()) ? 0 : 1;
                filteredItems = buildGroupedItems(filterMode, hasKeyword);
                // The filter is reset to mode 1 and the toggle unchecked before refreshList, which
                // builds the groups again with the reset mode and replaces filteredItems.
                filterMode = 1;
                // 显示未冲销
                filterToggle.setChecked(false);
                refreshList();
                return true;
            }
            return false;
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // This runs on every character change, so the list filters live. Each edit also drops
            // a chosen mode 0 back to mode 1 and closes the filter panel.
            filterMode = 1;
            // 显示未冲销
            filterToggle.setChecked(false);
            // 隐藏冲销类型筛选
            filterLayout.setVisibility(View.GONE);
            filterText.setTextColor(getResources().getColor(R.color.select_btn_color));
            arrowImage.setImageResource(R.drawable.ic_arrow_down);
            refreshList();
        }
    };

    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 切换冲销类型筛选的显示与隐藏
            if (filterLayout.getVisibility() == View.VISIBLE) {
                collapseFilter();
            } else {
                filterLayout.setVisibility(View.VISIBLE);
                arrowImage.setImageResource(R.drawable.ic_arrow_up);
                searchEditText.clearSearchFocus();
                hideKeyboard();
            }
        }
    };

    private View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads the toggle state, which the user may have flipped while the panel was open;
            // only this button turns that state into filterMode. Checked means mode 0, and it
            // colours the filter label with the theme colour.
            if (filterToggle.isChecked()) {
                filterText.setTextColor(getResources().getColor(R.color.the_theme_color));
            } else {
                filterText.setTextColor(getResources().getColor(R.color.select_btn_color));
            }

            if (filterToggle.isChecked()) {
                filterMode = 0;
            } else {
                filterMode = 1;
            }
            // 隐藏冲销类型筛选
            filterLayout.setVisibility(View.GONE);
            arrowImage.setImageResource(R.drawable.ic_arrow_down);
            // 刷新列表显示
            refreshList();
        }
    };

    /**
     * 列表行为代理
     */
    private ItemEvents.OnItemClickListener onItemClickListener = new ItemEvents.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object itemData) {
            Intent intent = new Intent(GoodsfrmlossListActivity.this,
                    GoodsfrmlossmesActivity.class);
            // Looks up the tapped row's record JSON in jsonItems by position and passes it to the
            // detail screen under the key goodsfrmlossmes.
            intent.putExtra("goodsfrmlossmes", jsonItems.get(position));
            startActivity(intent);
        }
    };

    /**
     * 初始化所需依赖
     */
    private void initDependencies() {
        // The adapter gets an empty section list before the first response arrives, so it has data
        // to show from the start.
        adapter = new DetailAdapter(mContext);
        // 设定组头
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        // 设置数据源
        adapter.addSections(new ArrayList<ItemListWrapper>());
        // 设置列表适配器
        recyclerView.setAdapter(adapter);
        // The header decoration is built from the adapter, so it draws each group's date header.
        recyclerView.addItemDecoration(headersDecoration);
        // 设置列表项行为代理
        adapter.setOnItemClickListener(onItemClickListener);
    }

    //初始化软键盘管理器
    private void initInputManager() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 隐藏冲销筛选项
     */
    private void collapseFilter() {
        // Restores the toggle from filterMode, so a toggle change made without pressing the select
        // button is discarded when the panel closes.
        if (filterMode == 0) {
            //显示已冲销
            filterToggle.setChecked(true);
        } else {
            //显示未冲销
            filterToggle.setChecked(false);
        }
        filterLayout.setVisibility(View.GONE);
        arrowImage.setImageResource(R.drawable.ic_arrow_down);
    }

    /**
     * 下拉刷新列表
     */
    private void onPullRefresh() {
        // Called both by the pull gesture and from onResume.
        requestFrmLossList();
    }

    /**
     * 发送网络请求, 获取列表数据
     */
    private void requestFrmLossList() {
        // The request is scoped by the companyId, groupId and viewOwn values held in AppConfig.
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("groupId", AppConfig.groupId);
        params.put("viewOwn", AppConfig.viewOwn);

        ApiClients.request("goodsfrmloss", "get-goods-frm-loss-by-group-company-new", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String errorMessage) {
                // The loading overlay and the pull header are both ended first, so neither stays
                // up after a failure.
                hideLoading2();
                refreshLayout.refreshComplete();

                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(errorMessage, mContext));
                // A failure shows the empty image even if rows from an earlier load were on
                // screen.
                emptyImage.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                // 设置加载状态为结束
                adapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
            }

            @Override
            public void onSuccess(String responseJsonBody) {
                hideLoading2();
                refreshLayout.refreshComplete();

                try {
                    // 验证错误码
                    ErrorCodeException.checkResponse(responseJsonBody, mContext);

                    // The body must be a JSON array at top level. Anything else raises
                    // JSONException, which is passed on to onError.
                    jsonArray = new JSONArray(responseJsonBody);
                    // Uses the current filterMode and the hasKeyword from the last build, so a
                    // refetch keeps the filter and search already applied.
                    loadedItems = buildGroupedItems(filterMode, hasKeyword);

                    if (loadedItems.size() == 0) {
                        emptyImage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyImage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    // 填充数据
                    adapter.addSections(loadedItems);

                    // 设置加载状态为结束
                    adapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                } catch (JSONException e) {
                    // Parse failures reuse the error path, so they get the same toast, empty image
                    // and finished load state.
                    onError(e.getMessage());
                } catch (ErrorCodeException e) {
                    ErrorMessageHelper.showToast(mContext, e.getMessage());
                }
            }
        });
    }

    /**
     * A record is kept when, if there is a keyword, its goodsName matches the search text, and, in
     * mode 1, its type is not "1". Mode 0 keeps every type but gives type "1" the yichexiao
     * picture. Records join the current group while their date key repeats, and a new key closes
     * that group. For example, keys A, A, B, A give three groups: A with two rows, B, then A
     * again, since only consecutive records merge.
     */
    private ArrayList<ItemListWrapper> buildGroupedItems(int filterMode, int hasKeyword) {
        // 初始化JSON对象, 分组列表
        ArrayList<ItemListWrapper> itemlist = new ArrayList<>();
        ItemListWrapper wrapper = new ItemListWrapper("");
        boolean isFirst = true;
        String tempDate = "";
        // Cleared here so that jsonItems lines up with the rows built in this call.
        jsonItems.clear();

        // 循环遍历JSON数据, 数据尚未加载时跳过
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Map<String, Object> itemData = new HashMap<>();

                if (hasKeyword == 1) {
                    // Records whose name fails the SearchHelper match against the raw search text
                    // are skipped entirely and add nothing to jsonItems.
                    if (SearchHelper.isMatch(jsonObject.get("goodsName").toString(), searchEditText.getText().toString())) {
                        if (filterMode == 0) {
                            if (jsonObject.get("type").toString().equals("1")) {
                                itemData.put("show_pic", R.drawable.yichexiao);
                            } else {
                                itemData.put("show_pic", R.drawable.kongbai);
                            }

                            // 获取日期时间
                            Date myDate = new Date(jsonObject.getLong("frmLossDate"));
                            String dateAll = TimeFormats.minuteFormat.format(myDate);
                            // The first ten characters of the formatted time become the group key,
                            // and characters 11 to 15 become the time shown on the row.
                            String dateHour = TimeFormats.minuteFormat.format(myDate).substring(11,16);
                            String date = dateAll.substring(0, 10);

                            itemData.put("orderDate",dateHour);
                            itemData.put("date", date);

                            // 获取商品名称
                            itemData.put("Name", jsonObject.get("goodsName"));
                            // 获取数量
                            if(jsonObject.get("accessoryUnit").equals("")){
                                // When accessoryUnit equals the empty string, the quantity is
                                // shown alone; otherwise primaryUnit follows it after a space. In
                                // both cases the quantity first goes through formatUpTo4Decimals.
                                itemData.put("totalAmount", "报损：" + TextHelper.formatUpTo4Decimals(jsonObject.get("quantity").toString()));
                            }else{
                                itemData.put("totalAmount", "报损：" + TextHelper.formatUpTo4Decimals(jsonObject.get("quantity").toString()) + " " + jsonObject.get("primaryUnit") );
                            }

                            // tempDate starts as an empty string and so can't equal a
                            // ten-character key, which sends the first kept record to the else
                            // branch.
                            if (tempDate.equals(date)) {
                                wrapper.addItem(itemData);
                            } else {
                                // isFirst keeps the empty starting wrapper out of the result.
                                // After that, each date change adds the finished group before
                                // starting the next one.
                                if (!isFirst) {
                                    // 添加上一组列表
                                    itemlist.add(wrapper);
                                }

                                // 重置分组基准
                                wrapper = new ItemListWrapper(date);
                                tempDate = date;
                                isFirst = false;
                                wrapper.addItem(itemData);
                            }

                            // 存放商品详细信息数据
                            jsonItems.add(jsonObject.toString());

                        } else {
                            // In mode 1, records whose type is "1" get no row, and every shown row
                            // uses the kongbai picture.
                            if (!jsonObject.get("type").toString().equals("1")) {
                                itemData.put("show_pic", R.drawable.kongbai);

                                // 获取日期时间
                                Date myDate = new Date(jsonObject.getLong("frmLossDate"));
                                String dateAll = TimeFormats.minuteFormat.format(myDate);
                                String date = dateAll.substring(0, 10);

                                String dateHour = TimeFormats.minuteFormat.format(myDate).substring(11,16);
                                itemData.put("orderDate",dateHour);
                                itemData.put("date", date);

                                // 获取商品名称
                                itemData.put("Name", jsonObject.get("goodsName"));
                                // 获取数量
                                if(jsonObject.get("accessoryUnit").equals("")){
                                    itemData.put("totalAmount", "报损：" + TextHelper.formatUpTo4Decimals(jsonObject.get("quantity").toString()));
                                }else{
                                    itemData.put("totalAmount", "报损：" + TextHelper.formatUpTo4Decimals(jsonObject.get("quantity").toString()) + " " + jsonObject.get("primaryUnit") );
                                }

                                if (tempDate.equals(date)) {
                                    wrapper.addItem(itemData);
                                } else {
                                    if (!isFirst) {
                                        // 添加上一组列表
                                        itemlist.add(wrapper);
                                    }

                                    // 重置分组基准
                                    wrapper = new ItemListWrapper(date);
                                    tempDate = date;
                                    isFirst = false;
                                    wrapper.addItem(itemData);
                                }

                                // 存放商品详细信息数据
                                jsonItems.add(jsonObject.toString());
                            }
                        }
                    }
                } else {
                    // Without a keyword, the same two filter branches run over every record.
                    if (filterMode == 0) {
                        if (jsonObject.get("type").toString().equals("1")) {
                            itemData.put("show_pic", R.drawable.yichexiao);
                        } else {
                            itemData.put("show_pic", R.drawable.kongbai);
                        }

                        // 获取日期时间
                        Date myDate = new Date(jsonObject.getLong("frmLossDate"));
                        String dateAll = TimeFormats.minuteFormat.format(myDate);
                        String date = dateAll.substring(0, 10);

                        String dateHour = TimeFormats.minuteFormat.format(myDate).substring(11,16);
                        itemData.put("orderDate",dateHour);
                        itemData.put("date", date);

                        // 获取商品名称
                        itemData.put("Name", jsonObject.get("goodsName"));
                        // 获取数量
                        if(jsonObject.get("accessoryUnit").equals("")){
                            itemData.put("totalAmount", "报损：" + TextHelper.formatUpTo4Decimals(jsonObject.get("quantity").toString()));
                        }else{
                            itemData.put("totalAmount", "报损：" + TextHelper.formatUpTo4Decimals(jsonObject.get("quantity").toString()) + " " + jsonObject.get("primaryUnit") );
                        }

                        if (tempDate.equals(date)) {
                            wrapper.addItem(itemData);
                        } else {
                            if (!isFirst) {
                                // 添加上一组列表
                                itemlist.add(wrapper);
                            }

                            // 重置分组基准
                            wrapper = new ItemListWrapper(date);
                            tempDate = date;
                            isFirst = false;
                            wrapper.addItem(itemData);
                        }

                        // 存放商品详细信息数据
                        jsonItems.add(jsonObject.toString());
                    } else {
                        if (!jsonObject.get("type").toString().equals("1")) {
                            itemData.put("show_pic", R.drawable.kongbai);

                            // 获取日期时间
                            Date myDate = new Date(jsonObject.getLong("frmLossDate"));
                            String dateAll = TimeFormats.minuteFormat.format(myDate);
                            String date = dateAll.substring(0, 10);

                            String dateHour = TimeFormats.minuteFormat.format(myDate).substring(11,16);
                            itemData.put("orderDate",dateHour);
                            itemData.put("date", date);

                            // 获取商品名称
                            itemData.put("Name", jsonObject.get("goodsName"));
                            // 获取数量
                            if(jsonObject.get("accessoryUnit").equals("")){
                                itemData.put("totalAmount", "报损：" + TextHelper.formatUpTo4Decimals(jsonObject.get("quantity").toString()));
                            }else{
                                itemData.put("totalAmount", "报损：" + TextHelper.formatUpTo4Decimals(jsonObject.get("quantity").toString()) + " " + jsonObject.get("primaryUnit") );
                            }

                            if (tempDate.equals(date)) {
                                wrapper.addItem(itemData);
                            } else {
                                if (!isFirst) {
                                    // 添加上一组列表
                                    itemlist.add(wrapper);
                                }

                                // 重置分组基准
                                wrapper = new ItemListWrapper(date);
                                tempDate = date;
                                isFirst = false;
                                wrapper.addItem(itemData);
                            }

                            // 存放商品详细信息数据
                            jsonItems.add(jsonObject.toString());
                        }
                    }
                }
            } catch (JSONException e) {
                // Every call that can throw here runs before the record is added to a group or to
                // jsonItems, so a record with a missing or mistyped field is skipped whole while
                // the rest still build.
                e.printStackTrace();
            }
        }

        // 将最后一组列表纳入
        if (wrapper.getCount() > 0) {
            itemlist.add(wrapper);
        }

        return itemlist;
    }

    /**
     * 下拉刷新的事件处理器
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Pulling is allowed only when the RecyclerView can't scroll further up, so a pull in
            // the middle of the list scrolls it instead of refreshing.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            onPullRefresh();
        }
    };

    public void btnback(View v){
        onBackPressed();
    }

    public void btnclear(View v){
        // Resets only the filter, to mode 1 with the panel closed, and rebuilds from the stored
        // array; the search text is left as it is.
        filterMode = 1;
        // 显示未冲销
        filterToggle.setChecked(false);
        // 隐藏冲销类型筛选
        filterLayout.setVisibility(View.GONE);
        arrowImage.setImageResource(R.drawable.ic_arrow_down);
        filterText.setTextColor(getResources().getColor(R.color.select_btn_color));
        // 刷新列表显示
        refreshList();
    }

    @Override
    public void onBackPressed() {
        // 隐藏键盘
        hideKeyboard();
        // The keyboard is hidden first, and then the activity finishes instead of using the
        // default back handling.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Records an analytics event, then opens goods selection with flag 1033 in the extra.
            case R.id.actionbar_add_frmloss: {
                // 统计点击事件
                com.umeng.analytics.MobclickAgent.onEvent(mContext, "060701");

                Intent intent = new Intent(this, GoodsitemSelectActivity.class);
                intent.putExtra("flag", 1033);
                startActivity(intent);
                break;
            }
            // Tapping the filter panel's own area closes it and restores the toggle from
            // filterMode.
            case R.id.shaixuantextll:
                collapseFilter();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsfrmlosslist);

        // Views are found first because the listeners and the adapter setup dereference them. The
        // input manager must exist before any touch reaches hideKeyboard, and no data is requested
        // until onResume.
        initViews();
        initListeners();
        initInputManager();
        initDependencies();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 显示等待动画并刷新列表
        showLoading5();
        // The list is refetched on every resume, which also reloads it when returning from the add
        // or detail screens.
        onPullRefresh();
    }
}
