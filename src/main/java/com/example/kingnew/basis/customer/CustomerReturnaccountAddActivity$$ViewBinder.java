/*
 * ButterKnife binder that fills seven view fields of the activity from its layout and clears them
 * again. bind looks up each id in source through the finder, which fails with the quoted field
 * description when a required view is missing. It then casts the view to the field's type, except
 * sendSMSDivide, which stays a plain View and needs no cast. bind must run after the layout
 * exists. unbind sets the same fields back to null so the activity no longer references those
 * views.
 */
package com.example.kingnew.basis.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;

import me.kingnew.nongdashi.R;

public class CustomerReturnaccountAddActivity$$ViewBinder<T extends CustomerReturnaccountAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sendtogglebtn, "field 'sendtogglebtn'");
    target.sendtogglebtn = finder.castView(view, R.id.sendtogglebtn, "field 'sendtogglebtn'");
    target.sendSMSDivide = finder.findRequiredView(source, R.id.sendSMS_divide, "field 'sendSMSDivide'");
    view = finder.findRequiredView(source, R.id.sendSMS_Layout, "field 'sendSMSLayout'");
    target.sendSMSLayout = finder.castView(view, R.id.sendSMS_Layout, "field 'sendSMSLayout'");
    view = finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'");
    target.billTypeList = finder.castView(view, R.id.billType_list, "field 'billTypeList'");
    view = finder.findRequiredView(source, R.id.preferentialAmount, "field 'preferentialAmount'");
    target.preferentialAmount = finder.castView(view, R.id.preferentialAmount, "field 'preferentialAmount'");
    view = finder.findRequiredView(source, R.id.preferential_ll, "field 'preferentialLl'");
    target.preferentialLl = finder.castView(view, R.id.preferential_ll, "field 'preferentialLl'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
  }

  /**
   * Must list the same fields as bind; a field left out here keeps its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.sendtogglebtn = null;
    target.sendSMSDivide = null;
    target.sendSMSLayout = null;
    target.billTypeList = null;
    target.preferentialAmount = null;
    target.preferentialLl = null;
    target.amount = null;
  }
}
