/*
 * Copies the back button, title, contact-info editor and save button from the layout into the
 * target activity. bind finds each view by id through the ButterKnife finder, casts it to the
 * field's type and assigns it, and unbind clears all four fields. The quoted field names only
 * label the views in the finder's messages.
 */
package com.example.kingnew.user.store;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;

import me.kingnew.nongdashi.R;

public class MyStoreConactActivity$$ViewBinder<T extends com.example.kingnew.user.store.MyStoreConactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.dianpuname, "field 'contactInfoTv'");
    target.contactInfoTv = finder.castView(view, R.id.dianpuname, "field 'contactInfoTv'");
    view = finder.findRequiredView(source, R.id.savenongziname, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.savenongziname, "field 'saveBtn'");
  }

  /**
   * After this call, the activity's fields no longer point at the views.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.actionbarTitle = null;
    target.contactInfoTv = null;
    target.saveBtn = null;
  }
}
