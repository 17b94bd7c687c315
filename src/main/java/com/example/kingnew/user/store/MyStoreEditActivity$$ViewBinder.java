/*
 * Copies the back button and, for the store name, location and contact info, each value TextView
 * and the LinearLayout row around it from the layout into the target activity. bind finds each
 * view by id through the ButterKnife finder, casts it to the field's declared type and assigns it.
 * unbind sets all seven fields back to null. The quoted field names only label the views in the
 * finder's messages, and bind needs the activity's content view to be set first.
 */
package com.example.kingnew.user.store;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class MyStoreEditActivity$$ViewBinder<T extends com.example.kingnew.user.store.MyStoreEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The rows are bound apart from their TextViews because the activity listens for clicks on the
   * rows.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.dianpuname, "field 'dianpuName'");
    target.dianpuName = finder.castView(view, R.id.dianpuname, "field 'dianpuName'");
    view = finder.findRequiredView(source, R.id.dianpunamell, "field 'dianpunamell'");
    target.dianpunamell = finder.castView(view, R.id.dianpunamell, "field 'dianpunamell'");
    view = finder.findRequiredView(source, R.id.dianpuplace, "field 'dianpuplace'");
    target.dianpuplace = finder.castView(view, R.id.dianpuplace, "field 'dianpuplace'");
    view = finder.findRequiredView(source, R.id.dianpuplacell, "field 'dianpuplacell'");
    target.dianpuplacell = finder.castView(view, R.id.dianpuplacell, "field 'dianpuplacell'");
    view = finder.findRequiredView(source, R.id.conactinfo_tv, "field 'conactinfoTv'");
    target.conactinfoTv = finder.castView(view, R.id.conactinfo_tv, "field 'conactinfoTv'");
    view = finder.findRequiredView(source, R.id.conactinfo_ll, "field 'conactinfoLl'");
    target.conactinfoLl = finder.castView(view, R.id.conactinfo_ll, "field 'conactinfoLl'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.dianpuName = null;
    target.dianpunamell = null;
    target.dianpuplace = null;
    target.dianpuplacell = null;
    target.conactinfoTv = null;
    target.conactinfoLl = null;
  }
}
