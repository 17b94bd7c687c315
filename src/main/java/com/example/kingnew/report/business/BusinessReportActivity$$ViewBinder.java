/*
 * Copies each of the screen's views into the matching field of a BusinessReportActivity in bind,
 * and clears those same fields in unbind. Every lookup goes through ButterKnife's Finder.
 * findRequiredView resolves an id against the source and fails with an error naming the field when
 * no such view exists. castView then converts the view to the field's declared type. bind must run
 * after the target's layout is set, because it searches the inflated view hierarchy. unbind drops
 * the references once the screen no longer needs them.
 */
package com.example.kingnew.report.business;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import me.kingnew.nongdashi.R;

/**
 * T is bounded by BusinessReportActivity so the binder can assign that class's package-visible
 * fields directly; every field named here must exist there with a type the bound view can be cast
 * to.
 */
public class BusinessReportActivity$$ViewBinder<T extends BusinessReportActivity> implements ViewBinder<T> {
  /**
   * One local view is reused for every lookup, and each pair of lines finds one id and stores the
   * cast result. Adding a bound view therefore means adding one such pair here and one null
   * assignment in unbind. The quoted string only appears in failure messages.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The lookups are independent, so their order carries no meaning, except that the first
    // missing id stops binding with an exception and leaves every later field unset.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.rbtn_details_today, "field 'rbtnDetailsToday'");
    target.rbtnDetailsToday = finder.castView(view, R.id.rbtn_details_today, "field 'rbtnDetailsToday'");
    view = finder.findRequiredView(source, R.id.rbtn_details_seven, "field 'rbtnDetailsSeven'");
    target.rbtnDetailsSeven = finder.castView(view, R.id.rbtn_details_seven, "field 'rbtnDetailsSeven'");
    view = finder.findRequiredView(source, R.id.rbtn_details_thirty, "field 'rbtnDetailsThirty'");
    target.rbtnDetailsThirty = finder.castView(view, R.id.rbtn_details_thirty, "field 'rbtnDetailsThirty'");
    view = finder.findRequiredView(source, R.id.rbtn_details_other, "field 'rbtnDetailsOther'");
    target.rbtnDetailsOther = finder.castView(view, R.id.rbtn_details_other, "field 'rbtnDetailsOther'");
    view = finder.findRequiredView(source, R.id.guide_radio_group, "field 'guideRadioGroup'");
    target.guideRadioGroup = finder.castView(view, R.id.guide_radio_group, "field 'guideRadioGroup'");
    view = finder.findRequiredView(source, R.id.scroll_red_bar, "field 'scrollRedBar'");
    target.scrollRedBar = finder.castView(view, R.id.scroll_red_bar, "field 'scrollRedBar'");
    view = finder.findRequiredView(source, R.id.date_start_time, "field 'dateStartTime'");
    target.dateStartTime = finder.castView(view, R.id.date_start_time, "field 'dateStartTime'");
    view = finder.findRequiredView(source, R.id.date_finish_time, "field 'dateFinishTime'");
    target.dateFinishTime = finder.castView(view, R.id.date_finish_time, "field 'dateFinishTime'");
    view = finder.findRequiredView(source, R.id.call_sale_data, "field 'callSaleData'");
    target.callSaleData = finder.castView(view, R.id.call_sale_data, "field 'callSaleData'");
    view = finder.findRequiredView(source, R.id.time_select_other, "field 'timeSelectOther'");
    target.timeSelectOther = finder.castView(view, R.id.time_select_other, "field 'timeSelectOther'");
    view = finder.findRequiredView(source, R.id.activity_layout, "field 'activityLayout'");
    target.activityLayout = finder.castView(view, R.id.activity_layout, "field 'activityLayout'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.sales1, "field 'sales1'");
    target.sales1 = finder.castView(view, R.id.sales1, "field 'sales1'");
    view = finder.findRequiredView(source, R.id.sales_tv, "field 'salesTv'");
    target.salesTv = finder.castView(view, R.id.sales_tv, "field 'salesTv'");
    view = finder.findRequiredView(source, R.id.profit_tv, "field 'profitTv'");
    target.profitTv = finder.castView(view, R.id.profit_tv, "field 'profitTv'");
    // The pie chart and recycler view are bound as their specific classes, so a layout declaring
    // another class at these ids fails here at the cast rather than later in use.
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.pie_chart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.assistant_recycler_view, "field 'assistantRecyclerView'");
    target.assistantRecyclerView = finder.castView(view, R.id.assistant_recycler_view, "field 'assistantRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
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
  }

  /**
   * Nulls exactly the twenty-four fields that bind assigned; any code reading these fields after
   * unbind sees null.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.rbtnDetailsToday = null;
    target.rbtnDetailsSeven = null;
    target.rbtnDetailsThirty = null;
    target.rbtnDetailsOther = null;
    target.guideRadioGroup = null;
    target.scrollRedBar = null;
    target.dateStartTime = null;
    target.dateFinishTime = null;
    target.callSaleData = null;
    target.timeSelectOther = null;
    target.activityLayout = null;
    target.scrollView = null;
    target.sales1 = null;
    target.salesTv = null;
    target.profitTv = null;
    target.pieChart = null;
    target.assistantRecyclerView = null;
    target.titleBar = null;
    target.btnCancel = null;
    target.tvTitle = null;
    target.btnConfirm = null;
    target.llTimeSelect = null;
    target.dateSelecter = null;
  }
}
