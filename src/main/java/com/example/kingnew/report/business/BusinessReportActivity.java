/*
 * Shows a store's sales report for a date range: totals, a pie chart and a list of per-assistant
 * sales. Radio tabs pick today, seven days, thirty days or a custom range. The custom range uses a
 * date picker panel, and its chosen milliseconds live in the two date buttons' tags.
 * loadBusinessReport sends each range to the presenter, which answers through the UserSalesView
 * methods, ending in showUserSales. startTime and endTime are scratch fields rewritten by tabs and
 * picker, while reportStartTime and reportEndTime keep the last requested range. Touching the page
 * hides the picker.
 */
package com.example.kingnew.report.business;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.contract.UserSalesView;
import com.example.kingnew.javabean.UserSalesInfoBean;
import com.example.kingnew.myadapter.AssistantSalesInfoAdapter;
import com.example.kingnew.myview.CustomProgressDialog;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.myview.PieChartView;
import com.example.kingnew.myview.ScrollViewWithRecycler;
import com.example.kingnew.present.PresenterBisnessReport;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.TimeFormats;
import com.example.kingnew.util.timearea.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

/**
 * 注释：营业报表
 */
public class BusinessReportActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,UserSalesView{
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.rbtn_details_today)
    RadioButton rbtnDetailsToday;
    @Bind(R.id.rbtn_details_seven)
    RadioButton rbtnDetailsSeven;
    @Bind(R.id.rbtn_details_thirty)
    RadioButton rbtnDetailsThirty;
    @Bind(R.id.rbtn_details_other)
    RadioButton rbtnDetailsOther;
    @Bind(R.id.guide_radio_group)
    RadioGroup guideRadioGroup;
    @Bind(R.id.scroll_red_bar)
    ImageView scrollRedBar;
    @Bind(R.id.date_start_time)
    Button dateStartTime;
    @Bind(R.id.date_finish_time)
    Button dateFinishTime;
    @Bind(R.id.call_sale_data)
    Button callSaleData;
    @Bind(R.id.time_select_other)
    LinearLayout timeSelectOther;
    @Bind(R.id.scroll_view)
    ScrollViewWithRecycler scrollView;
    @Bind(R.id.sales1)
    TextView sales1;
    @Bind(R.id.sales_tv)
    TextView salesTv;
    @Bind(R.id.profit_tv)
    TextView profitTv;
    @Bind(R.id.pie_chart)
    PieChartView pieChart;
    @Bind(R.id.assistant_recycler_view)
    RecyclerView assistantRecyclerView;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.activity_layout)
    LinearLayout activityLayout;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.ll_time_select)
    LinearLayout llTimeSelect;
    @Bind(R.id.date_selecter)
    DateSelecter dateSelecter;

    /**
     * Taken from the activity component in onCreate and given this activity as its view before any
     * request, so replies arrive through the UserSalesView methods below.
     */
    private PresenterBisnessReport presenter;

    private CommonDialog commonDialog;

    private CustomProgressDialog loadingDialog;//加载中效果

    private AssistantSalesInfoAdapter salesAdapter;

    /**
     * Set to this in initData and used as the Context for the list's layout manager, the adapter
     * and analytics events; if initDependencies ran before initData these would get null.
     */
    private BusinessReportActivity activity;

    /**
     * The same array is handed to both the pie chart and the list adapter.
     */
    private int[] pieColors;//饼图颜色

    private int indicatorOffset;//指示条偏移量

    private int selectedRangeIndex;//当前选择的日期索引，今天是0，七天是1，30天是2，自定义是3

    long startTime = 0;//要传给后台的开始时间、结束时间
    long endTime = 0;
    /**
     * Clock snapshot taken on each tab change and custom query; the custom query rejects an end
     * date later than it.
     */
    long currentTime = 0;
    /**
     * Whole days between the custom start and end after rounding; see the call_sale_data case.
     */
    long dayCount = 0;
    private long reportStartTime = 0;//当前显示报表的开始时间、结束时间
    private long reportEndTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_report);
        ButterKnife.bind(this);
        // The presenter needs its view set before loadBusinessReport runs at the end of onCreate.
        presenter= mActivityComponent.getBisnessReportPresenter();
        presenter.setView(this);
        // initData must come first: it sets activity and pieColors for initDependencies, startTime
        // and endTime for the first request, and the Long tags the click handlers unbox.
        initData();
        initDependencies();
        setListeners();
        // The first report spans the start of today up to now, matching the Today tab.
        loadBusinessReport(startTime,endTime);
    }

    /**
     * 根据时间获取营业报表
     */
    private void loadBusinessReport(long startTime,long endTime) {
        // Both bounds are sent as strings formatted with TimeFormats.dateFormat, not as
        // millisecond values.
        Map<String,Object> map = new HashMap<>();
        map.put("groupId", AppConfig.groupId);
        map.put("companyId", AppConfig.companyId);
        map.put("storeId",AppConfig.storeId);
        map.put("startTime", TimeFormats.dateFormat.format(startTime));
        map.put("endTime",TimeFormats.dateFormat.format(endTime));
        // Recording the range when it is requested, not when the reply comes, means the detail
        // screen uses the range last requested even while the picker keeps rewriting startTime and
        // endTime.
        reportStartTime = startTime;
        reportEndTime = endTime;
        presenter.requestBisinessReport(map);
    }

    private void showCommonDialog(String msg) {
        // One dialog is created lazily and reused, with only its text changing between messages.
        if(commonDialog==null) {
            commonDialog = new CommonDialog();
        }
        commonDialog.setContent(msg);
        DialogUtil.showDialog(getSupportFragmentManager(),commonDialog,CommonDialog.TAG);
    }

    private void initDependencies() {
        loadingDialog = new CustomProgressDialog(getActivityContext(),"请稍候...");

        pieChart.setColors(pieColors);

        //初始化滚动条
        scrollRedBar.setMaxWidth(AppConfig.screenWidth/6);
        // The bar is a sixth of the screen wide, while each of the four tabs spans a quarter.
        scrollRedBar.setMinimumWidth(AppConfig.screenWidth/6);
        scrollRedBar.setMaxHeight(3);

        // Below API 17 an extra twentieth of the screen width is added to the offset.
        if(Build.VERSION.SDK_INT<17) {
            indicatorOffset =  AppConfig.screenWidth/20;
        }else {
            indicatorOffset = 0;
        }
        // Example: a 1080-pixel screen on API 17 or later gives offset 45, so the bar's x for tab
        // index i is 1080*i/4+45, e.g. 585 for the thirty-day tab.
        indicatorOffset += ((AppConfig.screenWidth)/24);

        // onCheckedChanged reads this index as the animation's starting tab, so it must agree with
        // the tab that starts checked.
        selectedRangeIndex = 0;

        if(rbtnDetailsToday.isChecked()) {
            scrollRedBar.setX(indicatorOffset);
        }else if(rbtnDetailsSeven.isChecked()) {
            scrollRedBar.setX(((AppConfig.screenWidth)/4+indicatorOffset));
        }else if(rbtnDetailsThirty.isChecked()) {
            scrollRedBar.setX(((AppConfig.screenWidth)*2/4+indicatorOffset));
            pieChart.setDatas(0);
        }else if(rbtnDetailsOther.isChecked()) {
            scrollRedBar.setX(((AppConfig.screenWidth)*3/4+indicatorOffset));
        }

        //列表配置
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false) {
            // Returning false stops the list from scrolling on its own, so it lays out inside the
            // enclosing scroll view and only that view scrolls.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        assistantRecyclerView.setLayoutManager(layoutManager);
        assistantRecyclerView.setItemAnimator(new DefaultItemAnimator());
        salesAdapter = new AssistantSalesInfoAdapter(activity,pieColors,new ArrayList<UserSalesInfoBean>());
        assistantRecyclerView.setAdapter(salesAdapter);
        //为item绑定点击事件
        salesAdapter.setOnItemClickListener(new AssistantSalesInfoAdapter.SalesInfoItemClickListener() {
            @Override
            public void onItemClick(View v, UserSalesInfoBean data, int position) {
                // A tap while the picker panel is open only closes it; a later tap opens the
                // detail screen.
                if(llTimeSelect.getVisibility()==View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                }else {
                    MobclickAgent.onEvent(activity, "070404");    //(统计)
                    Intent intent = new Intent(BusinessReportActivity.this,AssistantSalesTotalActivity.class);
                    intent.putExtra("userId",data.getUserId());
                    intent.putExtra("userName",data.getUserName());
                    intent.putExtra("startTime",reportStartTime);
                    // The detail screen gets the last requested range, not the picker fields, with
                    // its end moved one day (86,400,000 ms) past the displayed end.
                    intent.putExtra("endTime",reportEndTime+86400000L);
                    startActivity(intent);
                }
            }
        });
    }

    private void setListeners() {
        titleBar.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        guideRadioGroup.setOnCheckedChangeListener(this);
        dateStartTime.setOnClickListener(this);
        dateFinishTime.setOnClickListener(this);
        callSaleData.setOnClickListener(this);
        // Returning false leaves the touch unconsumed, so the layout and scroll view still handle
        // it normally after the picker is hidden.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                llTimeSelect.setVisibility(View.GONE);
                return false;
            }
        };
        activityLayout.setOnTouchListener(touchListener);
        scrollView.setOnTouchListener(touchListener);
    }

    private void initData() {
        activity = this;
        pieColors = new int[]{
                -1160630,
                -1143734,
                -1130934,
                -13969231,
                -12600101,
                -1388249,
                -16722331,
                -2407737,
                -14233092,
                -1855312};


        currentTime = System.currentTimeMillis();
        // The default range runs from the start of today to this moment.
        startTime = TimeUtils.alignToDayStart(currentTime);
        endTime = currentTime;
        //未选择时间时，将时间置为0
        dateStartTime.setTag(0l);
        // Tags must hold Long values, as 0l does, because the handlers read them with a (long)
        // cast that unboxes a Long; an Integer tag would throw ClassCastException.
        dateFinishTime.setTag(0l);
    }

    @Override
    public void onBackPressed() {
        // While the picker panel is open, Back closes it instead of leaving the screen.
        if(llTimeSelect.getVisibility()==View.VISIBLE) {
            llTimeSelect.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.title_bar://回到顶端
                scrollView.smoothScrollTo(0,0);
                break;
            case R.id.date_start_time://起始日期
                // A tap on a date button while the picker is open only closes the picker.
                if(llTimeSelect.getVisibility()==View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                }else {
                    startTime = (long)dateStartTime.getTag();
                    endTime = (long)dateFinishTime.getTag();
                    // With no end date set yet, the confirm button becomes a next step, so
                    // confirming the start goes straight on to the end picker (see btn_confirm).
                    btnConfirm.setText(endTime==0?"下一步":"确定");
                    // An unset date, stored as 0, opens the picker at the current time.
                    dateSelecter.setDate(startTime==0?System.currentTimeMillis():startTime);
                    tvTitle.setText("开始时间");
                    llTimeSelect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.date_finish_time://结束日期
                if(llTimeSelect.getVisibility()==View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                }else {
                    startTime = (long)dateStartTime.getTag();
                    endTime = (long)dateFinishTime.getTag();
                    btnConfirm.setText("确定");
                    dateSelecter.setDate(endTime==0?System.currentTimeMillis():endTime);
                    tvTitle.setText("结束时间");
                    llTimeSelect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.call_sale_data://根据时间段查询营业数据
                if(llTimeSelect.getVisibility()==View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                }else {
                    currentTime = System.currentTimeMillis();
                    startTime = (long)dateStartTime.getTag();
                    endTime = (long)dateFinishTime.getTag();
                    // The division is done in double before rounding; e.g. a start at midnight and
                    // an end nine and a half days later gives 9.5, which rounds to 10.
                    dayCount = Math.round((endTime-startTime)/(1000E0*60*60*24));
                    // The query runs only when both dates are set, the end is not after now, and
                    // the rounded span is from 0 to 94 days.
                    boolean conditionToCheck = (dayCount>=0&&dayCount<95)&&endTime<=currentTime&&(startTime>0&&endTime>0);
                    // The checks are tried in order and only the first failing one is shown:
                    // reversed dates, then span too long, then a future end, then which date is
                    // missing.
                    if(!conditionToCheck){//不符合条件
                        if (dayCount<0&&(startTime>0&&endTime>0)){
                            showCommonDialog("开始日期不能大于结束日期");
                        }else if(dayCount>=95&&(startTime>0&&endTime>0)){
                            showCommonDialog("最长时间跨度为95天");
                        }else if (endTime>currentTime){
                            showCommonDialog("查询日期不能超过今天");
                        }else if(!(startTime>0)|!(endTime>0)){
                            if(!(startTime>0)&&!(endTime>0)){
                                showCommonDialog("请设定开始时间和结束时间");
                            }
                            else if(!(startTime>0)){
                                showCommonDialog("请设定开始时间");
                            }else{
                                showCommonDialog("请设定结束时间");
                            }
                        }
                    }else if(dayCount>=0&&dayCount<=95){
                        loadBusinessReport(startTime,endTime);
                    }
                }
                break;
            case R.id.btn_cancel:
                llTimeSelect.setVisibility(View.GONE);
                break;
            case R.id.btn_confirm:
                // The title text tells which date the picker is editing. Both tags are reread
                // first, so the date not being edited keeps its stored value.
                String title = tvTitle.getText().toString();
                startTime = (long)dateStartTime.getTag();
                endTime = (long)dateFinishTime.getTag();
                if(title.equals("开始时间")) {
                    startTime = dateSelecter.getDate();
                    dateStartTime.setTag(startTime);
                    dateStartTime.setText(TimeFormats.dateFormat.format(startTime));
                    // In the two-step flow the panel stays open and switches to the end date,
                    // starting from the stored end or now.
                    if(btnConfirm.getText().toString().equals("下一步")) {
                        btnConfirm.setText("确定");
                        dateSelecter.setDate(endTime==0?System.currentTimeMillis():endTime);
                        tvTitle.setText("结束时间");
                    }else {
                        llTimeSelect.setVisibility(View.GONE);
                    }
                }else if(title.equals("结束时间")) {
                    endTime = dateSelecter.getDate();
                    dateFinishTime.setTag(endTime);
                    dateFinishTime.setText(TimeFormats.dateFormat.format(endTime));
                    llTimeSelect.setVisibility(View.GONE);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, final int checkedId) {
        //滑块滑动的动画
        float startX =0;
        float endX = 0;
        int movedAnimTime = 0;
        // This position uses the index from before the change, so it must be computed before the
        // switch updates selectedRangeIndex.
        startX = ((AppConfig.screenWidth)*selectedRangeIndex/4+indicatorOffset);
        int startIndex = selectedRangeIndex;//专场起始位置
        llTimeSelect.setVisibility(View.GONE);
        currentTime = System.currentTimeMillis();
        switch (checkedId) {
            case R.id.rbtn_details_today:
                timeSelectOther.setVisibility(View.GONE);
                selectedRangeIndex = 0;
                startTime = TimeUtils.alignToDayStart(System.currentTimeMillis());
                endTime = currentTime;
                loadBusinessReport(startTime,endTime);
                break;
            case R.id.rbtn_details_seven:
                MobclickAgent.onEvent(activity, "070401");    //(统计)
                timeSelectOther.setVisibility(View.GONE);
                selectedRangeIndex = 1;
                // 518,400,000 ms is six days; aligning that moment to its day start and ending now
                // covers seven calendar days including today.
                startTime = TimeUtils.alignToDayStart(currentTime - 518400000L);
                endTime = currentTime;
                loadBusinessReport(startTime,endTime);
                break;
            case R.id.rbtn_details_thirty:
                MobclickAgent.onEvent(activity, "070402");    //(统计)
                timeSelectOther.setVisibility(View.GONE);
                selectedRangeIndex = 2;
                // 2,505,600,000 ms is twenty-nine days, so the range covers thirty calendar days
                // including today.
                startTime = TimeUtils.alignToDayStart(currentTime - 2505600000L);
                endTime = currentTime;
                loadBusinessReport(startTime,endTime);
                break;
            case R.id.rbtn_details_other:
                MobclickAgent.onEvent(activity, "070403");    //(统计)
                // The custom tab clears both dates and requests nothing; a report loads only once
                // the query button's checks pass.
                timeSelectOther.setVisibility(View.VISIBLE);
                dateStartTime.setText("");
                dateFinishTime.setText("");
                endTime = 0;
                startTime = 0;
                dateStartTime.setTag(startTime);
                dateFinishTime.setTag(endTime);
                selectedRangeIndex = 3;
                break;
            default:
                selectedRangeIndex = 0;
        }

        // The animation takes 100 ms per tab moved; e.g. going from Today (0) to custom (3) takes
        // 300 ms.
        if(startIndex>selectedRangeIndex){
            movedAnimTime =(startIndex-selectedRangeIndex)*100;
        }else {
            movedAnimTime = (selectedRangeIndex-startIndex)*100;
        }
        endX = ((AppConfig.screenWidth)*selectedRangeIndex/4+indicatorOffset);
        ObjectAnimator animator = ObjectAnimator.ofFloat(scrollRedBar, "translationX", startX,endX).setDuration(movedAnimTime);
        animator.start();
    }

    @Override
    public void showToast(String msg) {
        ErrorMessageHelper.showToast(getActivityContext(),msg);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showLoading() {
        // The checks stop show or dismiss from repeating when the dialog is already in that state,
        // and skip both before initDependencies creates it.
        if(loadingDialog!=null&&!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if(loadingDialog!=null&&loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void showUserSales(List<UserSalesInfoBean> dataList, String sales, String profit) {
        //排序
        Collections.sort(dataList, new Comparator<UserSalesInfoBean>() {
            @Override
            public int compare(UserSalesInfoBean lhs, UserSalesInfoBean rhs) {
                // Sorts by each assistant's sales parsed as a double, largest first; a value that
                // does not parse throws NumberFormatException. Sorting before both the adapter and
                // the chart get data keeps list rows and slices in the same order.
                return Double.compare(Double.parseDouble(rhs.getAllUsersale()),Double.parseDouble(lhs.getAllUsersale()));
            }
        });
        //更新列表
        salesAdapter.setData(dataList);
        //更新界面数据和图表
        double[] datas = new double[dataList.size()];
        // One slice value per sorted entry, so an empty list gives the chart an empty array.
        for(int i=0;i<dataList.size();i++) {
            datas[i] = Double.parseDouble(dataList.get(i).getAllUsersale());
        }
        pieChart.setDatas(datas);
        salesTv.setText(sales);//营业额
        profitTv.setText(profit);//利润
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reused dialog so the next showCommonDialog call would build a new one.
        commonDialog = null;
    }
}
