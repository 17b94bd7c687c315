/*
 * Fills the six views of a detail row into the holder and clears them again. bind requires each id
 * in source and casts five of them to their field types. divider is stored as a plain View,
 * because its field is a View. unbind nulls all six fields.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class DetailAdapter$MyViewHolder$$ViewBinder<T extends DetailAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmountTv'");
    target.totalAmountTv = finder.castView(view, R.id.totalAmount, "field 'totalAmountTv'");
    view = finder.findRequiredView(source, R.id.item_subtitle_id, "field 'orderDateTv'");
    target.orderDateTv = finder.castView(view, R.id.item_subtitle_id, "field 'orderDateTv'");
    view = finder.findRequiredView(source, R.id.item_title_id, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.item_title_id, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.goods_item_info, "field 'infoTv'");
    target.infoTv = finder.castView(view, R.id.goods_item_info, "field 'infoTv'");
    view = finder.findRequiredView(source, R.id.show_pic, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.show_pic, "field 'picIv'");
    // The divider must exist as well, because the holder's constructor calls setVisibility on it
    // right after binding.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
  }

  @Override
  public void unbind(T target) {
    target.totalAmountTv = null;
    target.orderDateTv = null;
    target.nameTv = null;
    target.infoTv = null;
    target.picIv = null;
    target.divider = null;
  }
}
