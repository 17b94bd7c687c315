/*
 * Wires the views that the return-order list screen declares into the fields of that screen. bind
 * looks up each layout id in the given source and stores the view in the target's field, casting
 * it to the field's type. unbind clears the same fields, so the screen holds no view references
 * after it is torn down. Both methods walk one shared list of fields, so adding a bound view means
 * adding it in both places.
 */
package com.example.kingnew.goodsin.orderreturn;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.myview.CustomSearchEditTextNew;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.nongdashi.R;

/**
 * Binds views for GoodsInOrderReturnListActivity or any subclass of it, because T may be any such
 * type. The ButterKnife.bind(this) call in the screen's onCreate is what reaches this class.
 */
public class GoodsInOrderReturnListActivity$$ViewBinder<T extends GoodsInOrderReturnListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from the source, findRequiredView fails with the
   * quoted field description instead of leaving the field null. Steps run in declaration order,
   * and any step can fail, so a layout without one of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_bill, "field 'addBill'");
    target.addBill = finder.castView(view, R.id.add_bill, "field 'addBill'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.search_bar_et, "field 'searchBarEt'");
    target.searchBarEt = finder.castView(view, R.id.search_bar_et, "field 'searchBarEt'");
    view = finder.findRequiredView(source, R.id.shaixuantext, "field 'shaixuanTv'");
    target.shaixuanTv = finder.castView(view, R.id.shaixuantext, "field 'shaixuanTv'");
    view = finder.findRequiredView(source, R.id.account_num_tv, "field 'accountNumTv'");
    target.accountNumTv = finder.castView(view, R.id.account_num_tv, "field 'accountNumTv'");
    view = finder.findRequiredView(source, R.id.goods_list_select, "field 'goodsListSelect'");
    target.goodsListSelect = finder.castView(view, R.id.goods_list_select, "field 'goodsListSelect'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.show_revoked_btn, "field 'showRevokedBtn'");
    target.showRevokedBtn = finder.castView(view, R.id.show_revoked_btn, "field 'showRevokedBtn'");
    view = finder.findRequiredView(source, R.id.show_revoked_ll, "field 'showRevokedLl'");
    target.showRevokedLl = finder.castView(view, R.id.show_revoked_ll, "field 'showRevokedLl'");
    view = finder.findRequiredView(source, R.id.start_time_et, "field 'startTimeEt'");
    target.startTimeEt = finder.castView(view, R.id.start_time_et, "field 'startTimeEt'");
    view = finder.findRequiredView(source, R.id.end_time_et, "field 'endTimeEt'");
    target.endTimeEt = finder.castView(view, R.id.end_time_et, "field 'endTimeEt'");
    view = finder.findRequiredView(source, R.id.supplier_name_tv, "field 'supplierNameTv'");
    target.supplierNameTv = finder.castView(view, R.id.supplier_name_tv, "field 'supplierNameTv'");
    view = finder.findRequiredView(source, R.id.supplier_name_ll, "field 'supplierNameLl'");
    target.supplierNameLl = finder.castView(view, R.id.supplier_name_ll, "field 'supplierNameLl'");
    view = finder.findRequiredView(source, R.id.clear_btn, "field 'clearBtn'");
    target.clearBtn = finder.castView(view, R.id.clear_btn, "field 'clearBtn'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    // selectPopEmptyView is typed as plain View, so the found view is stored as is, with no
    // castView step; showRevokedView below is handled the same way.
    view = finder.findRequiredView(source, R.id.select_pop_empty_view, "field 'selectPopEmptyView'");
    target.selectPopEmptyView = view;
    view = finder.findRequiredView(source, R.id.select_pop_bg, "field 'selectPopBg'");
    target.selectPopBg = finder.castView(view, R.id.select_pop_bg, "field 'selectPopBg'");
    view = finder.findRequiredView(source, R.id.main_content_bg, "field 'mainContentBg'");
    target.mainContentBg = finder.castView(view, R.id.main_content_bg, "field 'mainContentBg'");
    view = finder.findRequiredView(source, R.id.show_revoked_view, "field 'showRevokedView'");
    target.showRevokedView = view;
    view = finder.findRequiredView(source, R.id.arrow_iv, "field 'arrowIv'");
    target.arrowIv = finder.castView(view, R.id.arrow_iv, "field 'arrowIv'");
  }

  /**
   * Sets to null every field that bind assigned, with none left out. Any field added to bind must
   * also be cleared here, or the screen keeps a reference to a dead view.
   */
  @Override public void unbind(T target) {
    target.addBill = null;
    target.noDataIv = null;
    target.mRecyclerView = null;
    target.searchBarEt = null;
    target.shaixuanTv = null;
    target.accountNumTv = null;
    target.goodsListSelect = null;
    target.ptrFrameLayout = null;
    target.showRevokedBtn = null;
    target.showRevokedLl = null;
    target.startTimeEt = null;
    target.endTimeEt = null;
    target.supplierNameTv = null;
    target.supplierNameLl = null;
    target.clearBtn = null;
    target.confirmBtn = null;
    target.selectPopEmptyView = null;
    target.selectPopBg = null;
    target.mainContentBg = null;
    target.showRevokedView = null;
    target.arrowIv = null;
  }
}
