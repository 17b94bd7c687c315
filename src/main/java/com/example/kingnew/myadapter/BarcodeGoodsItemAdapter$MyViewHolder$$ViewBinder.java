/*
 * Wires the five row views of a barcode goods list holder from the row layout and releases them
 * again. bind looks up each view by id in source as a required view, casts it to the field's type
 * and stores it on the target. unbind sets the same five fields back to null, so the holder no
 * longer keeps those views.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class BarcodeGoodsItemAdapter$MyViewHolder$$ViewBinder<T extends BarcodeGoodsItemAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout bound to this holder must contain all five ids.
    view = finder.findRequiredView(source, R.id.goodsimage, "field 'goodsImageView'");
    target.goodsImageView = finder.castView(view, R.id.goodsimage, "field 'goodsImageView'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.packingQuantity, "field 'quatyTextView'");
    target.quatyTextView = finder.castView(view, R.id.packingQuantity, "field 'quatyTextView'");
    view = finder.findRequiredView(source, R.id.salesGuidancePrice, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.salesGuidancePrice, "field 'priceTextView'");
    view = finder.findRequiredView(source, R.id.check_iv, "field 'checkIv'");
    target.checkIv = finder.castView(view, R.id.check_iv, "field 'checkIv'");
  }

  @Override
  public void unbind(T target) {
    target.goodsImageView = null;
    target.nameTextView = null;
    target.quatyTextView = null;
    target.priceTextView = null;
    target.checkIv = null;
  }
}
