/*
 * Binds the view with id print_btn from the source into the activity's printBtn field, failing if
 * it is missing, and sets that field back to null on unbind; bind must run before printBtn is
 * read.
 */
package com.example.kingnew.goodsin.orderreturn;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class GoodsInOrderReturnMesActivity$$ViewBinder<T extends com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnMesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.print_btn, "field 'printBtn'");
    target.printBtn = finder.castView(view, R.id.print_btn, "field 'printBtn'");
  }

  @Override public void unbind(T target) {
    target.printBtn = null;
  }
}
