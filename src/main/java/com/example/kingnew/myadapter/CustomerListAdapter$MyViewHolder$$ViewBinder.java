/*
 * Connects the nine views of a customer list row to the holder's fields and clears them again.
 * bind finds each id in source as a required view and casts it to the field's type, including the
 * SwipeMenuLayout. unbind nulls every field that bind set, so an unbound holder keeps no reference
 * to the row's views.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.SwipeMenuLayout;

import me.kingnew.nongdashi.R;

public class CustomerListAdapter$MyViewHolder$$ViewBinder<T extends CustomerListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id stops binding with the quoted field description, so the layout bound to this
    // holder must contain all nine ids.
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.telphone_tv, "field 'telphoneTv'");
    target.telphoneTv = finder.castView(view, R.id.telphone_tv, "field 'telphoneTv'");
    view = finder.findRequiredView(source, R.id.account_num_tv, "field 'accountNumTv'");
    target.accountNumTv = finder.castView(view, R.id.account_num_tv, "field 'accountNumTv'");
    view = finder.findRequiredView(source, R.id.detail_btn, "field 'detailBtn'");
    target.detailBtn = finder.castView(view, R.id.detail_btn, "field 'detailBtn'");
    view = finder.findRequiredView(source, R.id.add_account_btn, "field 'addAccountBtn'");
    target.addAccountBtn = finder.castView(view, R.id.add_account_btn, "field 'addAccountBtn'");
    view = finder.findRequiredView(source, R.id.select_cb, "field 'selectCb'");
    target.selectCb = finder.castView(view, R.id.select_cb, "field 'selectCb'");
    view = finder.findRequiredView(source, R.id.whole_ll, "field 'wholeLl'");
    target.wholeLl = finder.castView(view, R.id.whole_ll, "field 'wholeLl'");
    view = finder.findRequiredView(source, R.id.enable_btn, "field 'enableBtn'");
    target.enableBtn = finder.castView(view, R.id.enable_btn, "field 'enableBtn'");
    view = finder.findRequiredView(source, R.id.swipeMenuLayout, "field 'swipeMenuLayout'");
    // castView fails when the found view is not of the field's type, here if the view with this id
    // is not a SwipeMenuLayout.
    target.swipeMenuLayout = finder.castView(view, R.id.swipeMenuLayout, "field 'swipeMenuLayout'");
  }

  @Override
  public void unbind(T target) {
    target.userNameTv = null;
    target.telphoneTv = null;
    target.accountNumTv = null;
    target.detailBtn = null;
    target.addAccountBtn = null;
    target.selectCb = null;
    target.wholeLl = null;
    target.enableBtn = null;
    target.swipeMenuLayout = null;
  }
}
