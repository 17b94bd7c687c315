/*
 * Binds four views of the goods detail screen onto fields of the activity by resource id: bind
 * looks up each required view in the source through the Finder, casts it where the field type
 * needs it, and assigns it, while unbind sets the same four fields back to null so the activity no
 * longer holds those views.
 */
package com.example.kingnew.basis.goodsitem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class GoodsitemMessageActivity$$ViewBinder<T extends GoodsitemMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.barcode_iv, "field 'barcodeIv'");
    target.barcodeIv = (TextView) finder.castView(view, R.id.barcode_iv, "field 'barcodeIv'");
    view = finder.findRequiredView(source, R.id.qrcode_et, "field 'qrcodeEt'");
    target.qrcodeEt = (TextView) finder.castView(view, R.id.qrcode_et, "field 'qrcodeEt'");
    view = finder.findRequiredView(source, R.id.qrcode_ll_divider, "field 'qrcodeLlDivider'");
    // The divider field is typed as a plain View, so no cast is needed.
    target.qrcodeLlDivider = view;
    view = finder.findRequiredView(source, R.id.qrcode_ll, "field 'qrcodeLl'");
    target.qrcodeLl = (LinearLayout) finder.castView(view, R.id.qrcode_ll, "field 'qrcodeLl'");
  }

  @Override
  public void unbind(T target) {
    target.barcodeIv = null;
    target.qrcodeEt = null;
    target.qrcodeLlDivider = null;
    target.qrcodeLl = null;
  }
}
