/*
 * Connects GoodsItemAdapter.MyViewHolder to its row views. bind looks up eight required views by
 * id: picture, name, specification, price, selected marker, pin icon, quantity tag and bar code.
 * Each is cast to the declared type of its field. If a view is absent from the row layout, the
 * lookup fails and the message names the field.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class GoodsItemAdapter$MyViewHolder$$ViewBinder<T extends GoodsItemAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in error messages. It must match the field it describes
    // so that a missing view is reported under the right name.
    view = (View) finder.findRequiredView(source, R.id.goodsimage, "field 'goodsImageView'");
    target.goodsImageView = finder.castView(view, R.id.goodsimage, "field 'goodsImageView'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name, "field 'nameTextView'");
    view = (View) finder.findRequiredView(source, R.id.packingQuantity, "field 'quatyTextView'");
    target.quatyTextView = finder.castView(view, R.id.packingQuantity, "field 'quatyTextView'");
    view = (View) finder.findRequiredView(source, R.id.salesGuidancePrice, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.salesGuidancePrice, "field 'priceTextView'");
    view = (View) finder.findRequiredView(source, R.id.selected_sign, "field 'selectedSign'");
    target.selectedSign = finder.castView(view, R.id.selected_sign, "field 'selectedSign'");
    view = (View) finder.findRequiredView(source, R.id.iv_top, "field 'ivTop'");
    target.ivTop = finder.castView(view, R.id.iv_top, "field 'ivTop'");
    view = (View) finder.findRequiredView(source, R.id.tv_quantity_tag, "field 'tvQuantityTag'");
    target.tvQuantityTag = finder.castView(view, R.id.tv_quantity_tag, "field 'tvQuantityTag'");
    view = (View) finder.findRequiredView(source, R.id.bar_code_tv, "field 'barCodeTv'");
    target.barCodeTv = finder.castView(view, R.id.bar_code_tv, "field 'barCodeTv'");
  }

  /**
   * Clearing all eight fields lets the row views be released even while the holder object is kept.
   */
  @Override public void unbind(T target) {
    target.goodsImageView = null;
    target.nameTextView = null;
    target.quatyTextView = null;
    target.priceTextView = null;
    target.selectedSign = null;
    target.ivTop = null;
    target.tvQuantityTag = null;
    target.barCodeTv = null;
  }
}
