/*
 * Connects FirstCategoriesAdapter.MyViewHolder to its row views. bind looks up each required view
 * by id, casting it to the field's type where the field isn't a plain View. unbind clears the
 * fields so the holder stops referencing those views.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class FirstCategoriesAdapter$MyViewHolder$$ViewBinder<T extends FirstCategoriesAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_text_addcropcategory_list, "field 'tv'");
    target.tv = finder.castView(view, R.id.item_text_addcropcategory_list, "field 'tv'");
    view = (View) finder.findRequiredView(source, R.id.red_sign, "field 'sign'");
    // sign is declared as View, so no cast is needed here.
    target.sign = view;
  }

  @Override public void unbind(T target) {
    target.tv = null;
    target.sign = null;
  }
}
