/*
 * Connects the eleven view fields of the loss-report activity to their layout views, and
 * disconnects them again. bind looks up each view by id in the source and casts it to the field's
 * declared type; the quoted string names the field in the finder's error if a required view is
 * missing. unbind sets every field that bind filled back to null. Adding a bound field means
 * adding a line to both methods, or the activity keeps a reference after unbinding.
 */
package com.example.kingnew.repertory.reportedloss;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class GoodsfrmlossAddActivity$$ViewBinder<T extends com.example.kingnew.repertory.reportedloss.GoodsfrmlossAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the local view: it finds the view by id, then casts it and stores it
   * in the target. The pairs do not depend on one another, so their order carries no meaning.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.id_btnback, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.new_btn, "field 'newBtn'");
    target.newBtn = finder.castView(view, R.id.new_btn, "field 'newBtn'");
    view = finder.findRequiredView(source, R.id.itemname, "field 'itemNameTv'");
    target.itemNameTv = finder.castView(view, R.id.itemname, "field 'itemNameTv'");
    view = finder.findRequiredView(source, R.id.packingQuantity, "field 'packingQuantityTv'");
    target.packingQuantityTv = finder.castView(view, R.id.packingQuantity, "field 'packingQuantityTv'");
    view = finder.findRequiredView(source, R.id.itemnamell, "field 'itemnameLl'");
    target.itemnameLl = finder.castView(view, R.id.itemnamell, "field 'itemnameLl'");
    view = finder.findRequiredView(source, R.id.quantity, "field 'quantityEt'");
    target.quantityEt = finder.castView(view, R.id.quantity, "field 'quantityEt'");
    view = finder.findRequiredView(source, R.id.quantityunit, "field 'quantityunitTv'");
    target.quantityunitTv = finder.castView(view, R.id.quantityunit, "field 'quantityunitTv'");
    view = finder.findRequiredView(source, R.id.lossAmount, "field 'lossAmountEt'");
    target.lossAmountEt = finder.castView(view, R.id.lossAmount, "field 'lossAmountEt'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionEt'");
    target.descriptionEt = finder.castView(view, R.id.description, "field 'descriptionEt'");
    view = finder.findRequiredView(source, R.id.datatimeselect, "field 'datatimeselectEt'");
    target.datatimeselectEt = finder.castView(view, R.id.datatimeselect, "field 'datatimeselectEt'");
    view = finder.findRequiredView(source, R.id.goodsfrmlosssave, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.goodsfrmlosssave, "field 'saveBtn'");
  }

  /**
   * Nulls the same eleven fields that bind set, so the target holds no view references after this
   * call.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.newBtn = null;
    target.itemNameTv = null;
    target.packingQuantityTv = null;
    target.itemnameLl = null;
    target.quantityEt = null;
    target.quantityunitTv = null;
    target.lossAmountEt = null;
    target.descriptionEt = null;
    target.datatimeselectEt = null;
    target.saveBtn = null;
  }
}
