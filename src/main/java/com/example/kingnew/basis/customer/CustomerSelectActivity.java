/*
 * Lets the user pick one customer from a list, or pick several in SMS mode, and returns the choice
 * to the caller or passes it on to an order screen. Intent extras read during onCreate set the
 * mode. Outside SMS mode, each resume and each keystroke asks the presenter for page 0 with the
 * search keyword; scrolling requests further pages, and those pages arrive in showCustomerPage. In
 * SMS mode, showCustomers takes a full list, keeps the matching customers, then applyFilter
 * filters them by keyword, sorts them by pinyin and shows them with a letter index bar and
 * select-all. pageOffset, allCustomers, filteredCustomers and the adapter's selection are shared
 * across these callbacks. The flag extra decides where a chosen customer goes.
 */
package com.example.kingnew.basis.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.contract.CustomerListView;
import com.example.kingnew.goodsout.order.GoodsoutorderActivity;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.myadapter.CustomerSelectAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.QuickIndexBar;
import com.example.kingnew.present.PresenterCustomerList;
import com.example.kingnew.presenter.CustomerListPresenter;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.loadmore.ListStates;
import com.example.kingnew.util.loadmore.LoadMoreListener;
import com.example.kingnew.util.text.PinyinUtils;
import com.example.kingnew.util.text.SearchHelper;
import com.example.kingnew.util.text.TextHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.kingnew.nongdashi.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import ui.refresh.RefreshHeaderHandler;
import ui.refresh.RefreshHeaderLayout;

/**
 * 客户选择界面
 */

@SuppressLint({"SetTextI18n", "InflateParams"})
public class CustomerSelectActivity extends BaseActivity implements CustomerListView, CustomerSelectAdapter.OnCustomerSelectListener, View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    //scattered
    @Bind(R.id.scattered_ll)
    LinearLayout scatteredLl;
    //散客
    private CustomerListBean scatteredCustomer;
    @Bind(R.id.frame_content_ll)
    FrameLayout frameContentLl;
    @Bind(R.id.scattered_account_tv)
    TextView scatteredAccountTv;

    @Bind(R.id.customerlist_layout)
    LinearLayout customerlistLl;
    @Bind(R.id.quick_index_bar)
    QuickIndexBar quickIndexBar;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.id_btnback)
    Button backBtn;
    @Bind(R.id.actionbar_title)
    TextView mActionBarTitle;
    @Bind(R.id.customer_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_addcustomer)
    Button addcustomerBtn;
    @Bind(R.id.search_bar_ll)
    CustomSearchEditTextNew searchBarLl;
    @Bind(R.id.select_all_cb)
    CheckBox selectAllCb;
    @Bind(R.id.select_all_ll)
    RelativeLayout selectAllLl;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;

    // The adapter holds both the displayed rows and the SMS selection. Its checked count is
    // written into the confirm button label whenever the selection may have changed.
    private CustomerSelectAdapter customerAdapter;
    private LinearLayoutManager layoutManager;

    //mvp
    private PresenterCustomerList presenter;

    // Only matters when flag is 1011. If true, a picked customer is handed back with setResult and
    // the order screen is not opened.
    private boolean finishAfterChoose = false;
    // Read from the "flag" extra. The value 1011 sends a pick to GoodsoutorderActivity and turns
    // on analytics events; any other value returns the customer to the caller.
    private int flag = 0;
    // Stays true until setupQuickIndexBar first runs. This way the sticky header decoration and
    // the letter listener are attached only once, and later calls only refresh the letters.
    private boolean pendingQuickIndexInit = true;
    // Status-1 customers kept by showCustomers, without the scattered customer. filteredCustomers
    // is either this very list object (no keyword) or a new list of matches, so clearing or
    // sorting one can change the other.
    private List<CustomerListBean> allCustomers = new ArrayList<>();
    //filter customers via search word
    private List<CustomerListBean> filteredCustomers = new ArrayList<>();
    //客户搜索关键字
    private String searchKeyword = "";
    //是否是出库单过来的
    private boolean isFromOutList = false;
    //是否是发送信息过来的
    private boolean isFromSendSMS = false;
    //发送信息只显示有欠款的客户
    private boolean isOnlyReminders = false;
    //已选择的客户列表
    private List<CustomerSimpleBean> selectedCustomers;
    //请求客户列表
    private int pageOffset = 0;

    // Page length for paged requests. pageOffset moves by this amount: 0, then 20, then 40 on
    // load-more. It steps back to 20 if the third request fails.
    private int pageSize = 20;

    // The loading indicator is shown only on the first resume. Later resumes still reload, but
    // without it.
    private boolean firstResume = true;

    // Order matters here. Views must be bound before initDependencies attaches listeners to them,
    // and readIntentExtras must set isFromSendSMS and selectedCustomers before setupRecyclerView
    // hands them to the adapter. No data is requested here; onResume does that.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_select);
        ButterKnife.bind(this);

        initDependencies();
        readIntentExtras();

        setupRecyclerView();

    }

    // Touching the list containers or the index bar hides the keyboard (see onTouch). Clicks and
    // the select-all checkbox are routed to onClick and onCheckedChanged.
    private void initDependencies() {
        customerlistLl.setOnTouchListener(this);
        frameContentLl.setOnTouchListener(this);
        mRecyclerView.setOnTouchListener(this);
        quickIndexBar.setOnTouchListener(this);

        scatteredLl.setOnClickListener(this);
        addcustomerBtn.setOnClickListener(this);
        //全选
        selectAllLl.setOnClickListener(this);
        selectAllCb.setOnCheckedChangeListener(this);

        //client search
        searchBarLl.setOnClickListener(this);
        searchBarLl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchBarLl.hideKeyboard();
                }
                // Returning false lets the editor carry on with its default handling after the
                // keyboard is hidden.
                return false;
            }
        });

        searchBarLl.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing the box. In SMS mode the already loaded
                // list is filtered again locally. Otherwise the lists are reset and page 0 is
                // requested from the presenter with the new keyword.
                searchKeyword = s.toString();
                if (isFromSendSMS) {//请求所有的客户
                    applyFilter();
                } else {//请求当前页
                    loadCustomers(true);
                }
            }
        });
    }

    private void readIntentExtras() {
        searchBarLl.setTextHint("输入客户姓名、拼音、电话");
        //初始化数据
        Intent intent = getIntent();
        isFromOutList = intent.getBooleanExtra("isFromOutList", false);
        isFromSendSMS = intent.getBooleanExtra("isFromSendSMS", false);
        //发消息只显示欠款客户
        isOnlyReminders = intent.getBooleanExtra("isOnlyReminders", false);
        // From an outbound list, the add button is hidden. In SMS mode the same button instead
        // becomes the confirm button showing a count.
        if (isFromOutList) {//if comes from outList, not show add button
            addcustomerBtn.setVisibility(View.GONE);
        }
        //if from sms send
        if (isFromSendSMS) {
            mActionBarTitle.setText("选择收信人");
            //previous customer list
            if (intent.hasExtra("selectedSMSCustomerList")) {
                selectedCustomers = (List<CustomerSimpleBean>) intent.getSerializableExtra("selectedSMSCustomerList");
                if (selectedCustomers == null)
                    selectedCustomers = new ArrayList<>();
                // The label starts at zero. applyFilter, applySelectAll and onSelectionChanged
                // later rewrite it with the adapter's checked count.
                addcustomerBtn.setText("确定(0)");
            }
        }


        finishAfterChoose = intent.getBooleanExtra("finishAfterChoose", false);
        flag = intent.getIntExtra("flag", 0);

        //mvp
        presenter = new CustomerListPresenter(mContext);
        // The presenter is created here, so readIntentExtras must run before any loadCustomers
        // call, including the one in onResume.
        presenter.setView(this);
    }

    private void setupRecyclerView() {
        // The adapter gets the SMS flag and any earlier selection. Pull-to-refresh reloads from
        // page 0. Load-more is only wired outside SMS mode, because SMS mode loads its whole list
        // at once.
        customerAdapter = new CustomerSelectAdapter(mContext, isFromSendSMS);
        customerAdapter.setSelectedCustomers(selectedCustomers);
        customerAdapter.setOnCustomerSelectListener(this);
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(customerAdapter);
        //-----------refresh-----------
        ptrFrameLayout.setHeaderView(new RefreshHeaderLayout(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshHeaderHandler(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is only allowed when mRecyclerView is scrolled to its top. Pulling down
                // in the middle of the list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadCustomers(true);
            }
        });

        //分页加载更多
        if (!isFromSendSMS) {
            mRecyclerView.addOnScrollListener(new LoadMoreListener() {
                @Override
                public void onLoadMore(View view) {
                    super.onLoadMore(view);
                    ListStates.LoadState loadState = customerAdapter.getLoadState(mContext);
                    // Skips the request while one is in flight or after the last page. Setting
                    // Loading before calling loadCustomers stops repeated scroll events from
                    // advancing pageOffset more than once.
                    if (loadState == ListStates.LoadState.TheEnd || loadState == ListStates.LoadState.Loading)
                        return;
                    customerAdapter.setLoadState(mContext, ListStates.LoadState.Loading);
                    loadCustomers(false);
                }
            });
        }
    }

    /**
     * 按搜索关键字过滤并显示客户
     */
    private void applyFilter() {
        // The scattered row is shown only when a scattered customer was loaded, and then only if
        // there is no keyword or its name matches the keyword.
        if (scatteredCustomer != null) {//加载的散客
            if (!TextUtils.isEmpty(searchKeyword)) {
                if (SearchHelper.isMatch(scatteredCustomer.getCustomerName(), searchKeyword)) {
                    scatteredLl.setVisibility(View.VISIBLE);
                } else {
                    scatteredLl.setVisibility(View.GONE);
                }
            } else {
                scatteredLl.setVisibility(View.VISIBLE);
            }
        } else {
            scatteredLl.setVisibility(View.GONE);
        }
        //search to filter
        if (!TextUtils.isEmpty(searchKeyword)) {
            // Matches on name or screen name. A new list is built so allCustomers still holds
            // everyone for the next keyword.
            filteredCustomers = new ArrayList<>();
            for (CustomerListBean customer : allCustomers) {
                if (SearchHelper.isMatch(customer.getCustomerName(), searchKeyword) || SearchHelper.isMatch(customer.getScreenName(), searchKeyword)) {
                    filteredCustomers.add(customer);
                }
            }
        } else {
            // No keyword: this aliases allCustomers, so the sort below also reorders allCustomers
            // in place.
            filteredCustomers = allCustomers;
        }

        // The no-data image appears only when both the list and the scattered row are empty. The
        // select-all row is shown only in SMS mode.
        if (CollectionUtils.isEmpty(filteredCustomers) && scatteredLl.getVisibility() == View.GONE) {
            noDataIv.setVisibility(View.VISIBLE);
            selectAllLl.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            if (isFromSendSMS)
                selectAllLl.setVisibility(View.VISIBLE);
        }

        if (CollectionUtils.isEmpty(filteredCustomers)) {
            mRecyclerView.setVisibility(View.GONE);
            quickIndexBar.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            quickIndexBar.setVisibility(View.VISIBLE);
            //sort
            Collections.sort(filteredCustomers, new Comparator<CustomerListBean>() {
                @Override
                public int compare(CustomerListBean t0, CustomerListBean t1) {
                    int compare;
                    String customerNameSpell = t0.getCustomerNameSpell();
                    String customerNameSpell1 = t1.getCustomerNameSpell();
                    if (!TextUtils.isEmpty(customerNameSpell) && !TextUtils.isEmpty(customerNameSpell1)) {
                        //^[^a-zA-Z]$ 匹配单个非英文字母的字符

                        String regex = "^[^a-zA-Z]$";
                        Pattern pattern = Pattern.compile(regex);
                        // substring(0, 1) is safe here because both spellings were checked to be
                        // non-empty.
                        Matcher m0 = pattern.matcher(customerNameSpell.substring(0, 1));
                        Matcher m1 = pattern.matcher(customerNameSpell1.substring(0, 1));

                        boolean isStart0Engilish = m0.matches();
                        boolean isStart1Engilish = m1.matches();

                        //如果都不是英文，
                        if (isStart0Engilish && isStart1Engilish) {
                            compare = customerNameSpell.substring(0, 1).compareTo(customerNameSpell1.substring(0, 1));
                        } else if (!isStart0Engilish) {
                            if (isStart1Engilish) {
                                compare = -1;
                            } else {
                                compare = customerNameSpell.substring(0, 1).compareTo(customerNameSpell1.substring(0, 1));
                            }
                        } else {
                            compare = 1;
                        }

                    } else if (TextUtils.isEmpty(customerNameSpell) && TextUtils.isEmpty(customerNameSpell1)) {
                        compare = 0;
                    } else if (TextUtils.isEmpty(customerNameSpell) && !TextUtils.isEmpty(customerNameSpell1)) {
                        compare = 1;
                    } else {
                        compare = -1;
                    }
                    return compare;
                }
            });
            // The whole filtered list is shown at once, and TheEnd stops any load-more footer.
            customerAdapter.setData(filteredCustomers);
            customerAdapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
            addcustomerBtn.setText("确定(" + customerAdapter.getCheckedCount() + ")");
            // This only ever checks the box. Unchecking happens through onSelectionChanged or a
            // user tap.
            if (selectedCustomers.size() != 0 && customerAdapter.getCurrentSelectionCount() == filteredCustomers.size()) {
                selectAllCb.setChecked(true);
            }

            // Refreshes the index letters from the adapter's sections of the data just set.
            setupQuickIndexBar();
        }
    }

    /**
     * 设置右侧快速索引条
     */
    private void setupQuickIndexBar() {
        if (pendingQuickIndexInit) {
            //sticky header
            StickyRecyclerHeadersDecoration itemDecoration = new StickyRecyclerHeadersDecoration(customerAdapter);
            mRecyclerView.addItemDecoration(itemDecoration);
            quickIndexBar.setLetters(customerAdapter.getSections());
            quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
                @Override
                public void onLetterChanged(String letter) {
                    // The analytics event is sent only in flag 1011 mode.
                    if (flag == 1011) {
                        MobclickAgent.onEvent(mContext, "040603");
                    }
                    // Scans for the first item whose first letter equals the tapped letter. An
                    // empty spelling, or a first character that is not a letter, counts as "#". If
                    // nothing matches, the list does not move.
                    for (int i = 0; i < customerAdapter.getDataCount(); i++) {
                        CustomerListBean customer = customerAdapter.getItem(i);
                        String customerNameSpell = customer.getCustomerNameSpell();
                        String firstLetter = TextUtils.isEmpty(customerNameSpell) ? "#" : customerAdapter.getItem(i).getCustomerNameSpell().substring(0, 1);
                        String regex = "^[^a-zA-Z]";
                        Pattern pattern = Pattern.compile(regex);
                        Matcher m = pattern.matcher(firstLetter);
                        if (m.matches())
                            firstLetter = "#";
                        if (letter.equals(firstLetter)) {
                            // The position comes from the adapter for that item's actual first
                            // character, or '#' when the spelling is empty. -1 means the adapter
                            // has no position for it, so nothing scrolls.
                            int pos = customerAdapter.getPositionForSection(TextUtils.isEmpty(customerNameSpell) ? '#' : customerNameSpell.charAt(0));
                            if (pos != -1) {
                                layoutManager.scrollToPositionWithOffset(pos, 0);
                            }
                            // Stops at the first match so the list scrolls to the start of that
                            // letter's group.
                            break;
                        }
                    }
                }

                @Override
                public void onLetterReleased() {

                }
            });
            pendingQuickIndexInit = false;
        } else {
            quickIndexBar.setLetters(customerAdapter.getSections());
        }
    }

    // Called by each presenter result callback. It stops both the loading indicator and the
    // pull-to-refresh header, whichever of the two started the load.
    private void finishLoading() {
        hideLoading2();
        //refresh
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void showCustomer(CustomerListBean customer) {

    }

    @Override
    public void showCustomerAt(CustomerListBean customerListBean, int validCount, int totalCount) {
    }

    /**
     * load customer list
     */
    private void loadCustomers(boolean isReset) {// request list
        // Outside SMS mode, the index bar is hidden. A reset clears both lists and sets pageOffset
        // to 0; otherwise pageOffset grows by pageSize. Then a page is requested with the current
        // keyword. In SMS mode, isReset is ignored and the full list is requested.
        if (!isFromSendSMS) {//发送短信之外不显示右侧字母表
            quickIndexBar.setVisibility(View.GONE);
            if (isReset) {
                // Both lists are cleared, because filteredCustomers may be the same object as
                // allCustomers or a separate one.
                filteredCustomers.clear();
                allCustomers.clear();
                pageOffset = 0;
            } else
                pageOffset += pageSize;

            presenter.onGetCustomerListByPage(this.searchKeyword, 1, 0, "", pageOffset, pageSize);
        } else {
            quickIndexBar.setVisibility(View.VISIBLE);
            presenter.onGetCustomerList();
        }
    }

    /**
     * 全选
     */
    private void applySelectAll(boolean isChecked) {

        // Unchecking clears the selection only when every visible customer is selected. When
        // onSelectionChanged unchecks the box after a single deselect, the count is below the list
        // size, so the other selections survive.
        if (!isChecked) {
            if (customerAdapter.getCurrentSelectionCount() == filteredCustomers.size()) {
                customerAdapter.clearCurrentSelection();
            }
        } else {
            if (customerAdapter.getCurrentSelectionCount() < filteredCustomers.size()) {
                // selectedCustomers is rebuilt from filteredCustomers alone and then handed to the
                // adapter.
                selectedCustomers = new ArrayList<>();
                for (CustomerListBean customerListBean : filteredCustomers) {
                    CustomerSimpleBean customerSimpleBean = new CustomerSimpleBean(customerListBean.getCustomerName(), customerListBean.getCustomerId(), customerListBean.getAccount(), customerListBean.getScreenName());

                    // contains relies on CustomerSimpleBean.equals to skip duplicates.
                    if (!selectedCustomers.contains(customerSimpleBean)) {
                        selectedCustomers.add(customerSimpleBean);
                    }
                }

                customerAdapter.setSelectedCustomers(selectedCustomers);
                customerAdapter.notifyDataSetChanged();
            }
        }
        addcustomerBtn.setText("确定(" + customerAdapter.getCheckedCount() + ")");
    }

    @Override
    public void onSelectionChanged(boolean hasSelectedAll) {
        // The adapter calls this. The box is checked only when the adapter reports all selected
        // and its count equals the visible list. Otherwise the box is unchecked, which calls
        // applySelectAll(false).
        if (hasSelectedAll) {
            if (customerAdapter.getCurrentSelectionCount() == filteredCustomers.size())
                selectAllCb.setChecked(true);
        } else {
            selectAllCb.setChecked(false);
        }

        addcustomerBtn.setText("确定(" + customerAdapter.getCheckedCount() + ")");
    }

    @Override
    public void showCustomers(List<CustomerListBean> customers) {
        // Resets the scattered customer and both lists, then keeps only non-null customers with
        // status 1. Each kept customer gets a pinyin spelling, which the sort and the index bar
        // rely on.
        finishLoading();
        scatteredCustomer = null;
        allCustomers.clear();
        filteredCustomers.clear();

        if (!CollectionUtils.isEmpty(customers)) {
            for (final CustomerListBean s : customers) {
                if (s != null) {
                    //只显示status为1的客户
                    if (s.getStatus() == 1) {
                        //获取每个客户的拼音
                        s.setCustomerNameSpell(PinyinUtils.toPinyin(s.getCustomerName()));
                        // The scattered customer is stored separately, and only outside SMS mode.
                        // In SMS mode with isOnlyReminders, only customers whose account is above
                        // 0 are kept.
                        if (ListViewUtil.isScatteredCustomer(s.getScreenName())) {
                            if (!isFromSendSMS)
                                scatteredCustomer = s;
                        } else {
                            //if is from SMS send
                            if (isFromSendSMS) {
                                if (isOnlyReminders) {
                                    //customers must be in debts filter
                                    if (Double.parseDouble(s.getAccount()) > 0)
                                        allCustomers.add(s);
                                } else
                                    allCustomers.add(s);
                            } else {
                                allCustomers.add(s);
                            }
                        }
                    }
                }
            }
        }

        if (scatteredCustomer != null) {//有散客，才显示
            // A positive account is shown as debt in the theme color. Zero or negative is shown as
            // balance with the sign flipped: an account of "-35.5" shows a balance of 35.5,
            // formatted to two decimals.
            double accountVal = TextHelper.parseDoubleSafe(scatteredCustomer.getAccount());
            if (accountVal > 0) {
                scatteredAccountTv.setText("欠款：" + TextHelper.formatTwoDecimals(accountVal + "") + " 元");
                scatteredAccountTv.setTextColor(getResources().getColor(R.color.the_theme_color));
            } else {
                scatteredAccountTv.setText("余额：" + TextHelper.formatTwoDecimals((-accountVal) + "") + " 元");
                scatteredAccountTv.setTextColor(getResources().getColor(R.color.list_text_normal_color));
            }
        }

        // Hands the rebuilt lists to applyFilter, which applies the current keyword and updates
        // the display.
        applyFilter();
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showCustomerPage(boolean hasSaleInvoice, long totalCustomerCount, double totalAccount, double totalBalance, List<CustomerListBean> customerList) {
        // pageOffset tells a first page apart from a load-more page. An empty first page shows the
        // no-data image; an empty later page marks the end. A non-empty first page replaces the
        // adapter data, and later pages are appended.
        finishLoading();
        //if the customer list is empty
        if (CollectionUtils.isEmpty(customerList)) {
            if (pageOffset == 0) {
                noDataIv.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else
                customerAdapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
        } else {
            //刷新
            if (pageOffset == 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                noDataIv.setVisibility(View.GONE);
                customerAdapter.setData(customerList);
            } else {
                customerAdapter.addData(customerList);
            }
            // Any page of 1 to pageSize items leaves loading Normal. A short page of 7 items still
            // allows one more scroll request; that request returns empty and sets TheEnd.
            if (customerList.size() > 0 && customerList.size() <= pageSize)
                customerAdapter.setLoadState(mContext, ListStates.LoadState.Normal);
            else
                customerAdapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
        }
    }

    @Override
    public void showError(String errorCode) {
        //刷新
        finishLoading();
        // When a load-more request fails, pageOffset is rolled back so the next scroll retries the
        // same offset. A failure of the first page changes nothing here.
        if (!isFromSendSMS && pageOffset > 0) {
            pageOffset -= pageSize;
            customerAdapter.setLoadState(mContext, ListStates.LoadState.Normal);
        }
    }

    @Override
    public void onCustomerClick(CustomerListBean customer) {
        Intent intent;
        // Also reached from the scattered row with scatteredCustomer. For flag 1011, the customer
        // fields and the passed-through "goods" extra are packed into a copyOrder JSON for
        // GoodsoutorderActivity. Any other flag gets a plain result intent with the customer
        // fields as extras.
        int flagType = flag;

        switch (flagType) {
            case 1011:
                intent = new Intent(mContext, GoodsoutorderActivity.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("storeUserName", customer.getCustomerName());
                    jsonObject.put("customerName", customer.getCustomerName());
                    jsonObject.put("customerId", customer.getCustomerId());
                    jsonObject.put("screenName", customer.getScreenName());
                    jsonObject.put("accountval", customer.getAccount());
                    jsonObject.put("goodsOutAccount", customer.getAccount());
                    jsonObject.put("address", customer.getAddress());
                    jsonObject.put("customermessage", JsonUtils.toJson(customer));
                    jsonObject.put("goods", getIntent().getStringExtra("goods"));
                } catch (JSONException e) {
                    // The exception is only printed. The intent still carries whatever JSON was
                    // built before the failure.
                    e.printStackTrace();
                }
                if (getIntent().hasExtra("selectedList")) {
                    intent.putExtra("selectedList", getIntent().getSerializableExtra("selectedList"));
                }
                intent.putExtra("copyOrder", jsonObject.toString());
                intent.putExtra("isCopy", false);
                break;
            default:
                intent = new Intent();
                intent.putExtra("storeUserName", customer.getCustomerName());
                intent.putExtra("customerId", customer.getCustomerId());
                intent.putExtra("screenName", customer.getScreenName());
                intent.putExtra("accountval", customer.getAccount());
                intent.putExtra("customermessage", JsonUtils.toJson(customer));
                break;
        }


        switch (flagType) {
            //看这个界面过来的标志来进行返回后再跳转
            case 1011:
                // If not finishing with a result, the order screen is started. Every unfinished
                // activity in DaggerApplication.sActivities is finished, the set is replaced with
                // an empty one, and then this screen closes.
                if (finishAfterChoose) {
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(intent);
                    if (DaggerApplication.sActivities != null && DaggerApplication.sActivities.size() > 0) {
                        for (Activity sActivity : DaggerApplication.sActivities) {
                            if (sActivity != null && !sActivity.isFinishing()) {
                                sActivity.finish();
                            }
                        }
                        DaggerApplication.sActivities = new HashSet<>();
                    }
                    finish();
                }
                break;
            default:
                setResult(RESULT_OK, intent);
                // onBackPressed here hides the keyboard and then finishes, so the result set just
                // above is delivered.
                onBackPressed();
                break;
        }
    }

    @Override
    public void showMessage(String errorMessage) {

    }

    @Override
    public void showWarning(String msg) {
    }

    public void btnback(View v) {
        // Behaves the same as the system back key.
        onBackPressed();
    }

    @Override
    public Context getActivityContext() {
        return mContext;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 (the add-customer screen opened from onClick) with RESULT_OK and
        // flag 1011 is handled here. The order payload is built from the new customer's returned
        // extras. For other flags, the reload in onResume shows the new customer.
        if (data == null)
            return;
        if (requestCode == 1 && resultCode == RESULT_OK) {//新建客户返回时
            switch (flag) {
                case 1011:
                    Intent intent = new Intent(mContext, GoodsoutorderActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("storeUserName", data.getExtras().getString("storeUserName"));
                        jsonObject.put("customerName", data.getExtras().getString("storeUserName"));
                        jsonObject.put("customerId", data.getExtras().getString("customerId"));
                        jsonObject.put("screenName", data.getExtras().getString("screenName"));
                        jsonObject.put("accountval", data.getExtras().getString("accountval"));
                        jsonObject.put("goodsOutAccount", data.getExtras().getString("accountval"));
                        jsonObject.put("address", data.getExtras().getString("address"));
                        jsonObject.put("customermessage", data.getExtras().getString("customermessage"));
                        jsonObject.put("goods", getIntent().getStringExtra("goods"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("copyOrder", jsonObject.toString());
                    intent.putExtra("isCopy", false);

                    if (getIntent().hasExtra("selectedList")) {
                        intent.putExtra("selectedList", getIntent().getSerializableExtra("selectedList"));
                    }

                    startActivity(intent);
                    if (DaggerApplication.sActivities != null && DaggerApplication.sActivities.size() > 0) {
                        for (Activity sActivity : DaggerApplication.sActivities) {
                            if (sActivity != null && !sActivity.isFinishing()) {
                                sActivity.finish();
                            }
                        }
                        DaggerApplication.sActivities = new HashSet<>();
                    }
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first so it does not stay open over the previous screen.
        searchBarLl.hideKeyboard();
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //change the global check state
        applySelectAll(isChecked);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            showLoading5();
        }
        // Reloads from page 0 on every resume, including the return from CustomerAddActivity.
        loadCustomers(true);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.id_addcustomer:
                if (flag == 1011) {
                    MobclickAgent.onEvent(mContext, "040601");
                }

                // In SMS mode this button confirms, returning the checked customers as a
                // Serializable list; at least one is required. Otherwise it opens
                // CustomerAddActivity with request code 1, which onActivityResult handles.
                if (isFromSendSMS) {//仅返回已选择的客户
                    selectedCustomers = customerAdapter.getCheckedBeans();
                    if (!CollectionUtils.isEmpty(selectedCustomers)) {
                        intent = new Intent();
                        intent.putExtra("selectedSMSCustomerList", (Serializable) selectedCustomers);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ErrorMessageHelper.showToast(mContext, "请选择收信人");
                    }
                } else {
                    intent = new Intent(this, CustomerAddActivity.class);
                    intent.putExtra("comeFromList", true);
                    intent.putExtra("isFromSelect", true);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.search_bar_ll:
                if (flag == 1011) {
                    MobclickAgent.onEvent(mContext, "040602");
                }
                break;
            case R.id.select_all_ll:
                // Toggling the checkbox reaches applySelectAll through onCheckedChanged.
                selectAllCb.setChecked(!selectAllCb.isChecked());
                break;
            case R.id.scattered_ll:
                if (flag == 1011) {
                    MobclickAgent.onEvent(mContext, "040604");
                }
                // The row is only visible when scatteredCustomer was loaded (see applyFilter).
                onCustomerClick(scatteredCustomer);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.customerlist_layout:
            case R.id.frame_content_ll:
            case R.id.customer_rv:
            case R.id.quick_index_bar:
                searchBarLl.hideKeyboard();
                break;
            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so scrolling, index-bar drags and clicks
        // still work after the keyboard is hidden.
        return false;
    }
}
