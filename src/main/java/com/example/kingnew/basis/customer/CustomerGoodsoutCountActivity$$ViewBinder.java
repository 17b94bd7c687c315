/*
 * Wires the views of the customer account detail screen into the fields of a
 * CustomerGoodsoutCountActivity through ButterKnife. bind looks up each view by its layout id and
 * casts it to the field's declared type. unbind clears those same fields again. The activity sets
 * its layout before calling ButterKnife.bind, so every id here must exist in that layout.
 */
package com.example.kingnew.basis.customer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

/**
 * The type bound T lets this binder serve the activity or any subclass, writing straight into its
 * package-visible fields.
 */
public class CustomerGoodsoutCountActivity$$ViewBinder<T extends CustomerGoodsoutCountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls fills one field. findRequiredView fails, naming the quoted field, when the
   * id is absent from source, so a layout that lacks any of these fourteen ids stops binding at
   * that point. castView then converts the found view to the field's type, such as TextView,
   * Button or FrameLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_account_tv, "field 'preAccountTv'");
    target.preAccountTv = finder.castView(view, R.id.pre_account_tv, "field 'preAccountTv'");
    view = finder.findRequiredView(source, R.id.account_tv, "field 'accountTv'");
    target.accountTv = finder.castView(view, R.id.account_tv, "field 'accountTv'");
    view = finder.findRequiredView(source, R.id.pre_ll, "field 'preLl'");
    target.preLl = finder.castView(view, R.id.pre_ll, "field 'preLl'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.printcustomercountbtn, "field 'printBtn'");
    target.printBtn = finder.castView(view, R.id.printcustomercountbtn, "field 'printBtn'");
    view = finder.findRequiredView(source, R.id.customerName, "field 'customerNameTv'");
    target.customerNameTv = finder.castView(view, R.id.customerName, "field 'customerNameTv'");
    view = finder.findRequiredView(source, R.id.accountTitle, "field 'accountTitleTv'");
    target.accountTitleTv = finder.castView(view, R.id.accountTitle, "field 'accountTitleTv'");
    view = finder.findRequiredView(source, R.id.accountAmount, "field 'accountAmountTv'");
    target.accountAmountTv = finder.castView(view, R.id.accountAmount, "field 'accountAmountTv'");
    view = finder.findRequiredView(source, R.id.note, "field 'noteTv'");
    target.noteTv = finder.castView(view, R.id.note, "field 'noteTv'");
    view = finder.findRequiredView(source, R.id.datatimeselect, "field 'datatimeSelectTv'");
    target.datatimeSelectTv = finder.castView(view, R.id.datatimeselect, "field 'datatimeSelectTv'");
    view = finder.findRequiredView(source, R.id.testcexiaoimg, "field 'testcexiaoIv'");
    target.testcexiaoIv = finder.castView(view, R.id.testcexiaoimg, "field 'testcexiaoIv'");
    view = finder.findRequiredView(source, R.id.salescountmainll, "field 'salescountMainLl'");
    target.salescountMainLl = finder.castView(view, R.id.salescountmainll, "field 'salescountMainLl'");
    view = finder.findRequiredView(source, R.id.revert_btn, "field 'revertBtn'");
    target.revertBtn = finder.castView(view, R.id.revert_btn, "field 'revertBtn'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitleTv'");
    target.actionbarTitleTv = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitleTv'");
  }

  /**
   * Nulls exactly the fourteen fields that bind sets, so the activity keeps no references to its
   * views after unbinding. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.preAccountTv = null;
    target.accountTv = null;
    target.preLl = null;
    target.backBtn = null;
    target.printBtn = null;
    target.customerNameTv = null;
    target.accountTitleTv = null;
    target.accountAmountTv = null;
    target.noteTv = null;
    target.datatimeSelectTv = null;
    target.testcexiaoIv = null;
    target.salescountMainLl = null;
    target.revertBtn = null;
    target.actionbarTitleTv = null;
  }
}
