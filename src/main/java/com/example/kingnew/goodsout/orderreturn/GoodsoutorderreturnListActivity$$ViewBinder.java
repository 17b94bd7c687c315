/*
 * Copies views from an inflated layout into the list activity's view fields and clears them again.
 * bind looks up each view id in source, casts it to the field's declared type and assigns it
 * straight onto the target, so the activity fields cannot be private. unbind sets the same fields
 * back to null. ButterKnife.bind in the activity's onCreate runs bind, so the fields are only
 * usable after that call.
 */
package com.example.kingnew.goodsout.orderreturn;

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
 * T is bounded by the activity class, so every field named here must exist on it with a matching
 * view type.
 */
public class GoodsoutorderreturnListActivity$$ViewBinder<T extends com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view that must be present under the given id in source, then
   * castView converts it to the field's type. The quoted text appears only in the error raised
   * when the view is missing or of the wrong type, so a layout without one of these ids fails at
   * bind time rather than later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.actionbar_add_bill, "field 'mAddButton'");
    target.mAddButton = finder.castView(view, R.id.actionbar_add_bill, "field 'mAddButton'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.goods_out_order_return_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.goods_out_order_return_rv, "field 'mRecyclerView'");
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
    view = finder.findRequiredView(source, R.id.customer_name_tv, "field 'customerNameTv'");
    target.customerNameTv = finder.castView(view, R.id.customer_name_tv, "field 'customerNameTv'");
    view = finder.findRequiredView(source, R.id.customer_name_ll, "field 'customerNameLl'");
    target.customerNameLl = finder.castView(view, R.id.customer_name_ll, "field 'customerNameLl'");
    view = finder.findRequiredView(source, R.id.clear_btn, "field 'clearBtn'");
    target.clearBtn = finder.castView(view, R.id.clear_btn, "field 'clearBtn'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    // selectPopEmptyView is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.select_pop_empty_view, "field 'selectPopEmptyView'");
    target.selectPopEmptyView = view;
    view = finder.findRequiredView(source, R.id.select_pop_bg, "field 'selectPopBg'");
    target.selectPopBg = finder.castView(view, R.id.select_pop_bg, "field 'selectPopBg'");
    view = finder.findRequiredView(source, R.id.search_bar_et, "field 'searchBarEt'");
    target.searchBarEt = finder.castView(view, R.id.search_bar_et, "field 'searchBarEt'");
    view = finder.findRequiredView(source, R.id.select_text_tv, "field 'selectTextTv'");
    target.selectTextTv = finder.castView(view, R.id.select_text_tv, "field 'selectTextTv'");
    view = finder.findRequiredView(source, R.id.account_num_tv, "field 'accountNumTv'");
    target.accountNumTv = finder.castView(view, R.id.account_num_tv, "field 'accountNumTv'");
    view = finder.findRequiredView(source, R.id.select_ll, "field 'selectLl'");
    target.selectLl = finder.castView(view, R.id.select_ll, "field 'selectLl'");
    view = finder.findRequiredView(source, R.id.main_content_bg, "field 'mainContentBg'");
    target.mainContentBg = finder.castView(view, R.id.main_content_bg, "field 'mainContentBg'");
    view = finder.findRequiredView(source, R.id.select_arrow_iv, "field 'selectArrowIv'");
    target.selectArrowIv = finder.castView(view, R.id.select_arrow_iv, "field 'selectArrowIv'");
    // showRevokedDivider is also a plain View and is assigned directly.
    view = finder.findRequiredView(source, R.id.show_revoked_divider, "field 'showRevokedDivider'");
    target.showRevokedDivider = view;
  }

  /**
   * Nulls each of the 22 fields that bind sets, dropping the references to the views. The set must
   * be kept in step with bind whenever a field is added or removed.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.mAddButton = null;
    target.noDataIv = null;
    target.mRecyclerView = null;
    target.ptrFrameLayout = null;
    target.showRevokedBtn = null;
    target.showRevokedLl = null;
    target.startTimeEt = null;
    target.endTimeEt = null;
    target.customerNameTv = null;
    target.customerNameLl = null;
    target.clearBtn = null;
    target.confirmBtn = null;
    target.selectPopEmptyView = null;
    target.selectPopBg = null;
    target.searchBarEt = null;
    target.selectTextTv = null;
    target.accountNumTv = null;
    target.selectLl = null;
    target.mainContentBg = null;
    target.selectArrowIv = null;
    target.showRevokedDivider = null;
  }
}
