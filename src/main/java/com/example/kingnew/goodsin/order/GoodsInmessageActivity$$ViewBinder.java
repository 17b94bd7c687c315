/*
 * Binds the activity's printBtn field to the print_btn view, failing if that view is absent, and
 * unbind clears the field again.
 */
package com.example.kingnew.goodsin.order;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class GoodsInmessageActivity$$ViewBinder<T extends GoodsInmessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.print_btn, "field 'printBtn'");
    target.printBtn = finder.castView(view, R.id.print_btn, "field 'printBtn'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field drops the view reference once the activity is unbound.
    target.printBtn = null;
  }
}
