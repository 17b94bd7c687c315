/*
 * Binds the customer list screen's layout views to the matching fields of CustomerListActivity,
 * and clears them again on unbind. bind looks up each view by its resource id in the given source.
 * Fields typed as a subclass then go through castView. Fields typed as plain View are assigned
 * directly. unbind nulls every field that bind set, so the activity stops holding references to
 * its views.
 */
package com.example.kingnew.basis.customer;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class CustomerListActivity$$ViewBinder<T extends CustomerListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called once per target after its layout is inflated. Every lookup uses findRequiredView, so a
   * layout missing any one of these ids makes binding fail with the quoted field description
   * rather than leaving a null field. The fields must be non-private for these direct assignments
   * to compile.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // android.R.id.content is the platform's root content container, not an id from the app
    // layout. The activity uses this view to measure the visible window when detecting the soft
    // keyboard.
    view = finder.findRequiredView(source, android.R.id.content, "field 'contentRootView'");
    // No castView here because the field is declared as a plain View, so the found view can be
    // stored as is.
    target.contentRootView = view;
    view = finder.findRequiredView(source, R.id.totalbalance, "field 'totalBalance'");
    // castView converts the found view to the field's declared type and reports the field
    // description if the layout's view has a different class. The same lookup-then-cast pair
    // repeats for each typed field below.
    target.totalBalance = finder.castView(view, R.id.totalbalance, "field 'totalBalance'");
    view = finder.findRequiredView(source, R.id.totalarrears, "field 'totalArrears'");
    target.totalArrears = finder.castView(view, R.id.totalarrears, "field 'totalArrears'");
    view = finder.findRequiredView(source, R.id.doubleaccounttv, "field 'doubleAccountTV'");
    target.doubleAccountTV = finder.castView(view, R.id.doubleaccounttv, "field 'doubleAccountTV'");
    view = finder.findRequiredView(source, R.id.singleaccounttv, "field 'singleAccountTV'");
    target.singleAccountTV = finder.castView(view, R.id.singleaccounttv, "field 'singleAccountTV'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.id_addcustomer, "field 'customeradd'");
    target.customeradd = finder.castView(view, R.id.id_addcustomer, "field 'customeradd'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.shaixuantext, "field 'shaixuantext'");
    target.shaixuantext = finder.castView(view, R.id.shaixuantext, "field 'shaixuantext'");
    view = finder.findRequiredView(source, R.id.khaccount, "field 'khaccount'");
    target.khaccount = finder.castView(view, R.id.khaccount, "field 'khaccount'");
    view = finder.findRequiredView(source, R.id.goodsoutlistselect, "field 'goodsoutlistselect'");
    target.goodsoutlistselect = finder.castView(view, R.id.goodsoutlistselect, "field 'goodsoutlistselect'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.list_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.customer_list_area, "field 'customerListArea'");
    target.customerListArea = finder.castView(view, R.id.customer_list_area, "field 'customerListArea'");
    view = finder.findRequiredView(source, R.id.customerlist_layout, "field 'customerListLayout'");
    target.customerListLayout = finder.castView(view, R.id.customerlist_layout, "field 'customerListLayout'");
    view = finder.findRequiredView(source, R.id.showstop, "field 'showStopBtn'");
    target.showStopBtn = finder.castView(view, R.id.showstop, "field 'showStopBtn'");
    view = finder.findRequiredView(source, R.id.showarrears, "field 'showArrearsBtn'");
    target.showArrearsBtn = finder.castView(view, R.id.showarrears, "field 'showArrearsBtn'");
    view = finder.findRequiredView(source, R.id.showbalance, "field 'showBalanceBtn'");
    target.showBalanceBtn = finder.castView(view, R.id.showbalance, "field 'showBalanceBtn'");
    view = finder.findRequiredView(source, R.id.btn_clean, "field 'btnClean'");
    target.btnClean = finder.castView(view, R.id.btn_clean, "field 'btnClean'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.shaixuanpop, "field 'shaixuanPop'");
    target.shaixuanPop = finder.castView(view, R.id.shaixuanpop, "field 'shaixuanPop'");
    view = finder.findRequiredView(source, R.id.address_keyword, "field 'addressKeyword'");
    target.addressKeyword = finder.castView(view, R.id.address_keyword, "field 'addressKeyword'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.scattered_customer, "field 'scatteredCustomer'");
    target.scatteredCustomer = finder.castView(view, R.id.scattered_customer, "field 'scatteredCustomer'");
    view = finder.findRequiredView(source, R.id.scattered_customer_divier, "field 'scatteredCustomerDivier'");
    target.scatteredCustomerDivier = view;
    view = finder.findRequiredView(source, R.id.account_divier, "field 'accountDivier'");
    target.accountDivier = view;
    view = finder.findRequiredView(source, R.id.reminders_btn, "field 'remindersBtn'");
    target.remindersBtn = finder.castView(view, R.id.reminders_btn, "field 'remindersBtn'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.refresh_layout, "field 'ptrFrameLayout'");
  }

  /**
   * Mirrors bind field for field, so a field added to bind must also be added here. Otherwise the
   * activity keeps a reference to that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.contentRootView = null;
    target.totalBalance = null;
    target.totalArrears = null;
    target.doubleAccountTV = null;
    target.singleAccountTV = null;
    target.backBtn = null;
    target.customeradd = null;
    target.searchEt = null;
    target.shaixuantext = null;
    target.khaccount = null;
    target.goodsoutlistselect = null;
    target.noDataIv = null;
    target.mRecyclerView = null;
    target.customerListArea = null;
    target.customerListLayout = null;
    target.showStopBtn = null;
    target.showArrearsBtn = null;
    target.showBalanceBtn = null;
    target.btnClean = null;
    target.btnConfirm = null;
    target.shaixuanPop = null;
    target.addressKeyword = null;
    target.emptyView = null;
    target.scatteredCustomer = null;
    target.scatteredCustomerDivier = null;
    target.accountDivier = null;
    target.remindersBtn = null;
    target.ivArrow = null;
    target.ptrFrameLayout = null;
  }
}
