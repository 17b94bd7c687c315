/*
 * Connects GoodsInStockDeatailAdapter.MyViewHolder to its row views. bind finds each required view
 * by id and casts it to the type of the matching field; a missing view makes the lookup fail, with
 * the quoted field name in the message. unbind resets every field to null.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class GoodsInStockDeatailAdapter$MyViewHolder$$ViewBinder<T extends GoodsInStockDeatailAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_title_id, "field 'itemTitleId'");
    target.itemTitleId = finder.castView(view, R.id.item_title_id, "field 'itemTitleId'");
    view = (View) finder.findRequiredView(source, R.id.item_detail_id, "field 'itemDetailId'");
    target.itemDetailId = finder.castView(view, R.id.item_detail_id, "field 'itemDetailId'");
    view = (View) finder.findRequiredView(source, R.id.item_amount_id, "field 'itemAmountId'");
    target.itemAmountId = finder.castView(view, R.id.item_amount_id, "field 'itemAmountId'");
    view = (View) finder.findRequiredView(source, R.id.item_date_id, "field 'itemDateId'");
    target.itemDateId = finder.castView(view, R.id.item_date_id, "field 'itemDateId'");
    // divider is a plain View field, so it is assigned without a cast.
    view = (View) finder.findRequiredView(source, R.id.divide_line, "field 'divider'");
    target.divider = view;
  }

  /**
   * Nulling the fields stops the holder from keeping references to the row views.
   */
  @Override public void unbind(T target) {
    target.itemTitleId = null;
    target.itemDetailId = null;
    target.itemAmountId = null;
    target.itemDateId = null;
    target.divider = null;
  }
}
