/*
 * Shows a store's sales, profit, discount and inventory cost for today, the last seven or thirty
 * days, or a chosen range, with a pie chart for one-day spans and a daily fold line otherwise. Tab
 * callbacks and the picker set startTime and endTime, and loadSaleAndProfit sends them to
 * get-user-sale-and-profit. Its response fills the totals, the daily arrays and the charts. A
 * sequence number lets only the newest response update the screen, and the requested range is kept
 * so the sales/profit toggle can redraw without reloading. The custom range lives in the Long tags
 * of the two date buttons.
 */
package com.example.kingnew.report.status;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.myview.CustomDateTab;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.myview.PieChartViewForStatus;
import com.example.kingnew.myview.StatusFoldLine;
import com.example.kingnew.myview.StatusFoldLineView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileAndProfitActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.btn_start_date)
    Button btnStartDate;
    @Bind(R.id.btn_finish_date)
    Button btnFinishDate;
    @Bind(R.id.btn_select)
    Button btnSelect;
    @Bind(R.id.date_select_ll)
    LinearLayout dateSelectLl;
    @Bind(R.id.suvery_title_tv)
    TextView suveryTitleTv;//根据不同日期显示不同文本
    @Bind(R.id.all_profile_tv)
    TextView allProfileTv;
    @Bind(R.id.all_profit_tv)
    TextView allProfitTv;
    @Bind(R.id.explain_iv)
    ImageView explainIv;//利润为负值时显示这个图片
    @Bind(R.id.pie_chart_profile_profit_layout)
    RelativeLayout pieChartProfileProfit;
    @Bind(R.id.have_loss_tv)
    TextView haveLossTv;
    @Bind(R.id.rb_profile)
    RadioButton rbProfile;
    @Bind(R.id.rb_profits)
    RadioButton rbProfits;
    @Bind(R.id.rg_profile_profits)
    RadioGroup rgProfileProfits;
    @Bind(R.id.foldline_view)
    StatusFoldLineView foldLineView;
    @Bind(R.id.sales_and_profit_rl)
    RelativeLayout salesAndProfitRl;
    @Bind(R.id.inventory_cost_tv)
    TextView inventoryCostTv;
    @Bind(R.id.custom_date_tab)
    CustomDateTab customDateTab;
    @Bind(R.id.tv_profit_state_color)
    TextView tvProfitStateColor;
    @Bind(R.id.tv_profit_state)
    TextView tvProfitState;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.pie_chart_view_for_status)
    PieChartViewForStatus pieChartViewForStatus;
    @Bind(R.id.tv_profile_percent)
    TextView tvProfilePercent;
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
     * Range in epoch milliseconds that the next load sends; 0 means that bound is not chosen.
     * currentTime is the moment the range was set, and it anchors the fallback thirty-day window
     * in the load callback.
     */
    long startTime = 0L;
    long endTime = 0L;
    long currentTime = 0L;
    @Bind(R.id.all_discount_tv)
    TextView allDiscountTv;

    private CommonDialog messageDialog;//错误提示对话框

    /**
     * Per-day series from the last accepted response, null until one arrives; the radio listener
     * redraws from them without a new request.
     */
    double[] saleValues = null;
    double[] profitValues = null;
    // Range that saleValues and profitValues were loaded for.
    long loadedStartTime = 0L;
    long loadedEndTime = 0L;
    /**
     * Incremented by each loadSaleAndProfit call. A callback whose captured number no longer
     * matches belongs to a superseded request and leaves the screen alone.
     */
    private int saleRequestSeq = 0;
    /**
     * Inner chart found with findViewById in onCreate rather than bound; its values decide whether
     * the loss tip is shown.
     */
    StatusFoldLine foldLine;

    /**
     * Views must be bound before initListeners registers on them. initDependencies runs last
     * because it sets the date-button tags and starts the network loads whose callbacks write to
     * the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_and_profit);
        ButterKnife.bind(this);
        foldLine= (StatusFoldLine) findViewById(R.id.foldline_in_view);
        initListeners();
        initDependencies();
    }

    //初始化监听器
    private void initListeners() {
        btnBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnStartDate.setOnClickListener(this);
        btnFinishDate.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        explainIv.setOnClickListener(this);
        titleBar.setOnClickListener(this);
        //自定义TAb监听
        customDateTab.setOnCheckChangeListener(new CustomDateTab.OnCheckChangeListener() {
            @Override
            public void onToday() {
                // Today mode hides the range inputs and picker and shows the pie chart. Start, end
                // and current all equal now, so the span is 0 and the load callback takes its
                // pie-chart branch.
                llTimeSelect.setVisibility(View.GONE);
                dateSelectLl.setVisibility(View.GONE);
                pieChartProfileProfit.setVisibility(View.VISIBLE);
                salesAndProfitRl.setVisibility(View.GONE);
                suveryTitleTv.setText(getString(R.string.today_profile_and_profit));
                currentTime = endTime = startTime = System.currentTimeMillis();
                loadSaleAndProfit();
            }

            @Override
            public void onLastSevenDays() {
                // Records an analytics event through Umeng before switching the layout to the fold
                // line.
                MobclickAgent.onEvent(mContext, "070301");

                dateSelectLl.setVisibility(View.GONE);
                llTimeSelect.setVisibility(View.GONE);
                pieChartProfileProfit.setVisibility(View.GONE);
                salesAndProfitRl.setVisibility(View.VISIBLE);
                suveryTitleTv.setText(getString(R.string.seven_profile_and_profit));
                endTime = currentTime = System.currentTimeMillis();
                // 6 * 24 * 60 * 60 * 1000 = 518,400,000 ms, six days back, so the range counts
                // today plus the six days before it; the product still fits in an int.
                startTime = endTime - 6 * 24 * 60 * 60 * 1000;
                loadSaleAndProfit();
            }

            @Override
            public void onLastThirtyDays() {
                MobclickAgent.onEvent(mContext, "070302");

                dateSelectLl.setVisibility(View.GONE);
                llTimeSelect.setVisibility(View.GONE);
                pieChartProfileProfit.setVisibility(View.GONE);
                salesAndProfitRl.setVisibility(View.VISIBLE);
                suveryTitleTv.setText(getString(R.string.thirty_profile_and_profit));
                endTime = currentTime = System.currentTimeMillis();
                // Going 29 days back gives thirty days counting today. 29 * 86,400,000 =
                // 2,505,600,000 exceeds the int maximum, so the L suffix makes the product long.
                startTime = endTime - 29L * 24 * 60 * 60 * 1000;
                loadSaleAndProfit();
            }

            @Override
            public void onCustomRange() {
                MobclickAgent.onEvent(mContext, "070303");

                // Custom mode loads nothing. It shows the date inputs, clears both buttons, and
                // resets the fields and tags to 0, so the query button refuses to run until both
                // dates are picked again.
                dateSelectLl.setVisibility(View.VISIBLE);
                suveryTitleTv.setText(getString(R.string.other_profile_and_profit));
                btnStartDate.setText("");
                btnFinishDate.setText("");
                startTime = endTime = 0;
                btnStartDate.setTag(startTime);
                btnFinishDate.setTag(endTime);
            }
        });
        rgProfileProfits.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Switching series redraws from the cached arrays using loadedStartTime and
                // loadedEndTime, the range those arrays came from, not the current fields, which
                // the picker may already have changed. With no data yet, nothing is redrawn.
                switch (checkedId) {
                    case R.id.rb_profile:
                        if (saleValues != null) {//切换到销售额时
                            foldLine.setValues(saleValues);//仅为按照销售额或利润类型刷新界面
                            foldLineView.setData(saleValues,loadedStartTime,loadedEndTime);
                            foldLineView.refresh(ProfileAndProfitActivity.this,saleValues);
                        }
                        break;
                    case R.id.rb_profits:
                        if (profitValues != null) {
                            foldLine.setValues(profitValues);
                            foldLineView.setData(profitValues,loadedStartTime,loadedEndTime);
                            foldLineView.refresh(ProfileAndProfitActivity.this,profitValues);
                        }
                        break;
                }
                // Runs even when nothing was redrawn, so the tip then reflects whatever foldLine
                // already holds.
                updateLossTip();
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                llTimeSelect.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed, so the scroll still happens while
                // an open picker panel closes.
                return false;
            }
        });
    }


    /**
     * Requests the total inventory cost once at startup; it is not tied to the chosen range. A
     * missing totalInventoryCost key shows 0.00.
     */
    private void loadInventoryCost() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppConfig.groupId);
        params.put("companyId", AppConfig.companyId);

        ApiClients.request("goodsinaccount", "get-business-profile", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String message) {
                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(message, mContext));
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String response) {
                // Stays empty when the response check or the JSON parsing fails, so the label then
                // shows only the unit after the error toast.
                String money = "";
                try {
                    ErrorCodeException.checkResponse(response, mContext);
                    JSONObject jb = new JSONObject(response);
                    if (jb.has("totalInventoryCost")) {
                        money = TextHelper.formatTwoDecimals(jb.getString("totalInventoryCost"));
                    } else {
                        money = "0.00";
                    }

                } catch (ErrorCodeException e) {
                    ErrorMessageHelper.showToast(mContext, e.getMessage());


                } catch (JSONException e) {
                    onError(ErrorMessageHelper.requestFailedMessage);
                }

                inventoryCostTv.setText(money + " 元");


            }
        });
    }

    /**
     * One dialog is created lazily with its cancel button hidden, then reused. Each call only
     * swaps the message before showing it under CommonDialog.TAG2.
     */
    private void showErrorDialog(String s) {
        if (messageDialog == null) {
            messageDialog = new CommonDialog();
            messageDialog.hideCancelButton();
        }
        messageDialog.setContent(s);
        DialogUtil.showDialog(getSupportFragmentManager(), messageDialog, CommonDialog.TAG2);
    }

    /**
     * Starts in today mode. The button tags must hold Long values before any date-button, confirm
     * or query click, because those handlers cast getTag() to Long; 0L marks an unset date.
     */
    private void initDependencies() {
        suveryTitleTv.setText("今日销售概况");
        endTime=startTime=currentTime = System.currentTimeMillis();
        btnStartDate.setTag(0L);
        btnFinishDate.setTag(0L);
        salesAndProfitRl.setVisibility(View.GONE);
        pieChartProfileProfit.setVisibility(View.VISIBLE);
        loadInventoryCost();
        loadSaleAndProfit();
    }

    /**
     * Sends startTime and endTime formatted with TimeFormats.dateFormat, plus the group, company
     * and store ids. It shows a loading indicator that either callback hides.
     */
    private void loadSaleAndProfit() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppConfig.groupId);
        params.put("companyId", AppConfig.companyId);
        params.put("storeId", AppConfig.storeId);
        String startTimes = TimeFormats.dateFormat.format(startTime);
        String endTimes = TimeFormats.dateFormat.format(endTime);
        params.put("endTime", endTimes);
        params.put("startTime", startTimes);
        showLoading5();
        // The sequence number and the range are captured now because the fields can change before
        // the response arrives, for example through another tab press. The callback must draw
        // against the range that was actually requested.
        final int requestSeq = ++saleRequestSeq;
        final long reqStartTime = startTime;
        final long reqEndTime = endTime;
        final long reqCurrentTime = currentTime;

        ApiClients.request("goodsstocktake", "get-user-sale-and-profit", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String message) {
                hideLoading2();
                // Loading is hidden before the staleness check, so a superseded response still
                // clears the indicator but shows no error.
                if (requestSeq != saleRequestSeq) return;
                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(message, mContext));
            }

            @Override
            public void onSuccess(String response) {
                hideLoading2();
                if (requestSeq != saleRequestSeq) return;
                try {
                    ErrorCodeException.checkResponse(response, mContext);
                    JSONObject jb = new JSONObject(response);

                    double allSale = jb.getDouble("allsale");
                    double allProfit = jb.getDouble("allprofit");
                    double allDiscount = jb.getDouble("allDiscount");

                    allProfileTv.setText(TextHelper.formatTwoDecimals(String.valueOf(allSale)));
                    allProfitTv.setText(TextHelper.formatTwoDecimals(String.valueOf(allProfit)));
                    allDiscountTv.setText(TextHelper.formatTwoDecimals(String.valueOf(allDiscount)));
                    // A span of at most one day (86,400,000 ms) fills the pie chart and the
                    // profit-state legend; today mode gives a span of 0. Longer spans skip this
                    // block and rely on the fold line.
                    if (reqEndTime - reqStartTime <= 1000 * 60 * 60 * 24) {
                        pieChartViewForStatus.setSaleAndProfit(allSale, allProfit);
                          //销售额为负时使用另一种利润率文案
                        if (allSale >= 0){
                            tvProfilePercent.setText(getString(R.string.profit_percent));
                        }else{
                        tvProfilePercent.setText(getString(R.string.profit_percent_profile_negative));
                    }

                        tvProfitStateColor.setVisibility(View.VISIBLE);
                        // Non-negative profit uses the theme color and the profit label; negative
                        // profit switches both the text and the color swatch.
                        if (allProfit >= 0) {
                            tvProfitState.setText(getString(R.string.profit));
                            tvProfitStateColor.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
                        } else {
                            tvProfitState.setText(getString(R.string.negative_profit));
                            tvProfitStateColor.setBackgroundColor(getResources().getColor(R.color.negative_profit));
                        }
                    }
                    // The explanation icon's parent container is shown only for a negative total
                    // profit. INVISIBLE rather than GONE keeps its space in the layout.
                    if (allProfit >= 0) {
                        ((View) explainIv.getParent()).setVisibility(View.INVISIBLE);
                    } else {
                        ((View) explainIv.getParent()).setVisibility(View.VISIBLE);
                    }


                    // The arrays and their range are replaced together, so the radio listener
                    // never pairs new values with an old range.
                    saleValues = parseDailySales(jb);
                    profitValues = parseDailyProfits(jb);
                    loadedStartTime = reqStartTime;
                    loadedEndTime = reqEndTime;

                    // Draws whichever series is checked. When neither radio is checked, the arrays
                    // are still stored but no chart is updated.
                    if (rbProfile.isChecked()) {
                        foldLine.setValues(saleValues);
                        // If either requested bound is 0, the fold line gets a thirty-day window
                        // ending at reqCurrentTime. That window starts 30L * 86,400,000 =
                        // 2,592,000,000 ms earlier, which needs long arithmetic.
                        if (!(reqStartTime == 0 || reqEndTime == 0)) {
                            foldLineView.setData(saleValues, reqStartTime, reqEndTime);
                            foldLineView.refresh(ProfileAndProfitActivity.this,saleValues);
                        } else {
                            foldLineView.setData(saleValues,reqCurrentTime-30L*24*60*60*1000,reqCurrentTime);
                            foldLineView.refresh(ProfileAndProfitActivity.this,saleValues);
                        }
                    }else if (rbProfits.isChecked()) {
                        foldLine.setValues(profitValues);
                        if (!(reqStartTime == 0 || reqEndTime == 0)) {
                            foldLineView.setData(profitValues,reqStartTime,reqEndTime);
                            foldLineView.refresh(ProfileAndProfitActivity.this,profitValues);
                        } else {
                            foldLineView.setData(profitValues,reqCurrentTime-30L*24*60*60*1000,reqCurrentTime);
                            foldLineView.refresh(ProfileAndProfitActivity.this,profitValues);
                        }
                    }

                    updateLossTip();
                } catch (ErrorCodeException e) {
                    ErrorMessageHelper.showToast(mContext, e.getMessage());
                } catch (JSONException e) {
                    onError(ErrorMessageHelper.requestFailedMessage);
                }

            }
        });
    }

    /**
     * Takes element 1 of the everydaySale array, which must itself be a JSONArray of numbers, and
     * copies it in order into a new double array. An empty inner array yields a zero-length array,
     * and a non-numeric entry makes getDouble throw JSONException.
     */
    private double[] parseDailySales(JSONObject response) throws JSONException {
        JSONArray saleArray = (JSONArray) response.getJSONArray("everydaySale").get(1);

        double[] values=new double[saleArray.length()];
        for (int i = 0; i < saleArray.length(); i++) {
            if(saleArray.length()>0){
                values[i]= saleArray.getDouble(i);
            }
        }
        return  values;
    }

    private double[] parseDailyProfits(JSONObject response) throws JSONException {
        // Same shape as parseDailySales, read from everydayProfit.
        JSONArray profitArray = (JSONArray) response.getJSONArray("everydayProfit").get(1);
        double[] values=new double[profitArray.length()];
        for (int i = 0; i < profitArray.length(); i++) {
            if(profitArray.length()>0){
                values[i]=profitArray.getDouble(i);
            }
        }
        return values;
    }

    //刷新 利润亏损说明
    private void updateLossTip() {
        // Depends on foldLine holding the series currently shown, so callers set its values first.
        if(foldLine.hasNegative()) {
            haveLossTv.setText("横轴蓝色标示处为负数，具体数值不做展示.");
        }else{
            haveLossTv.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Takes a range through the startTime and finishTime extras, each 0 when absent. The tags
        // take the values as given, but the button text changes only for non-zero values, so a 0
        // leaves the old text in place. Nothing is loaded here.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                startTime = data.getLongExtra("startTime",0);
                endTime = data.getLongExtra("finishTime",0);

                btnStartDate.setTag(startTime);
                btnFinishDate.setTag(endTime);

                if (startTime != 0) {
                    btnStartDate.setText(TimeFormats.dateFormat.format(startTime));
                }
                if (endTime != 0) {
                    btnFinishDate.setText(TimeFormats.dateFormat.format(endTime));
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back closes an open picker panel first and only leaves the screen when the panel is
        // hidden.
        if(llTimeSelect.getVisibility() == View.VISIBLE){
            llTimeSelect.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.title_bar:
                scrollView.smoothScrollTo(0,0);
                llTimeSelect.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                llTimeSelect.setVisibility(View.GONE);
                break;
            case R.id.btn_confirm://时间提交
                String text =tvTitle.getText().toString();
                // The tags hold the confirmed dates. The fields are reloaded from them so a value
                // left by a tab switch does not enter the custom range.
                startTime = (Long) btnStartDate.getTag();
                endTime = (Long)btnFinishDate.getTag();
                // The panel title tells which date is being picked. If the start is picked while
                // the button shows the next-step label, the picker moves straight on to the end
                // date, preset to the stored end or to now; otherwise the panel closes.
                if(text.equals("开始时间")){
                    startTime = dateSelecter.getDate();
                    btnStartDate.setTag(startTime);
                    btnStartDate.setText(TimeFormats.dateFormat.format(startTime));
                    if(btnConfirm.getText().toString().equals("下一步")){
                        btnConfirm.setText("确定");
                        dateSelecter.setDate(endTime==0?System.currentTimeMillis():endTime);
                        tvTitle.setText("结束时间");
                    }else {
                        llTimeSelect.setVisibility(View.GONE);
                    }
                }else if(text.equals("结束时间")){
                    endTime = dateSelecter.getDate();
                    btnFinishDate.setTag(endTime);
                    btnFinishDate.setText(TimeFormats.dateFormat.format(endTime));
                    llTimeSelect.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_start_date://开始时间
                if(llTimeSelect.getVisibility()!=View.VISIBLE){
                    startTime = (Long)btnStartDate.getTag();
                    endTime = (Long)btnFinishDate.getTag();
                    // The confirm label becomes the next-step text when no end date is stored yet,
                    // so choosing a start leads into choosing an end. The picker opens on the
                    // stored start or on now, and a second tap closes the panel.
                    btnConfirm.setText(endTime==0?"下一步":"确定");
                    dateSelecter.setDate(startTime==0?System.currentTimeMillis():startTime);
                    tvTitle.setText("开始时间");
                    llTimeSelect.setVisibility(View.VISIBLE);

                }else{
                    llTimeSelect.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_finish_date://结束时间
                // Picking the end alone confirms in one step; the picker opens on the stored end
                // or on now.
                if(llTimeSelect.getVisibility()!=View.VISIBLE){
                    startTime = (Long)btnStartDate.getTag();
                    endTime = (Long)btnFinishDate.getTag();
                    btnConfirm.setText("确定");
                    dateSelecter.setDate(endTime==0?System.currentTimeMillis():endTime);
                    tvTitle.setText("结束时间");
                    llTimeSelect.setVisibility(View.VISIBLE);

                }else{
                    llTimeSelect.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_select:
                // Tapping query while the panel is open only closes the panel.
                if(llTimeSelect.getVisibility()==View.VISIBLE){
                    llTimeSelect.setVisibility(View.GONE);
                    break;
                }
                currentTime=System.currentTimeMillis();
                startTime = (Long)btnStartDate.getTag();
                endTime = (Long)btnFinishDate.getTag();
                long page=0;
                // Span in whole days, rounded. An end 36 hours after the start gives 1.5, which
                // rounds to 2; the same date twice gives 0.
                page=Math.round((endTime-startTime )/(24*60*60*1000.0));

                // isError is true only when the range passes every check: 0 to 94 days, an end not
                // after now, and both dates set.
                boolean isError=(page>=0&&page<95)&&(endTime<=currentTime)&&(startTime>0&& endTime>0);
                if(!isError){
                    // Messages are tried in this order: start after end; a span of 95 days or more
                    // (an end 100 days after the start gives page 100); an end in the future; then
                    // which dates are missing. A failed check returns without loading.
                    if(page<0&&startTime>0&&endTime>0){
                        showErrorDialog("开始日期不能大于结束日期");
                    }else if(page>=95&&startTime>0&&endTime>0){
                        showErrorDialog("最长时间跨度为95天");
                    }else if(endTime>currentTime){
                        showErrorDialog("查询日期不能超过今天");
                    }else if(startTime<=0|endTime<=0){
                        if(startTime<=0&&endTime<=0){
                            showErrorDialog("请设定开始时间和结束时间");
                        }else if(startTime<=0) {
                            showErrorDialog("请设定开始时间");
                        }else{
                            showErrorDialog("请设定结束时间");
                        }

                    }
                    return ;
                }
                // Spans that round to 0 days show the pie chart and longer ones the fold line,
                // before the load fills whichever is visible.
                if(page<1){
                    pieChartProfileProfit.setVisibility(View.VISIBLE);
                    salesAndProfitRl.setVisibility(View.GONE);
                }else{
                    pieChartProfileProfit.setVisibility(View.GONE);
                    salesAndProfitRl.setVisibility(View.VISIBLE);
                }
                loadSaleAndProfit();
                break;

            case R.id.explain_iv://利润为负值时的点击图标提示
                MobclickAgent.onEvent(mContext, "070304");
                // Records an analytics event and opens the screen that explains negative profit.
                startActivity(new Intent(mContext,NegativeProfitReasonActivity.class));
                break;
        }
    }
}
