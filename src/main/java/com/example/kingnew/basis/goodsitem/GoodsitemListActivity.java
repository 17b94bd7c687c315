/*
 * Shows the goods list with search, a pinned-only filter, pull-to-refresh, a server sync dialog
 * and a one-time guide animation. Each load runs through loadGoods: a background LoadingTask reads
 * the local database through DataManager. Only when that read is empty and the search text is
 * empty does it fetch from the server, store the result locally and read again. The UI step then
 * sets the count, the empty state and the adapter's load state. The fields isFirstPage,
 * startOffset, canRequestMore and errorMessage are shared by the background work and the UI
 * callbacks, so resetting isFirstPage before a load decides whether paging starts over.
 */
package com.example.kingnew.basis.goodsitem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.GoodsItemAdapter2;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.loadmore.ListStates;
import com.example.kingnew.util.loadmore.LoadMoreListener;
import com.example.kingnew.util.dialog.CommonDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.nongdashi.R;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.refresh.RefreshHeaderHandler;
import ui.refresh.RefreshHeaderLayout;

/**
 * 商品列表、搜索商品、同步商品
 */
public class GoodsitemListActivity extends BaseActivity {

    /**
     * 一些静态常量
     */

    private static final int InitAdvanceHorizontalSpace = 96;
    private static final int InitAdvanceVerticalSpace = 192;

    /**
     * Server paging offset. fetchGoodsFromServer resets it to 0 on a first page and adds pageSize
     * after every call, failed ones included.
     */
    private int startOffset = 0;
    /**
     * Page size sent to the server. A first page with fewer items than this marks the list as
     * ended.
     */
    private int pageSize = 2000;
    /**
     * True for a fresh load (resume, refresh, search or filter change). Load-more sets it to
     * false, so the next result is appended and its size is added to totalCount.
     */
    private boolean isFirstPage = true;
    private boolean hasMore = true;

    /**
     * Set by fetchGoodsFromServer on the background thread. The next onPostExecute reads it, shows
     * it as a toast, then clears it.
     */
    private String errorMessage;

    private GoodsItemAdapter2 adapter;

    private boolean keyboardShown = false;
    private InputMethodManager inputMethodManager;

    private List<GoodsItemBean> goodsItems;

    /**
     * The filter state the user last confirmed with the yes button. The toggle itself may differ
     * until setSelectPanelVisible copies this value back onto it.
     */
    private boolean filterChecked = false;
    /**
     * Starts true and is set to false only inside fetchGoodsFromServer. Load-more therefore ends
     * the list at once unless a server fetch has happened.
     */
    private boolean canRequestMore = true;
    /**
     * itemsLoaded is the size of the last load. totalCount is the number shown in the count text,
     * accumulated across non-first pages.
     */
    private int itemsLoaded = 0;
    private int totalCount = 0;

    private RecyclerView recyclerView;
    private LinearLayout rootLayout;
    private RelativeLayout noDataLayout;
    private ScrollView noDataScroll;
    private Button syncButton;
    private Button addButton;
    private TextView countText;
    private LinearLayout selectPanel;
    private ImageView arrowImage;
    private TextView filterText;
    private ToggleButton filterToggle;
    private Button cleanButton;
    private Button yesButton;
    private ImageView syncImage;
    private LinearLayout noGoodsContent;
    private LinearLayout guideLayout;
    private ImageView handImage;
    private LinearLayout outListSelect;
    private CustomSearchEditTextNew searchEdit;
    private PtrFrameLayout refreshLayout;
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;
    /**
     * One-element array so that the animator listeners can write the toolbar's visible state in
     * place. The scroll listener reads element 0.
     */
    private boolean[] toolbarVisible;

    /**
     * Flags are updated only when the animation ends, so a running animation leaves the old value
     * in place. That is why the scroll listener also checks isRunning on both animators.
     */
    private void setupAnimator(ObjectAnimator animator, boolean state, boolean[] flags) {
        animator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        flags[0] = state;
                    }
                });
    }

    /**
     * The filter state is read here on the calling thread, before the task runs, so the background
     * query uses the toggle as it was at call time.
     */
    private void loadGoods(String text, final boolean showProgress) {
        final boolean isChecked = filterToggle.isChecked();
        LoadingTask task = new LoadingTask(this) {
            private List<GoodsItemBean> loadedItems;

            protected String loadData(Object... params) {
                // 1、首先加载本地数据库数据
                loadedItems = DataManager.getInstance(mContext).queryGoods(isChecked, text);
                // The server fallback runs only on an unfiltered, empty-text query. A search with
                // no local match never reaches the server, so "no results" is not mistaken for an
                // empty store.
                if (CollectionUtils.isEmpty(loadedItems) && TextUtils.isEmpty(text)) {
                    // 2、必须重新从服务端同步数据，并且同步结束之后重新加载数据
                    // 拉取服务器商品数据
                    loadedItems = fetchGoodsFromServer();
                    // 在数据库中同步商品数据
                    if (!CollectionUtils.isEmpty(loadedItems))
                        DataManager.getInstance(mContext).syncGoods(loadedItems);
                    // 拉取完服务器数据后，再从本地加载，此时应该有数据
                    loadedItems = DataManager.getInstance(mContext).queryGoods(isChecked, text);
                }
                // Sorts by GoodsItemBean's natural ordering, so the list order comes from that
                // class's compareTo and not from the database query.
                Collections.sort(loadedItems);
                return null;
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return loadData(params);
            }

            @Override
            protected void onProgressUpdate(Object... values) {
                // The search watcher passes false, so typing reloads without LoadingTask's
                // progress handling. Refresh, filter and load-more pass true.
                if (showProgress)
                    super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                goodsItems = loadedItems;
                // The count is updated before the error check, so a failed load still shows the
                // size of whatever local data was returned.
                itemsLoaded = goodsItems.size();

                refreshLayout.refreshComplete();
                // 显示商品数量
                if (isFirstPage) {
                    countText.setText("商品数量：" + itemsLoaded + " 种");
                    totalCount = itemsLoaded;
                } else {
                    totalCount += itemsLoaded;
                    countText.setText("商品数量：" + totalCount + " 种");
                }
                showGuideAnimation();
                // 1、显示错误信息
                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessageHelper.showToast(GoodsitemListActivity.this, errorMessage);
                    errorMessage = null;
                    updateEmptyState(true);
                    return;
                }
                // 2、没有数据
                if (CollectionUtils.isEmpty(goodsItems)) {
                    // An empty first page switches to the no-data views. An empty later page keeps
                    // the current list and only marks its end.
                    if (isFirstPage) {
                        updateEmptyState(true);
                    } else {
                        updateEmptyState(false);
                        adapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                    }
                }
                // 3、有数据
                else {
                    updateEmptyState(false);
                    if (isFirstPage) {
                        adapter.setData(goodsItems);
                        hasMore = true;
                        // With pageSize 2000, a first page of 150 items is below the page size and
                        // gets TheEnd. A full 2000 leaves the state Normal so that scrolling can
                        // ask for more.
                        if (goodsItems.size() < pageSize) {
                            adapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                        } else {
                            adapter.setLoadState(mContext, ListStates.LoadState.Normal);
                        }
                    } else {
                        adapter.addData(goodsItems);
                        hasMore = false;
                    }
                    adapter.notifyDataSetChanged();
                    // Repeats the first-page load-state decision after notifyDataSetChanged. It
                    // applies only while startOffset is still below pageSize, that is, before any
                    // server page has advanced the offset.
                    if (isFirstPage && hasMore && startOffset < pageSize) {
                        if (goodsItems.size() < pageSize) {
                            adapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                        } else {
                            adapter.setLoadState(mContext, ListStates.LoadState.Normal);
                        }
                    }
                }
            }
        };
        task.execute();
    }

    /**
     * Touching the root or refresh area clears search focus, hides the keyboard and closes the
     * filter panel. Returning false lets the touch continue to the views below.
     */
    private ScrollView.OnTouchListener touchListener = new ScrollView.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            searchEdit.clearSearchFocus();
            if (keyboardShown) {
                hideKeyboard();
            }

            if (selectPanel.getVisibility() == View.VISIBLE) {
                setSelectPanelVisible(false);
            }
            return false;
        }
    };

    /**
     * Both branches mark the next result as a later page. If no server fetch has happened yet,
     * canRequestMore is still true and the list is closed with TheEnd instead of reloading.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View v) {
            super.onLoadMore(v);
            ListStates.LoadState state = adapter.getLoadState(mContext);
            if (state == ListStates.LoadState.TheEnd) {
                return;
            }
            if (state == ListStates.LoadState.Loading) {
                isFirstPage = false;
                if (canRequestMore) {
                    adapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                    return;
                }
                loadGoods(searchEdit.getText().toString(), true);
            } else {
                // Sets Loading before deciding, so a repeated trigger takes the first branch
                // instead.
                adapter.setLoadState(mContext, ListStates.LoadState.Loading);
                isFirstPage = false;
                if (canRequestMore) {
                    adapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                    return;
                }
                loadGoods(searchEdit.getText().toString(), true);
            }
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            searchEdit.clearSearchFocus();
            // Scrolls of fewer than 25 pixels are ignored so that small movements do not toggle
            // the bottom toolbar.
            if (Math.abs(dy) < 25) {
                return;
            }

            // A negative dy shows the toolbar and a positive dy hides it. An animator starts only
            // when the toolbar is in the opposite state and neither animation is running, so the
            // two never overlap.
            int toolbarAction = dy < 0 ? 1 : 2;

            boolean shouldShow = toolbarAction == 1 && !toolbarVisible[0] && !showAnimator.isRunning() && !hideAnimator.isRunning();
            boolean shouldHide = toolbarAction == 2 && toolbarVisible[0] && !hideAnimator.isRunning() && !showAnimator.isRunning();

            if (shouldShow) {
                showAnimator.start();
            } else if (shouldHide) {
                hideAnimator.start();
            }

        }
    };

    /**
     * 点击筛选面板时将其隐藏
     */
    private View.OnClickListener hideSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectPanel != null && selectPanel.getVisibility() == View.VISIBLE) {
                setSelectPanelVisible(false);
            }
        }
    };

    /**
     * 显示和隐藏选择面板
     */

    private View.OnClickListener selectToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectPanel.getVisibility() == View.VISIBLE) {
                setSelectPanelVisible(false);
            } else {
                setSelectPanelVisible(true);
            }
        }
    };

    /*
     * 用于导航的动画
     */
    private void showGuideAnimation() {
        // Runs only after at least one item is loaded and while the guide flag is set. The flag is
        // cleared and saved before the guide appears, so it shows at most once even if the screen
        // is left early.
        if (itemsLoaded >= 1 && AppConfig.isGuideGoods) {
            // Slides the hand image from 200 pixels short of the right screen edge to x = 20 over
            // 1500 ms, repeated up to 500 times.
            final ObjectAnimator guideAnimator = ObjectAnimator.ofFloat(handImage, "x", new float[]{AppConfig.screenWidth - 200, 20}).setDuration(1500);
            guideAnimator.setRepeatCount(500);
            guideAnimator.start();
            // 显示后立即将设置属性
            AppConfig.isGuideGoods = false;
            SharedPreferences.Editor editor = getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).edit();
            editor.putBoolean("isguidegoods", AppConfig.isGuideGoods);
            editor.apply();
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guideLayout.setVisibility(View.GONE);
                    // On dismissal the repeat count drops to 1 and the animation restarts, so the
                    // hand finishes a short final run instead of looping.
                    guideAnimator.setRepeatCount(1);
                    guideAnimator.start();
                }
            });
        }
    }

    /**
     * 添加商品的监听处理
     */
    private Button.OnClickListener addGoodsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(GoodsitemListActivity.this,
                    GoodsitemAddActivity.class);
            // Tells GoodsitemAddActivity that it was opened from this list.
            intent.putExtra("comeFromList", true);
            startActivity(intent);
        }
    };

    /**
     * 搜索框文字变化时重新加载商品
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any text change clears the confirmed filter first. setSelectPanelVisible then copies
            // that false back onto the toggle before the first-page reload.
            filterChecked = false;
            filterToggle.setChecked(false);
            setSelectPanelVisible(false);
            filterText.setTextColor(getResources().getColor(R.color.select_btn_color));
            goodsItems = new ArrayList<>();
            isFirstPage = true;
            loadGoods(searchEdit.getText().toString(), false);
        }
    };
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Keyboard detection: the root view height minus the visible frame height, minus the
            // status bar height (the frame's top). For example, a root of 1920 with a frame from
            // 72 to 1100 gives 892 - 72 = 820, which is over 150, so the keyboard counts as shown.
            // A frame from 72 to 1920 gives 0, so it counts as hidden.
            Rect r = new Rect();
            rootLayout.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootLayout.getRootView().getHeight();
            int statusBarHeight = r.top;
            int keyboardHeight = screenHeight - (r.bottom - r.top);
            // keyboardShown makes each change act once. Opening the keyboard closes the filter
            // panel, and closing it clears the search focus.
            if (keyboardShown) {
                if (keyboardHeight - statusBarHeight < 150) {
                    searchEdit.clearSearchFocus();
                    keyboardShown = false;
                }
            } else {
                if (keyboardHeight - statusBarHeight > 150) {
                    keyboardShown = true;
                    setSelectPanelVisible(false);
                }
            }
        }
    };

    private View.OnClickListener yesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onFilterToggled();
        }
    };

    /**
     * Commits the toggle's current state as the filter, updates the adapter's pin mode and reloads
     * from the first page with progress shown.
     */
    private void onFilterToggled() {
        filterChecked = filterToggle.isChecked();
        if (filterChecked) {
            filterText.setTextColor(getResources().getColor(R.color.the_theme_color));
        } else {
            filterText.setTextColor(getResources().getColor(R.color.select_btn_color));
        }
        setSelectPanelVisible(false);

        if (adapter != null) {
            adapter.setTopMode(filterToggle.isChecked());
        }

        isFirstPage = true;
        loadGoods(searchEdit.getText().toString(), true);
    }

    /**
     * 清除监听事件处理
     */
    private View.OnClickListener clearListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only unchecks the toggle. Nothing is committed or reloaded until yes is pressed, and
            // closing the panel without yes restores the toggle from filterChecked.
            filterToggle.setChecked(false);
            filterText.setTextColor(getResources().getColor(R.color.select_btn_color));
        }
    };

    /**
     * 同步商品数据
     */
    private View.OnClickListener syncListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reports an analytics event, then asks for confirmation. The sync runs only from the
            // dialog's confirm callback.
            MobclickAgent.onEvent(mContext, "081001");

            CommonDialog dialog = new CommonDialog();
            dialog.setContent(getString(R.string.sync_tip));
            dialog.setCancelText("取消");
            dialog.setOkText("去同步");
            dialog.setCallback(new CommonDialog.DialogCallback() {
                @Override
                public void onConfirm(int type, int id) {
                    syncGoodsFromServer();
                }

                @Override
                public void onCancel(int type, int id) {
                }
            });
            DialogUtil.showDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
        }
    };

    public void btnback(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before listeners are attached and before the adapter and animators,
        // which read filterToggle and syncImage's parent. The first data load comes from onResume,
        // not from here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsitemlist);

        ButterKnife.bind(this);

        bindViews();

        bindListeners();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        adapter = new GoodsItemAdapter2(this, recyclerView, filterToggle.isChecked(), noDataLayout);
        adapter.setOnTopListener(new GoodsItemAdapter2.OnTopListener() {
            @Override
            public void onTop(final GoodsItemBean item) {
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        if (item != null) {
                            long maxNum = DataManager.getInstance(mContext).getMaxTopNum();
                            if (item.getTopNum() == 0) {
                                item.setTopNum(maxNum + 1);
                            } else {
                                item.setTopNum(0L);
                            }
                            DataManager.getInstance(mContext).updateGoods(item);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        refreshGoods();
                    }
                }.execute();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(loadMoreListener);
        recyclerView.addOnScrollListener(scrollListener);

        initInputMethod();

        initAnimators();
    }

    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Pull-down is allowed only when whichever content is visible, the list or the no-data
            // scroll view, is already scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView.getVisibility() == View.VISIBLE ? recyclerView : noDataScroll, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            refreshGoods();
        }
    };

    @Override
    protected void onPause() {
        // Hides the keyboard before the activity leaves the foreground so that it does not stay
        // open over the next screen.
        hideKeyboard();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from the first page, so goods added or changed
        // elsewhere appear.
        refreshGoods();
    }

    private void bindViews() {
        recyclerView = (RecyclerView) this.findViewById(R.id.myrecylerview);
        rootLayout = (LinearLayout) findViewById(R.id.goositem_list_layout);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_ll);
        noDataScroll = (ScrollView) findViewById(R.id.no_data_sl);
        syncButton = (Button) findViewById(R.id.btn_goods_synchronize_when_no_goods);
        addButton = (Button) findViewById(R.id.id_addgoodsitem);
        countText = (TextView) findViewById(R.id.khaccount);
        selectPanel = (LinearLayout) findViewById(R.id.ll_select);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        filterText = (TextView) findViewById(R.id.shaixuantext);
        filterToggle = (ToggleButton) findViewById(R.id.goodItemToggleButton);
        cleanButton = (Button) findViewById(R.id.clean);
        yesButton = (Button) findViewById(R.id.yes);
        syncImage = (ImageView) findViewById(R.id.btn_sync_goods);
        noGoodsContent = (LinearLayout) findViewById(R.id.no_goods_layout_content);
        guideLayout = (LinearLayout) findViewById(R.id.yindao_id);
        handImage = (ImageView) findViewById(R.id.hand_iv);
        outListSelect = (LinearLayout) findViewById(R.id.goodsoutlistselect);
        searchEdit = (CustomSearchEditTextNew) findViewById(R.id.search_et);
        searchEdit.setTextHint("输入商品的名称、拼音、条码");

        refreshLayout = (PtrFrameLayout) findViewById(R.id.goodsitemlist_area);
        // Installs the custom pull-to-refresh header and its UI handler on the refresh frame.
        refreshLayout.setHeaderView(new RefreshHeaderLayout(this));
        refreshLayout.addPtrUIHandler(new RefreshHeaderHandler(this, refreshLayout));
    }

    private void bindListeners() {
        addButton.setOnClickListener(addGoodsListener);
        rootLayout.setOnTouchListener(touchListener);
        refreshLayout.setOnTouchListener(touchListener);
        outListSelect.setOnClickListener(selectToggleListener);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        selectPanel.setOnClickListener(hideSelectListener);
        cleanButton.setOnClickListener(clearListener);
        yesButton.setOnClickListener(yesListener);
        syncImage.setOnClickListener(syncListener);
        syncButton.setOnClickListener(syncListener);
        searchEdit.addTextWatcher(searchWatcher);

        // The refresh handler decides when a pull may start and reloads the first page when it
        // does.
        refreshLayout.setPtrHandler(refreshHandler);
    }

    private void initAnimators() {
        // The toolbar starts visible. The animators slide syncImage's parent container down 250
        // pixels to hide it and back to 0 to show it, each over 250 ms.
        toolbarVisible = new boolean[]{true};

        hideAnimator = ObjectAnimator.ofFloat((View) syncImage.getParent(), "translationY", 0, 250);
        hideAnimator.setDuration(250);
        setupAnimator(hideAnimator, false, toolbarVisible);
        showAnimator = ObjectAnimator.ofFloat((View) syncImage.getParent(), "translationY", 250, 0);
        showAnimator.setDuration(250);
        setupAnimator(showAnimator, true, toolbarVisible);
    }

    private void initInputMethod() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    // 与服务器进行交互
    private List<GoodsItemBean> fetchGoodsFromServer() {
        // Runs on a background thread. After any server call, canRequestMore stays false, which
        // lets load-more proceed.
        canRequestMore = false;
        List<GoodsItemBean> newGoods = new ArrayList<>();
        try {
            // 如果再次加载第一页的数据
            if (isFirstPage) {
                startOffset = 0;
            }
            JSONObject entity = new JSONObject();
            entity.put("groupId", AppConfig.groupId);
            entity.put("start", startOffset);
            // Request body: group id, offset, status 2 and page size. The offset is reset to 0
            // first when this is a first-page load.
            entity.put("status", 2);

            entity.put("pageSize", pageSize);

            Object result = AppConfig.apiClient.invoke("goodsitem",
                    "get-all-items-with-page", entity);
            JSONArray array = new JSONArray(result.toString());

            newGoods = new Gson().fromJson(array.toString(),
                    new TypeToken<List<GoodsItemBean>>() {
                    }.getType());
        } catch (Exception e) {
            // The generic request-failed text is replaced with a goods-specific one. The list
            // stays empty, so callers see an empty result alongside errorMessage.
            errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), this);
            if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMessage = "获取商品数据失败";
            }
        }
        // The offset advances even after a failure. For example, a first page sends start 0 and
        // leaves startOffset at 2000.
        startOffset = startOffset + pageSize;
        return newGoods;
    }

    private void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            // Counts all stored goods, with no filter and empty text, to tell "no goods at all"
            // from "nothing matches".
            AsyncTask task = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    List<GoodsItemBean> allGoods = DataManager.getInstance(mContext).queryGoods(false, "");
                    return allGoods.size();
                }

                @Override
                protected void onPostExecute(Object o) {
                    if (o != null) {
                        noDataScroll.setVisibility(View.VISIBLE);
                        // With no stored goods, the no-data layout gets top padding 192 and
                        // noGoodsContent is hidden. Otherwise it gets padding 96 and
                        // noGoodsContent is shown. Either way the list and sync icon are hidden.
                        boolean goodsEmpty = o.toString().equals("0");
                        int horizontalSpaceStyle = goodsEmpty ? View.GONE : View.VISIBLE;
                        int vertialSpaceStyle = goodsEmpty ? InitAdvanceVerticalSpace : InitAdvanceHorizontalSpace;
                        noDataLayout.setPadding(32, vertialSpaceStyle, 32, 32);
                        noGoodsContent.setVisibility(horizontalSpaceStyle);
                        noDataLayout.setVisibility(View.VISIBLE);
                        syncImage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            };
            task.execute();
        } else {
            // Non-empty state: hides both no-data views and shows the list and the sync icon
            // again.
            noDataScroll.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);

            syncImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void hideKeyboard() {
        // inputMethodManager is assigned in onCreate. The check covers calls that arrive before it
        // is set.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    private void setSelectPanelVisible(boolean visible) {
        if (visible) {
            selectPanel.setVisibility(View.VISIBLE);
            arrowImage.setImageResource(R.drawable.ic_arrow_up);
            hideKeyboard();
        } else {
            selectPanel.setVisibility(View.GONE);
            arrowImage.setImageResource(R.drawable.ic_arrow_down);
        }

        // Every open or close resets the toggle and text colour to the committed filterChecked
        // value, discarding changes made without pressing yes.
        filterToggle.setChecked(filterChecked);
        filterText.setTextColor(getResources().getColor(filterChecked ? R.color.the_theme_color : R.color.select_btn_color));
    }

    private void syncGoodsFromServer() {
        LoadingTask task = new LoadingTask(this) {
            int count = 0;

            protected String loadData(Object... params) {
                // Uses the same paging state as loads. If isFirstPage is false, the offset is not
                // reset and the request starts from the current startOffset.
                List<GoodsItemBean> allGoods = fetchGoodsFromServer();
                if (CollectionUtils.isEmpty(allGoods)) {
                    // An empty or failed fetch is replaced by an empty list, so syncGoods always
                    // receives a non-null list.
                    allGoods = new ArrayList<>();
                } else {
                    count = allGoods.size();
                }
                DataManager.getInstance(mContext).syncGoods(allGoods);
                return null;
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return loadData(params);
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // On success the list is reloaded from the first page. On failure only the error
                // is shown and cleared.
                if (TextUtils.isEmpty(errorMessage)) {
                    ErrorMessageHelper.showToast(mContext, "已同步全部商品");
                    refreshGoods();
                } else {
                    ErrorMessageHelper.showToast(mContext, errorMessage);
                    errorMessage = null;
                }
            }
        };
        task.execute();
    }

    private void refreshGoods() {
        // Resets to a fresh first page and reloads with the current search text and progress
        // shown.
        goodsItems = new ArrayList<>();
        isFirstPage = true;
        loadGoods(searchEdit.getText().toString(), true);
    }
}
