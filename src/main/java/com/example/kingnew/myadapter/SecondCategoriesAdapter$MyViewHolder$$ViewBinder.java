/*
 * Fills SecondCategoriesAdapter.MyViewHolder's fields for ButterKnife. bind looks up the row's
 * text view and button by id, failing if either is absent, and casts them into tv and btn. unbind
 * sets both fields to null, so the holder drops its view references.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class SecondCategoriesAdapter$MyViewHolder$$ViewBinder<T extends SecondCategoriesAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_text_addcropcategory_list, "field 'tv'");
    target.tv = finder.castView(view, R.id.item_text_addcropcategory_list, "field 'tv'");
    view = finder.findRequiredView(source, R.id.addcategory_or_cancel, "field 'btn'");
    target.btn = finder.castView(view, R.id.addcategory_or_cancel, "field 'btn'");
  }

  @Override
  public void unbind(T target) {
    target.tv = null;
    target.btn = null;
  }
}
