/*
 * Copies each view of the supplier form from the layout into the matching field of the target
 * activity, and clears those same fields again on unbind. bind looks up every view by its resource
 * id and casts it to the type the field declares. unbind sets each of those fields to null, so the
 * activity no longer holds the views.
 */
package com.example.kingnew.basis.supplier;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

/**
 * T is bounded to SupplierAddActivity, so the assignments below reach that activity's
 * package-private fields directly. That access is why this binder has to live in the same package.
 */
public class SupplierAddActivity$$ViewBinder<T extends com.example.kingnew.basis.supplier.SupplierAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines stores its view before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.telphone_tv, "field 'telphoneTv'");
    target.telphoneTv = finder.castView(view, R.id.telphone_tv, "field 'telphoneTv'");
    view = finder.findRequiredView(source, R.id.add_bytongxun_btn, "field 'addBytongxunBtn'");
    target.addBytongxunBtn = finder.castView(view, R.id.add_bytongxun_btn, "field 'addBytongxunBtn'");
    view = finder.findRequiredView(source, R.id.cityselect_tv, "field 'cityselectTv'");
    target.cityselectTv = finder.castView(view, R.id.cityselect_tv, "field 'cityselectTv'");
    view = finder.findRequiredView(source, R.id.selectplace_ll, "field 'selectplaceLl'");
    target.selectplaceLl = finder.castView(view, R.id.selectplace_ll, "field 'selectplaceLl'");
    view = finder.findRequiredView(source, R.id.district_tv, "field 'districtTv'");
    target.districtTv = finder.castView(view, R.id.district_tv, "field 'districtTv'");
    view = finder.findRequiredView(source, R.id.district_select_ll, "field 'districtSelectLl'");
    target.districtSelectLl = finder.castView(view, R.id.district_select_ll, "field 'districtSelectLl'");
    view = finder.findRequiredView(source, R.id.street1_tv, "field 'street1Tv'");
    target.street1Tv = finder.castView(view, R.id.street1_tv, "field 'street1Tv'");
    view = finder.findRequiredView(source, R.id.comments_tv, "field 'commentsTv'");
    target.commentsTv = finder.castView(view, R.id.comments_tv, "field 'commentsTv'");
    view = finder.findRequiredView(source, R.id.supplier_tg_btn, "field 'supplierTgBtn'");
    target.supplierTgBtn = finder.castView(view, R.id.supplier_tg_btn, "field 'supplierTgBtn'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    view = finder.findRequiredView(source, R.id.save_and_add_btn, "field 'saveAndAddBtn'");
    target.saveAndAddBtn = finder.castView(view, R.id.save_and_add_btn, "field 'saveAndAddBtn'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.disable_tip_tv, "field 'disableTipTv'");
    target.disableTipTv = finder.castView(view, R.id.disable_tip_tv, "field 'disableTipTv'");
    view = finder.findRequiredView(source, R.id.enable_ll, "field 'enableLl'");
    target.enableLl = finder.castView(view, R.id.enable_ll, "field 'enableLl'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.nameTv = null;
    target.contactName = null;
    target.telphoneTv = null;
    target.addBytongxunBtn = null;
    target.cityselectTv = null;
    target.selectplaceLl = null;
    target.districtTv = null;
    target.districtSelectLl = null;
    target.street1Tv = null;
    target.commentsTv = null;
    target.supplierTgBtn = null;
    target.saveBtn = null;
    target.saveAndAddBtn = null;
    target.actionbarTitle = null;
    target.disableTipTv = null;
    target.enableLl = null;
  }
}
