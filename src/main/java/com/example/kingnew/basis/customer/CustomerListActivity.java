/*
 * Shows a paged, filterable customer list and serves as the view side of a customer-list
 * presenter. Searching, the filter panel, pull-to-refresh, scrolling to the bottom and returning
 * from other screens all funnel into loadCustomers. It reads the current widget state and asks the
 * presenter for a 20-row page at pageOffset. The presenter answers through showCustomerPage,
 * showCustomerAt, showError and related callbacks, which update the adapter, customer count and
 * money totals. onCreate must bind views, build the animators and create the presenter before the
 * first load runs.
 */
package com.example.kingnew.basis.customer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.contract.CustomerListView;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.myadapter.CustomerListAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.SmsReminderHelper;
import com.example.kingnew.present.PresenterCustomerList;
import com.example.kingnew.presenter.CustomerListPresenter;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.loadmore.ListStates;
import com.example.kingnew.util.loadmore.LoadMoreListener;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.text.TextHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.nongdashi.R;

import org.json.JSONException;
import org.json.JSONObject;

import ui.refresh.RefreshHeaderHandler;
import ui.refresh.RefreshHeaderLayout;

/**
 * 客户列表,客户管理界面
 */
@SuppressLint({"SetTextI18n", "InflateParams"})
public class CustomerListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener
        , CustomerListView, CustomerListAdapter.CustomerActionListener, CommonDialog.DialogCallback {
    // Mirrors the adapter's rows: replaced when pageOffset is 0, appended for later pages, and
    // reset to an empty list when the presenter returns null.
    private List<CustomerListBean> customerList;// 客户数据列表
    private PresenterCustomerList presenter;
    // Set only from the launching intent's "isFromSelect" string extra. It decides whether a newly
    // added customer is returned to the caller and hides the money totals.
    private boolean isFromSelect = false;// 是否从选择客户按钮跳转过来
    // Maintained only by globalLayoutListener. The clear listener reads it to avoid reloading
    // while the keyboard is still open.
    private boolean isKeyboardShown = false;// 键盘是否显示
    // Copied from each showCustomerPage response. It decides whether the add-scattered-customer
    // entry is offered.
    private boolean hasScatteredCustomer = false;//是否添加了零散客户
    // Offset of the last requested page, stepped by the page size of 20. Zero means the next
    // response replaces the list, and any other value means it appends.
    private int pageOffset = 0;//分页加载偏移量
    // Tracks whether the reminder panel is slid into view. Only the animators' end callbacks
    // change it, so it stays stale while an animation runs.
    private boolean isPanelShown = true;//催款按钮是否显示
    private CommonDialog scatteredDialog;
    /**
     * 屏幕高度获取监听
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            contentRootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = contentRootView.getRootView().getHeight();
            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            int statusBarHeight = r.top;
            // Whatever the visible frame does not cover counts as keyboard. Example: root height
            // 1920, r.top 60, r.bottom 1100 gives a visible height of 1040 and keypadHeight 880.
            int keypadHeight = screenHeight - (r.bottom - r.top);


            if (isKeyboardShown) {
                // Subtracting the status bar height leaves only the keyboard's share. When the
                // keyboard is closed, r.bottom 1920 with r.top 60 gives 60 - 60 = 0, below the 150
                // px threshold. The open case above gives 820, which is above it.
                if (keypadHeight - statusBarHeight < 150) {
                    isKeyboardShown = false;
                    //如果筛选弹框隐藏,则重新加载不带筛选的列表
                    if (shaixuanPop.getVisibility() != View.VISIBLE) {
                        resetFilters();
                        loadCustomers(true, true);
                    }
                }
            } else {
                if (keypadHeight - statusBarHeight > 150) {
                    isKeyboardShown = true;
                }
            }
        }
    };
    // Held as a positive number: showCustomerPage stores the negated total account, and
    // showCustomerAt adjusts it locally when a row is removed.
    private double balanceTotal = 0.0;// 余额总额
    // Total owed by the listed customers. It is set from the server total and reduced locally when
    // a stopped customer is removed.
    private double arrearsTotal = 0.0;// 欠款总金额
    // 筛选
    private String addressText;
    @Bind(R.id.totalbalance)
    TextView totalBalance;// 筛选-余额总额文本
    @Bind(R.id.totalarrears)
    TextView totalArrears;// 筛选-欠款总金额文本
    @Bind(R.id.doubleaccounttv)
    LinearLayout doubleAccountTV;// 筛选-既显示余额又显示欠款文本
    @Bind(R.id.singleaccounttv)
    TextView singleAccountTV;// 筛选-只显示余额或欠款文本
    @Bind(R.id.back_btn)
    Button backBtn; // 返回按钮
    @Bind(R.id.id_addcustomer)
    Button customeradd; // 添加客户
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt; // 搜索输入框
    @Bind(R.id.shaixuantext)
    TextView shaixuantext; // 筛选
    @Bind(R.id.khaccount)
    TextView khaccount;// 客户数量
    @Bind(R.id.goodsoutlistselect)
    LinearLayout goodsoutlistselect; // 筛选-大布局
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.list_rv)
    RecyclerView mRecyclerView;// 客户列表
    @Bind(R.id.customer_list_area)
    FrameLayout customerListArea; // 客户列表区域
    @Bind(R.id.customerlist_layout)
    LinearLayout customerListLayout; // 客户列表总大布局
    @Bind(R.id.showstop)
    ToggleButton showStopBtn; // 显示停用客户
    @Bind(R.id.showarrears)
    ToggleButton showArrearsBtn; // 显示欠款客户
    @Bind(R.id.showbalance)
    ToggleButton showBalanceBtn; // 显示有余额客户
    @Bind(R.id.btn_clean)
    Button btnClean; // 清空筛选内容
    @Bind(R.id.btn_confirm)
    Button btnConfirm; // 确定筛选按钮
    @Bind(R.id.shaixuanpop)
    LinearLayout shaixuanPop; // 筛选弹出页
    @Bind(R.id.address_keyword)
    EditText addressKeyword; // 地址检索输入框
    @Bind(R.id.empty_view)
    View emptyView;
    @Bind(R.id.scattered_customer)
    TextView scatteredCustomer;//添加零散客户
    @Bind(R.id.scattered_customer_divier)
    View scatteredCustomerDivier;
    @Bind(R.id.account_divier)
    View accountDivier;//欠款提示顶部分割线
    @Bind(R.id.reminders_btn)
    ImageView remindersBtn;//催款提醒按钮
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;//筛选箭头
    // Slides the reminder panel into place. This animator and hideAnimator are both checked in
    // onScrolled, so they must exist before the list can scroll.
    private ObjectAnimator showAnimator;//催款按钮动画
    private ObjectAnimator instantShowAnimator;
    private ObjectAnimator hideAnimator;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout ptrFrameLayout;
    private CustomerListAdapter adapter;
    @Bind(android.R.id.content)
    View contentRootView;//布局总根布局


    // Dropping search focus before leaving keeps focus state from carrying over to when the screen
    // is shown again.
    @Override
    protected void onPause() {
        // 清除搜索框的焦点
        searchEt.clearSearchFocus();
        super.onPause();

    }

    /**
     * OnTouch-触摸监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // One listener serves several views, told apart by id. The RecyclerView is also registered
        // here but falls through to the final false, leaving its scrolling untouched.
        switch (v.getId()) {
            case R.id.customerlist_layout: // 客户列表总大布局
            case R.id.customer_list_area: // 客户列表框布局
                // 清除搜索框的焦点
                searchEt.clearSearchFocus();
                // Returns false so the layouts still receive the touch after focus is cleared.
                return false;
            case R.id.shaixuanpop:
                // Consuming touches on the filter panel itself keeps them from reaching views
                // underneath it.
                return true;
            case R.id.empty_view:
                // Tapping the empty area around the filter panel closes the panel, and the touch
                // is consumed.
                this.toggleFilterPanel(View.INVISIBLE);
                return true;
        }
        return false;
    }


    /**
     * 控制筛选-大布局的显示/隐藏
     *
     * @param visibility 筛选-大布局显示/隐藏[View.VISIBLE:显示,View.INVISIBLE:隐藏]
     */
    private void toggleFilterPanel(int visibility) {
        // Any value other than VISIBLE hides the panel. Opening it also clears search focus so the
        // keyboard does not cover the filters.
        if (visibility == View.VISIBLE) {
            shaixuanPop.setVisibility(View.VISIBLE);
            ivArrow.setImageResource(R.drawable.ic_arrow_up);
            searchEt.clearSearchFocus();
        } else {
            shaixuanPop.setVisibility(View.INVISIBLE);
            ivArrow.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    /**
     * 获取客户信息列表
     *
     * @param restart           重新加载客户信息列表
     * @param showLoadingDialog 是否显示加载框
     */
    private void loadCustomers(boolean restart, boolean showLoadingDialog) {
        // A restart always begins at the first page. Otherwise the offset moves one page forward,
        // e.g. 0 to 20 for the second page. showError steps it back by 20 if that page fails.
        if (restart) {
            pageOffset = 0;
        } else {
            pageOffset += 20;
        }

        String keyword = searchEt.getText().toString();// 检索关键字
        // The stop toggle switches between the two statuses. Stopped customers are listed instead
        // of active ones, not as well as them.
        int status = (showStopBtn.isChecked() ? 2 : 1);// 状态-1:启用,2:停用
        int type = 0;// * 类型，0-全部（默认），-1余额客户，1欠款客户
        // Arrears is tested first, but onCheckedChanged keeps the arrears and balance toggles from
        // both being on, so at most one type filter applies.
        if (showArrearsBtn.isChecked()) {
            type = 1;
        } else if (showBalanceBtn.isChecked()) {
            type = -1;
        }
        String address = addressKeyword.getText().toString();

        // Pull-to-refresh and load-more pass false because they show their own progress
        // indicators.
        if (showLoadingDialog) {
            showLoading5();
        }
        // The page size of 20 must match the step used for pageOffset and the size test in
        // showCustomerPage. If they differ, pages overlap or the end of the list is detected
        // wrongly.
        presenter.onGetCustomerListByPage(keyword, status, type, address, pageOffset, 20);
    }

    /**
     * 初始化数据
     */
    private void initDependencies() {
        searchEt.setTextHint("\u8f93\u5165\u5ba2\u6237\u59d3\u540d\u3001\u62fc\u97f3\u3001\u7535\u8bdd");
        // 跳转到当前类的上一个类
        Intent intent = getIntent();
        // The extra is read as a string, so only the exact text "true" enables select mode. Any
        // other value leaves it false.
        if (intent.hasExtra("isFromSelect")) {// 判断上一个类是否为客户选择类
            String isFromSelectStr = intent.getStringExtra("isFromSelect");
            if (isFromSelectStr.equals("true")) {// 如果为客户选择类跳转而来
                isFromSelect = true;
            }

        }
        // The presenter is created here, after view binding. Every loadCustomers call depends on
        // it, so this must run before the first load in onCreate.
        presenter = new CustomerListPresenter(mContext);
        presenter.setView(this);
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        adapter = new CustomerListAdapter(mContext);
        adapter.setListener((CustomerListAdapter.CustomerActionListener) this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);

        RefreshHeaderLayout header1 = new RefreshHeaderLayout(this);
        ptrFrameLayout.setHeaderView(header1);
        ptrFrameLayout.addPtrUIHandler(new RefreshHeaderHandler(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is allowed only when the list is scrolled to its top. Otherwise the
                // gesture scrolls the list.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at the first page without the loading dialog. The pull header
                // stays until finishRefresh calls refreshComplete.
                loadCustomers(true, false);//Load the content
            }
        });

        mRecyclerView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);

                // The adapter's load state acts as the guard. While a page is in flight or the
                // last page has arrived, further scroll-to-bottom events are ignored.
                ListStates.LoadState state1 = adapter.getLoadState(mContext);
                if (state1 == ListStates.LoadState.TheEnd || state1 == ListStates.LoadState.Loading) {
                    return;//正在加载或者已经到头啦
                }
                // Marked Loading before the request. showError can then tell a failed next page
                // apart and roll pageOffset back.
                adapter.setLoadState(mContext, ListStates.LoadState.Loading);
                loadCustomers(false, false);//开始加载下一页数据,显示load更多
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            /**
             * @param recyclerView
             * @param dx           水平滚动的距离(像素)
             * @param dy           垂直滚动的距离(像素)
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Small scroll steps of 20 px or less are ignored, so slight movements do not
                // toggle the panel.
                boolean startToScroll = Math.abs(dy) > 20;
                boolean scrollUp = dy > 0;//上下滑动判断

                // Positive dy means the content moved up, i.e. the user is reading further down.
                // The panel returns on a downward scroll only if it is hidden and neither
                // animation is running.
                boolean shouldShowTitle = !scrollUp && !isPanelShown && !showAnimator.isRunning() && !hideAnimator.isRunning();
                // Hides the panel on an upward content scroll. Requiring both animators to be idle
                // keeps a show and a hide from overlapping, since isPanelShown only updates when
                // an animation ends.
                boolean shouldHideTitle = scrollUp && isPanelShown && !hideAnimator.isRunning() && !showAnimator.isRunning();

                if (startToScroll) {//滑动距离达到一定限制--显示或者隐藏催款按钮
                    if (shouldShowTitle) {
                        showAnimator.start();
                    } else if (shouldHideTitle) {
                        hideAnimator.start();
                    }
                }
            }
        });
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        backBtn.setOnClickListener(this);
        customeradd.setOnClickListener(this);
        goodsoutlistselect.setOnClickListener(this);
        customerListLayout.setOnTouchListener(this);
        mRecyclerView.setOnTouchListener(this);

        customerListArea.setOnTouchListener(this);
        shaixuanPop.setOnTouchListener(this);
        emptyView.setOnTouchListener(this);
        btnClean.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        showStopBtn.setOnCheckedChangeListener(this);
        showArrearsBtn.setOnCheckedChangeListener(this);
        showBalanceBtn.setOnCheckedChangeListener(this);
        scatteredCustomer.setOnClickListener(this);
        remindersBtn.setOnClickListener(this);

        // Only records an analytics event when the address field is touched. Returning false lets
        // the field still take focus and show the keyboard.
        addressKeyword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MobclickAgent.onEvent(mContext, "080105");
                return false;
            }
        });

        // Registered on the root content view so every layout pass, including resizing for the
        // keyboard, runs the keyboard check.
        contentRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        searchEt.setOnClearListener(clearListener);// 输入框清除内容监听
        searchEt.setOnFocusChangeListener(focusListener);// 输入框焦点变化监听
        searchEt.setOnEditorActionListener(editorActionListener);// 输入框键盘搜索事件监听


    }

    /**
     * 输入框清除内容监听
     */
    private ClearableEditText.OnClearListener clearListener = new ClearableEditText.OnClearListener() {

        @Override
        public void onClear() {
            // 如果键盘没有显示
            if (!isKeyboardShown) {
                // Clearing the search box while the keyboard is hidden reloads at once with reset
                // filters. With the keyboard open, the reload waits for globalLayoutListener to
                // see it close.
                resetFilters();
                loadCustomers(true, true);
            }
        }
    };
    /**
     * 输入框焦点变化监听
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Focusing the search box hides the filter panel, so the panel and keyboard never show
            // at the same time from this path.
            if (hasFocus) {
                toggleFilterPanel(View.INVISIBLE);
            }
        }
    };
    /**
     * 输入框键盘搜索事件监听
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Dropping focus closes the keyboard. globalLayoutListener then notices the keyboard
            // closing and performs the actual search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEt.clearSearchFocus();//触发搜索
            }
            // Returns false so the editor's default handling of the action still runs.
            return false;
        }
    };



    /**
     * 刷新账户总金额与欠款总金额显示
     */
    private void refreshAccountTotals() {

        String text = searchEt.getText().toString();

        // In select mode, or while a search keyword is present, both total labels are hidden
        // whatever the filters.
        boolean accountShouldBeHidden = isFromSelect || !TextUtils.isEmpty(text);

        if (accountShouldBeHidden) {//如果是选择客户，或者正在搜索--不显示余额和欠款
            singleAccountTV.setVisibility(View.GONE);
            doubleAccountTV.setVisibility(View.GONE);
        } else {
            // With a type filter on, only that filter's total is shown, and only if it is above
            // zero. Example: arrears filter with arrearsTotal 0 hides both labels.
            if (showBalanceBtn.isChecked()) {
                doubleAccountTV.setVisibility(View.GONE);

                if (balanceTotal > 0.0) {
                    singleAccountTV.setVisibility(View.VISIBLE);
                    singleAccountTV.setText("\u4f59\u989d\u603b\u91d1\u989d\uff1a" + TextHelper.formatTwoDecimals("" + balanceTotal) + "\u5143");
                } else {
                    singleAccountTV.setVisibility(View.GONE);
                }
            } else if (showArrearsBtn.isChecked()) {
                doubleAccountTV.setVisibility(View.GONE);

                if (arrearsTotal > 0.0) {
                    singleAccountTV.setText("\u6b20\u6b3e\u603b\u91d1\u989d\uff1a" + TextHelper.formatTwoDecimals("" + arrearsTotal) + "\u5143");
                    singleAccountTV.setVisibility(View.VISIBLE);
                } else {
                    singleAccountTV.setVisibility(View.GONE);
                }
            } else {
                // Without a type filter, both totals go in the two-part label only when both are
                // positive. Example: arrears 100 and balance 0 shows just the arrears text in the
                // single label.
                if (arrearsTotal > 0.0 && balanceTotal > 0.0) {
                    singleAccountTV.setVisibility(View.GONE);
                    doubleAccountTV.setVisibility(View.VISIBLE);
                    totalArrears.setText(TextHelper.formatTwoDecimals("" + arrearsTotal));// 欠款总金额
                    totalBalance.setText(TextHelper.formatTwoDecimals("" + balanceTotal));// 余额总额
                } else {
                    if (arrearsTotal > 0.0) {
                        singleAccountTV.setText("\u6b20\u6b3e\u603b\u91d1\u989d\uff1a" + TextHelper.formatTwoDecimals("" + arrearsTotal) + "\u5143");
                        singleAccountTV.setVisibility(View.VISIBLE);
                        doubleAccountTV.setVisibility(View.GONE);
                    } else {
                        if (balanceTotal > 0.0) {
                            singleAccountTV.setText("\u4f59\u989d\u603b\u91d1\u989d\uff1a" + TextHelper.formatTwoDecimals("" + balanceTotal) + "\u5143");
                            singleAccountTV.setVisibility(View.VISIBLE);
                            doubleAccountTV.setVisibility(View.GONE);
                        } else {
                            //余额和欠款都为零
                            singleAccountTV.setVisibility(View.GONE);
                            doubleAccountTV.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }


    }

    // Clears the toggles and the address keyword and restores the filter label's normal color, but
    // leaves the search text alone. Unchecking the toggles calls onCheckedChanged for each button
    // whose state changes.
    private void resetFilters() {

        addressText = "";
        showStopBtn.setChecked(false);
        showArrearsBtn.setChecked(false);
        showBalanceBtn.setChecked(false);
        addressKeyword.setText(addressText);
        shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));

    }

    // The entry is offered only while the server reports that no scattered customer exists yet. It
    // is refreshed only when a first page arrives.
    private void updateScatteredCustomerVisibility() {
        if (hasScatteredCustomer) {//已经添加过零散客户,零散客户按钮不再显示
            scatteredCustomer.setVisibility(View.GONE);
            scatteredCustomerDivier.setVisibility(View.GONE);

        } else {
            scatteredCustomer.setVisibility(View.VISIBLE);
            scatteredCustomerDivier.setVisibility(View.VISIBLE);
        }
    }

    // Shows the loading dialog before the request. The presenter's later callback to a show method
    // closes it through finishRefresh.
    private void addScatteredCustomer() {
        showLoading5();
        presenter.onAddNewScatteredCustomer();
    }

    private void showAddScatteredDialog() {

        // The dialog is created once and reused for later taps, with this activity as its callback
        // and tag 0.
        if (scatteredDialog == null) {
            scatteredDialog = CommonDialog.newInstance();
            scatteredDialog.setTitle("\u63d0\u793a");
            scatteredDialog.setContent("\u662f\u5426\u65b0\u589e\u96f6\u6563\u5ba2\u6237\uff1f");
            scatteredDialog.setBackCancelable(false);
            scatteredDialog.setCallbackWithTag(this, 0);
        }
        DialogUtil.showDialog(getSupportFragmentManager(), scatteredDialog, CommonDialog.TAG2);
    }

    private void finishRefresh() {
        hideLoading2();
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onConfirm(int which, int tag) {
        // Only which 0 starts adding the scattered customer. Any other value does nothing.
        if (which == 0) {
            addScatteredCustomer();
        }
    }

    @Override
    public void showCustomer(CustomerListBean customer) {
        finishRefresh();
        loadCustomers(true, true);
    }

    @Override
    public void onDetailClick(CustomerListBean bean, int position) {
        MobclickAgent.onEvent(mContext, "080201");
        // The customer's address, screen name and name go over as a JSON string. A JSONException
        // only prints a trace, and whatever was put before the failure is still sent.
        Intent intent2 = new Intent(mContext, CustomerGetGroupaccountListActivity.class);
        intent2.putExtra("customerId", bean.getCustomerId());
        intent2.putExtra("customeraccountval", bean.getAccount());
        intent2.putExtra("customername", bean.getCustomerName());
        JSONObject json = new JSONObject();
        try {
            json.put("address", bean.getAddress());
            json.put("screenName", bean.getScreenName());
            json.put("customerName", bean.getCustomerName());
            json.put("type", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent2.putExtra("customermes", json.toString());
        startActivityForResult(intent2, 2);
    }

    @Override
    public void showCustomerAt(CustomerListBean customerListBean, int status, int position) {
        finishRefresh();
        // The row's status changes in place before the remaining steps, so the
        // notifyDataSetChanged below redraws the row with its new state.
        customerListBean.setStatus(status);
        // Status 0 is handled as stopped. The row is removed locally only when stopped customers
        // are not being listed. With the stopped filter on, the row stays and just shows its new
        // status.
        if (status == 0) {//当前不在显示停用的,直接移除即可
            if (!showStopBtn.isChecked()) {//如果不显示停用状态
                // A non-negative account counts as arrears and a negative one as balance. Example:
                // balanceTotal 100 and account "-30.5" leaves balanceTotal at 69.5. An account of
                // "40" lowers arrearsTotal by 40.
                double account = Double.parseDouble(customerListBean.getAccount());

                adapter.removeItem(position);
                //客户数量减一
                String str = khaccount.getText().toString().replace("\u5ba2\u6237\u6570\u91cf\uff1a", "").replace("\u4e2a", "").trim();
                long customerNum = TextHelper.isDigitsOnly(str) ? Long.parseLong(str) - 1 : 0;
                customerNum = customerNum < 0 ? 0 : customerNum;
                khaccount.setText("\u5ba2\u6237\u6570\u91cf\uff1a" + customerNum + " \u4e2a");
                if (account >= 0) {
                    arrearsTotal -= account;
                } else {
                    balanceTotal += account;
                }
                //刷新欠款和余额
                refreshAccountTotals();
                // Only the no-data image is shown. The RecyclerView keeps its visibility, unlike
                // the first-page empty case in showCustomerPage.
                if (adapter.getDataCount() == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                }
            }
            ErrorMessageHelper.showToast(mContext, "\u5df2\u505c\u7528");
        } else {
            ErrorMessageHelper.showToast(mContext, "\u5df2\u542f\u7528");
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onEnableClick(final CustomerListAdapter.MyViewHolder viewHolder, final CustomerListBean bean, final int position) {

        // Status 1 means the customer is active, so this tap stops it, and that needs
        // confirmation. The swipe menu closes on confirm or cancel. Reactivating goes ahead
        // without a dialog.
        if (bean.getStatus() == 1) {//这个是停用的操作

            CommonDialog dialog = CommonDialog.newInstance();
            dialog.setTitle("\u63d0\u793a");
            dialog.setContent("\u505c\u7528\u7684\u5ba2\u6237\u5c06\u4e0d\u4f1a\u51fa\u73b0\u5728\u5f00\u5355\u65f6\u7684\u201c\u9009\u62e9\u5ba2\u6237\u201d\u9875\u9762\uff0c\u662f\u5426\u505c\u7528\u6b64\u5ba2\u6237\uff1f");
            dialog.setBackCancelable(false);
            dialog.setCallbackWithTag(new CommonDialog.DialogCallback() {
                @Override
                public void onConfirm(int which, int tag) {
                    //停用
                    showLoading5();
                    presenter.onModifyStatus(bean, position);
                    viewHolder.swipeMenuLayout.closeMenu();
                }

                @Override
                public void onCancel(int which, int tag) {
                    viewHolder.swipeMenuLayout.closeMenu();
                }
            }, 0);

            // mContext is cast to FragmentActivity to reach a fragment manager, so mContext must
            // be this activity or another FragmentActivity.
            DialogUtil.showDialog(((FragmentActivity) mContext).getSupportFragmentManager(), dialog, CommonDialog.TAG2);

        } else {//启用
            showLoading5();
            presenter.onModifyStatus(bean, position);
            viewHolder.swipeMenuLayout.closeMenu();
        }
    }

    @Override
    public void showCustomers(List<CustomerListBean> beanList) {

        finishRefresh();

        if (beanList != null) {
            // Replaces the list on the first page and appends on later ones. Unlike
            // showCustomerPage, it leaves the load state, empty view and totals unchanged.
            if (pageOffset == 0) {
                adapter.setData(beanList);
                customerList = beanList;
            } else {
                adapter.addData(beanList);
                customerList.addAll(beanList);
            }

        } else {
            customerList = new ArrayList<>();
        }

    }

    @Override
    public void showCustomerPage(boolean hasScatteredCustomer, long total, double totalAccount, double totalReceivable, List<CustomerListBean> beanList) {//显示客户列表,如果无数据则显示无数据图片

        finishRefresh();
        //更新零散客户标记
        this.hasScatteredCustomer = hasScatteredCustomer;

        //客户总数
        khaccount.setText("\u5ba2\u6237\u6570\u91cf\uff1a" + total + " \u4e2a");
        //账户总欠款|余额总额

        arrearsTotal = totalReceivable;
        // Negated so a balance held as a negative total account is stored positive. Example:
        // totalAccount -250 gives balanceTotal 250, which refreshAccountTotals shows only when
        // above zero.
        balanceTotal = -totalAccount;
        refreshAccountTotals();

        if (beanList != null) {
            if (pageOffset == 0) {
                adapter.setData(beanList);
                customerList = beanList;
                if (beanList.size() == 0) {//无数据
                    noDataIv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.INVISIBLE);
                } else {
                    noDataIv.setVisibility(View.INVISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                updateScatteredCustomerVisibility();
            } else {
                adapter.addData(beanList);
                customerList.addAll(beanList);
            }

            // A short page marks the end. Example: 45 customers arrive as 20, 20 and 5, and only
            // the third page sets TheEnd. An exact multiple of 20 needs one more request that
            // returns fewer rows.
            if (beanList.size() < 20) {
                adapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
            } else {
                adapter.setLoadState(mContext, ListStates.LoadState.Normal);
            }

        } else {//直接结束啦--同时数据是null,不需要清空
            // A null list always ends paging and resets customerList, but the adapter's rows stay.
            // On the first page the no-data image replaces the list.
            adapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
            customerList = new ArrayList<>();
            //没有数据
            if (pageOffset == 0) {//还在第一页数据--毫无数据
                noDataIv.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.INVISIBLE);
            } else {
                noDataIv.setVisibility(View.INVISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }

    }

    // 取消
    @Override
    public void onCancel(int which, int tag) {

    }

    @Override
    public void onItemClick(CustomerListBean bean) {

        MobclickAgent.onEvent(mContext, "080202");
        Intent intent = new Intent(mContext, CustomerMessageActivity.class);
        intent.putExtra("customerName", bean.getCustomerName());// 客户名字
        intent.putExtra("customerId", bean.getCustomerId());// 客户Id
        intent.putExtra("customeraccount", bean.getAccount());// 客户账户
        intent.putExtra("customermessage", JsonUtils.toJson(bean));
        intent.putExtra("accountText", ListViewUtil.getAccountText(bean.getAccount()));
        intent.putExtra("isScatteredCustomer", ListViewUtil.isScatteredCustomer(bean.getScreenName()));
        intent.putExtra("isEnabled", bean.getStatus());
        startActivityForResult(intent, 4);
    }

    @Override
    public void onAddAccountClick(CustomerListBean bean, int position) {
        MobclickAgent.onEvent(mContext, "080201");
        Intent intent = new Intent(mContext, CustomerReturnaccountAddActivity.class);
        intent.putExtra("customermes", JsonUtils.toJson(bean));
        startActivityForResult(intent, 3);
    }

    @Override
    public void showError(String msg) {
        finishRefresh();
        // Only a failed next-page request is still in the Loading state. Stepping pageOffset back
        // makes the next scroll retry the same offset. Example: 40 fails, returns to 20, and the
        // retry asks for 40 again.
        if (adapter.getLoadState(mContext) == ListStates.LoadState.Loading) {
            pageOffset -= 20;
            adapter.setLoadState(mContext, ListStates.LoadState.Normal);
        }

        ErrorMessageHelper.showToast(mContext, msg);
    }

    @Override
    public void showMessage(String msg) {
        finishRefresh();

        ErrorMessageHelper.showToast(mContext, msg);
    }

    @Override
    public void showWarning(String msg) {
        finishRefresh();
        ErrorMessageHelper.showToast(mContext, msg);

    }



    /**
     * 催款按钮随列表上下滑动显示/隐藏的动画
     */
    public void initShowOrHideAnimation(View view) {

        // The panel starts 250 px below its resting place and slides up over 250 ms. isPanelShown
        // flips only in the end callback.
        showAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{250.0F, 0.0F});
        showAnimator.setDuration(250);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isPanelShown = true;
            }
        });

        instantShowAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{250.0F, 0.0F});
        instantShowAnimator.setDuration(0);
        instantShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isPanelShown = true;
            }
        });

        // The reverse slide moves the panel 250 px down. onScrolled will not start either animator
        // while this one runs.
        hideAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, 250.0F});
        hideAnimator.setDuration(250);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isPanelShown = false;
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored. The request codes match the starts in onClick
        // (1), onDetailClick (2), onAddAccountClick (3) and onItemClick (4).
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 添加客户
                    // In select mode the new customer's details are passed straight back to the
                    // caller and this screen closes without reloading. With null data, select mode
                    // falls back to a reload.
                    if (isFromSelect && data != null) {//从选择页面调用过来的,把简要信息返回给开单界面
                        Intent it2 = new Intent();
                        it2.putExtra("storeUserName", data.getExtras().getString("storeUserName"));// 客户姓名
                        it2.putExtra("customerId", data.getExtras().getString("customerId"));// 客户Id
                        it2.putExtra("screenName", data.getExtras().getString("screenName"));// 客户姓名
                        it2.putExtra("accountval", data.getExtras().getString("accountval"));
                        it2.putExtra("customermessage", data.getExtras().getString("customermessage"));
                        setResult(RESULT_OK, it2);
                        finish();
                    } else {
                        loadCustomers(true, true);
                    }
                    break;
                case 2:// 客户流水

                    //可能某些数据改了--重新加载
                    loadCustomers(true, true);
                    break;
                case 3:// 收款
                    loadCustomers(true, true);
                    break;
                case 4:// 客户详情
                    loadCustomers(true, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 筛选中的复选框操作
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Toggles change only widget state here. Nothing reloads until the confirm button is
        // pressed.
        switch (buttonView.getId()) {
            case R.id.showbalance:
                showBalanceBtn.setChecked(isChecked);
                if (isChecked) {
                    MobclickAgent.onEvent(mContext, "080104");
                    // Balance and arrears exclude each other. Unchecking the other button calls
                    // this method again with isChecked false, which only sets it false again, so
                    // the calls do not loop.
                    if (showArrearsBtn.isChecked()) {
                        showArrearsBtn.setChecked(false);
                    }
                }
                break;
            case R.id.showstop:
                if (isChecked) {
                    MobclickAgent.onEvent(mContext, "080102");
                }
                showStopBtn.setChecked(isChecked);
                break;
            case R.id.showarrears:
                showArrearsBtn.setChecked(isChecked);
                if (isChecked) {
                    MobclickAgent.onEvent(mContext, "080103");
                    if (showBalanceBtn.isChecked()) {
                        showBalanceBtn.setChecked(false);
                    }
                }
                break;


            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:// 确定按钮

                // The filter label is highlighted when any toggle is on or the address keyword is
                // non-empty. The search box text is not considered.
                boolean filterChanged = showBalanceBtn.isChecked() || showStopBtn.isChecked() || showArrearsBtn.isChecked() || !TextUtils.isEmpty(addressKeyword.getText());
                if (filterChanged) {
                    shaixuantext.setTextColor(getResources().getColor(R.color.the_theme_color));
                } else {
                    shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));
                }

                toggleFilterPanel(View.INVISIBLE);
                loadCustomers(true, true);
                break;
            case R.id.back_btn: // 返回
                onBackPressed();

                break;
            case R.id.id_addcustomer:// 添加客户

                MobclickAgent.onEvent(mContext, "080101");
                Intent intent = new Intent(mContext, CustomerAddActivity.class);
                intent.putExtra("comeFromList", true);
                intent.putExtra("isFromSelect", isFromSelect);
                startActivityForResult(intent, 1);
                break;
            case R.id.scattered_customer://添加零散客户
                // The filter panel is closed first so the confirmation dialog is not shown on top
                // of it.
                if (shaixuanPop.getVisibility() == View.VISIBLE) {
                    toggleFilterPanel(View.INVISIBLE);
                }
                //点击显示提示框
                showAddScatteredDialog();
                break;
            case R.id.goodsoutlistselect:// 筛选
                if (shaixuanPop.getVisibility() == View.VISIBLE) {
                    toggleFilterPanel(View.INVISIBLE);
                } else {
                    toggleFilterPanel(View.VISIBLE);
                }


                break;
            case R.id.reminders_btn://催款提醒
                showLoading5();
                // The button stays disabled until the helper's callback, so repeated taps cannot
                // start overlapping reminder loads.
                remindersBtn.setEnabled(false);
                SmsReminderHelper.loadArrearsCustomers(mContext, new SmsReminderHelper.Callback2() {
                    @Override
                    public void onComplete() {
                        remindersBtn.setEnabled(true);
                        hideLoading2();
                    }
                });
                break;

            case R.id.btn_clean:// 清空按钮
                // Only resets the filter widgets. The list reloads when the confirm button is
                // pressed.
                resetFilters();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 主界面
        setContentView(R.layout.activity_customerlist);
        // Binding must come first, since every later step in this method uses the bound view
        // fields.
        ButterKnife.bind(this);
        // 初始化按钮监听事件
        bindListeners();
        // The animators move the button's parent, so any other views in that container slide along
        // with the button.
        initShowOrHideAnimation((View) remindersBtn.getParent()); // the button slides with its word
        // 获取数据
        initDependencies();
        initRecyclerView();
        // 加载数据
        showLoading5();// 打开加载框
        // Starts the first page load. The presenter answers through showCustomerPage, which closes
        // the loading dialog via finishRefresh.
        loadCustomers(true, true);

    }


}
