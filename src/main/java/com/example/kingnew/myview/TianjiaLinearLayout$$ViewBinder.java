/*
 * ButterKnife view binder that fills TianjiaLinearLayout's three LinearLayout fields from the
 * views with ids content_ll_first, content_ll_second and content_ll. findRequiredView reports the
 * quoted field name when a view is missing.
 */
package com.example.kingnew.myview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class TianjiaLinearLayout$$ViewBinder<T extends TianjiaLinearLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_ll_first, "field 'contentLlFirst'");
    target.contentLlFirst = finder.castView(view, R.id.content_ll_first, "field 'contentLlFirst'");
    view = finder.findRequiredView(source, R.id.content_ll_second, "field 'contentLlSecond'");
    target.contentLlSecond = finder.castView(view, R.id.content_ll_second, "field 'contentLlSecond'");
    view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
    target.contentLl = finder.castView(view, R.id.content_ll, "field 'contentLl'");
  }

  /**
   * Clears the same three fields so the target stops holding the views.
   */
  @Override public void unbind(T target) {
    target.contentLlFirst = null;
    target.contentLlSecond = null;
    target.contentLl = null;
  }
}
