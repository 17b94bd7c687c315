/*
 * Binds TianjiaActivity's btnBack and tl fields to the btn_back and linelayout views found in the
 * given source, casting each view to the field's type. unbind sets both fields back to null.
 */
package com.example.kingnew;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class TianjiaActivity$$ViewBinder<T extends TianjiaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the view is absent, naming the field in its error
    // message.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.linelayout, "field 'tl'");
    target.tl = finder.castView(view, R.id.linelayout, "field 'tl'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tl = null;
  }
}
