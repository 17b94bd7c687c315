/*
 * Shows the page where a shop applies for VIP status, and wires its five views to the fields of
 * NewStoreVipActivity from the layout ids. bind looks up each required view in the source and
 * casts it to the field's type, and unbind clears the same fields.
 */
package com.example.kingnew.user.store;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class NewStoreVipActivity$$ViewBinder<T extends com.example.kingnew.user.store.NewStoreVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'btnback'");
    target.btnback = finder.castView(view, R.id.id_btnback, "field 'btnback'");
    view = finder.findRequiredView(source, R.id.shopname_Edit, "field 'shopnameEdit'");
    target.shopnameEdit = finder.castView(view, R.id.shopname_Edit, "field 'shopnameEdit'");
    view = finder.findRequiredView(source, R.id.license, "field 'license'");
    target.license = finder.castView(view, R.id.license, "field 'license'");
    view = finder.findRequiredView(source, R.id.license_ll, "field 'licenseLl'");
    target.licenseLl = finder.castView(view, R.id.license_ll, "field 'licenseLl'");
    view = finder.findRequiredView(source, R.id.newvipbtn, "field 'newvipbtn'");
    target.newvipbtn = finder.castView(view, R.id.newvipbtn, "field 'newvipbtn'");
  }

  /**
   * Clears the same five fields that bind set, so the views can be released once the target no
   * longer needs them.
   */
  @Override public void unbind(T target) {
    target.btnback = null;
    target.shopnameEdit = null;
    target.license = null;
    target.licenseLl = null;
    target.newvipbtn = null;
  }
}
