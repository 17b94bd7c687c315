/*
 * Binds the activity's nine annotated view fields to views in a layout source, and later clears
 * them. bind looks up each id through the finder's findRequiredView, passing a description of the
 * field for the error raised when the view is absent. It then casts the view to the field's
 * declared type, and unbind nulls the same fields. bind must run before the activity touches any
 * of these fields.
 */
package com.example.kingnew.goodsout.order;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class GoodsoutaddlistActivity$$ViewBinder<T extends com.example.kingnew.goodsout.order.GoodsoutaddlistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addgoodslist_rv, "field 'addgoodslistRv'");
    target.addgoodslistRv = finder.castView(view, R.id.addgoodslist_rv, "field 'addgoodslistRv'");
    view = finder.findRequiredView(source, R.id.selected_num_tv, "field 'selectedNumTv'");
    target.selectedNumTv = finder.castView(view, R.id.selected_num_tv, "field 'selectedNumTv'");
    view = finder.findRequiredView(source, R.id.total_tv, "field 'totalTv'");
    target.totalTv = finder.castView(view, R.id.total_tv, "field 'totalTv'");
    view = finder.findRequiredView(source, R.id.gotoListBtn, "field 'gotoListBtn'");
    target.gotoListBtn = finder.castView(view, R.id.gotoListBtn, "field 'gotoListBtn'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    view = finder.findRequiredView(source, R.id.empty_area, "field 'emptyArea'");
    // The field is a plain View, so the found view is stored without a cast.
    target.emptyArea = view;
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
    target.ivDown = finder.castView(view, R.id.iv_down, "field 'ivDown'");
    view = finder.findRequiredView(source, R.id.tv_total_hint, "field 'tvTotalHint'");
    target.tvTotalHint = finder.castView(view, R.id.tv_total_hint, "field 'tvTotalHint'");
    view = finder.findRequiredView(source, R.id.select_item_bottom, "field 'selectItemBottom'");
    target.selectItemBottom = finder.castView(view, R.id.select_item_bottom, "field 'selectItemBottom'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views; the fields must be
    // bound again before further use.
    target.addgoodslistRv = null;
    target.selectedNumTv = null;
    target.totalTv = null;
    target.gotoListBtn = null;
    target.commitBtn = null;
    target.emptyArea = null;
    target.ivDown = null;
    target.tvTotalHint = null;
    target.selectItemBottom = null;
  }
}
