/*
 * Connects each view field of ProfileAndProfitActivity to its view in the inflated layout, and
 * later releases them. bind looks up every id through the ButterKnife Finder, casts the view to
 * the field's declared type and assigns it. unbind sets the same fields back to null. Both methods
 * cover the same fields in the same order, so a field added to the activity with @Bind needs a
 * matching line in each.
 */
package com.example.kingnew.report.status;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.CustomDateTab;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.myview.PieChartViewForStatus;
import com.example.kingnew.myview.StatusFoldLineView;

import me.kingnew.nongdashi.R;

/**
 * The type bound lets this binder also serve subclasses of the activity. It assigns the activity's
 * fields directly from this package, so those fields cannot be private.
 */
public class ProfileAndProfitActivity$$ViewBinder<T extends com.example.kingnew.report.status.ProfileAndProfitActivity > implements ButterKnife.ViewBinder<T> {
    /**
     * Runs from ButterKnife.bind(this) in the activity's onCreate, after setContentView, so every
     * id below already exists in the view tree. Here source is the activity that the Finder
     * searches.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception when the id is absent from the layout, and the
        // quoted text names the field in that message. castView then casts to the field's type, so
        // a layout that declares another widget class for this id fails here at bind time rather
        // than at first use.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.btn_start_date, "field 'btnStartDate'");
        target.btnStartDate = finder.castView(view, R.id.btn_start_date, "field 'btnStartDate'");
        view = finder.findRequiredView(source, R.id.btn_finish_date, "field 'btnFinishDate'");
        target.btnFinishDate = finder.castView(view, R.id.btn_finish_date, "field 'btnFinishDate'");
        view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
        target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
        view = finder.findRequiredView(source, R.id.date_select_ll, "field 'dateSelectLl'");
        target.dateSelectLl = finder.castView(view, R.id.date_select_ll, "field 'dateSelectLl'");
        view = finder.findRequiredView(source, R.id.suvery_title_tv, "field 'suveryTitleTv'");
        target.suveryTitleTv = finder.castView(view, R.id.suvery_title_tv, "field 'suveryTitleTv'");
        view = finder.findRequiredView(source, R.id.all_profile_tv, "field 'allProfileTv'");
        target.allProfileTv = finder.castView(view, R.id.all_profile_tv, "field 'allProfileTv'");
        view = finder.findRequiredView(source, R.id.all_profit_tv, "field 'allProfitTv'");
        target.allProfitTv = finder.castView(view, R.id.all_profit_tv, "field 'allProfitTv'");
        view = finder.findRequiredView(source, R.id.explain_iv, "field 'explainIv'");
        target.explainIv = finder.castView(view, R.id.explain_iv, "field 'explainIv'");
        // The field name differs from the id name here; the message string quotes the Java field,
        // not the id.
        view = finder.findRequiredView(source, R.id.pie_chart_profile_profit_layout, "field 'pieChartProfileProfit'");
        target.pieChartProfileProfit = finder.castView(view, R.id.pie_chart_profile_profit_layout, "field 'pieChartProfileProfit'");
        view = finder.findRequiredView(source, R.id.have_loss_tv, "field 'haveLossTv'");
        target.haveLossTv = finder.castView(view, R.id.have_loss_tv, "field 'haveLossTv'");
        view = finder.findRequiredView(source, R.id.rb_profile, "field 'rbProfile'");
        target.rbProfile = finder.castView(view, R.id.rb_profile, "field 'rbProfile'");
        view = finder.findRequiredView(source, R.id.rb_profits, "field 'rbProfits'");
        target.rbProfits = finder.castView(view, R.id.rb_profits, "field 'rbProfits'");
        // The radio group and its two buttons are bound separately: the activity listens on the
        // group and calls isChecked on each button.
        view = finder.findRequiredView(source, R.id.rg_profile_profits, "field 'rgProfileProfits'");
        target.rgProfileProfits = finder.castView(view, R.id.rg_profile_profits, "field 'rgProfileProfits'");
        // foldline_view is bound as StatusFoldLineView. The inner StatusFoldLine that the activity
        // also draws on is looked up with findViewById and is not handled by this binder.
        view = finder.findRequiredView(source, R.id.foldline_view, "field 'foldLineView'");
        target.foldLineView = finder.castView(view, R.id.foldline_view, "field 'foldLineView'");
        view = finder.findRequiredView(source, R.id.sales_and_profit_rl, "field 'salesAndProfitRl'");
        target.salesAndProfitRl = finder.castView(view, R.id.sales_and_profit_rl, "field 'salesAndProfitRl'");
        view = finder.findRequiredView(source, R.id.inventory_cost_tv, "field 'inventoryCostTv'");
        target.inventoryCostTv = finder.castView(view, R.id.inventory_cost_tv, "field 'inventoryCostTv'");
        // customDateTab is the today, seven-day, thirty-day and custom selector whose callbacks
        // the activity registers in initListeners.
        view = finder.findRequiredView(source, R.id.custom_date_tab, "field 'customDateTab'");
        target.customDateTab = finder.castView(view, R.id.custom_date_tab, "field 'customDateTab'");
        view = finder.findRequiredView(source, R.id.tv_profit_state_color, "field 'tvProfitStateColor'");
        target.tvProfitStateColor = finder.castView(view, R.id.tv_profit_state_color, "field 'tvProfitStateColor'");
        view = finder.findRequiredView(source, R.id.tv_profit_state, "field 'tvProfitState'");
        target.tvProfitState = finder.castView(view, R.id.tv_profit_state, "field 'tvProfitState'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.pie_chart_view_for_status, "field 'pieChartViewForStatus'");
        target.pieChartViewForStatus = finder.castView(view, R.id.pie_chart_view_for_status, "field 'pieChartViewForStatus'");
        view = finder.findRequiredView(source, R.id.tv_profile_percent, "field 'tvProfilePercent'");
        target.tvProfilePercent = finder.castView(view, R.id.tv_profile_percent, "field 'tvProfilePercent'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view = finder.findRequiredView(source, R.id.ll_time_select, "field 'llTimeSelect'");
        target.llTimeSelect = finder.castView(view, R.id.ll_time_select, "field 'llTimeSelect'");
        view = finder.findRequiredView(source, R.id.date_selecter, "field 'dateSelecter'");
        target.dateSelecter = finder.castView(view, R.id.date_selecter, "field 'dateSelecter'");
        view = finder.findRequiredView(source, R.id.all_discount_tv, "field 'allDiscountTv'");
        target.allDiscountTv = finder.castView(view, R.id.all_discount_tv, "field 'allDiscountTv'");
    }

    /**
     * Clears every field that bind assigned, so the activity stops referencing its views; any read
     * of these fields after this gives null.
     */
    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.btnStartDate = null;
        target.btnFinishDate = null;
        target.btnSelect = null;
        target.dateSelectLl = null;
        target.suveryTitleTv = null;
        target.allProfileTv = null;
        target.allProfitTv = null;
        target.explainIv = null;
        target.pieChartProfileProfit = null;
        target.haveLossTv = null;
        target.rbProfile = null;
        target.rbProfits = null;
        target.rgProfileProfits = null;
        target.foldLineView = null;
        target.salesAndProfitRl = null;
        target.inventoryCostTv = null;
        target.customDateTab = null;
        target.tvProfitStateColor = null;
        target.tvProfitState = null;
        target.scrollView = null;
        target.titleBar = null;
        target.pieChartViewForStatus = null;
        target.tvProfilePercent = null;
        target.btnCancel = null;
        target.tvTitle = null;
        target.btnConfirm = null;
        target.llTimeSelect = null;
        target.dateSelecter = null;
        target.allDiscountTv = null;
    }
}
