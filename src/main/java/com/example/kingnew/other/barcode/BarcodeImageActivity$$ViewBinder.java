/*
 * Fills BarcodeImageActivity's six view fields from its layout when ButterKnife binds the
 * activity, and clears them again on unbind. bind looks up each id with findRequiredView, which
 * fails with the quoted field description if the view is missing. It then casts the view to the
 * field's declared type. unbind nulls the same six fields, so the activity stops holding its
 * views.
 */
package com.example.kingnew.other.barcode;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class BarcodeImageActivity$$ViewBinder<T extends BarcodeImageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever ButterKnife.bind(this) passes from the activity's onCreate, and the finder
   * resolves each id against it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_name_tv, "field 'goodsNameTv'");
    target.goodsNameTv = finder.castView(view, R.id.goods_name_tv, "field 'goodsNameTv'");
    view = finder.findRequiredView(source, R.id.goods_unit_tv, "field 'goodsUnitTv'");
    target.goodsUnitTv = finder.castView(view, R.id.goods_unit_tv, "field 'goodsUnitTv'");
    view = finder.findRequiredView(source, R.id.goods_image_large, "field 'goodsImageLarge'");
    target.goodsImageLarge = finder.castView(view, R.id.goods_image_large, "field 'goodsImageLarge'");
    view = finder.findRequiredView(source, R.id.goods_barcode_tv, "field 'goodsBarcodeTv'");
    target.goodsBarcodeTv = finder.castView(view, R.id.goods_barcode_tv, "field 'goodsBarcodeTv'");
    view = finder.findRequiredView(source, R.id.goods_image_layout, "field 'goodsImageLayout'");
    target.goodsImageLayout = finder.castView(view, R.id.goods_image_layout, "field 'goodsImageLayout'");
    view = finder.findRequiredView(source, R.id.barcode_ll, "field 'barcodeLl'");
    target.barcodeLl = finder.castView(view, R.id.barcode_ll, "field 'barcodeLl'");
  }

  @Override public void unbind(T target) {
    target.goodsNameTv = null;
    target.goodsUnitTv = null;
    target.goodsImageLarge = null;
    target.goodsBarcodeTv = null;
    target.goodsImageLayout = null;
    target.barcodeLl = null;
  }
}
