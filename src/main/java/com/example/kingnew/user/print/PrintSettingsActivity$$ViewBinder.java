/*
 * Binds PrintSettingsActivity's four @Bind fields by id and routes clicks on the back and save
 * buttons to its onClick method; unbind clears the fields.
 */
package com.example.kingnew.user.print;

import android.view.View;

public class PrintSettingsActivity$$ViewBinder<T extends PrintSettingsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.id_btnback, "field 'idBtnback' and method 'onClick'");
    target.idBtnback = finder.castView(view, me.kingnew.nongdashi.R.id.id_btnback, "field 'idBtnback'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not save and finish twice. target is final so the anonymous listener can use it.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The toggle and list get no click handler here; the activity attaches its own.
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.printtogglebtn, "field 'printtogglebtn'");
    target.printtogglebtn = finder.castView(view, me.kingnew.nongdashi.R.id.printtogglebtn, "field 'printtogglebtn'");
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.savebtn, "field 'savebtn' and method 'onClick'");
    target.savebtn = finder.castView(view, me.kingnew.nongdashi.R.id.savebtn, "field 'savebtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.print_list, "field 'printList'");
    target.printList = finder.castView(view, me.kingnew.nongdashi.R.id.print_list, "field 'printList'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.idBtnback = null;
    target.printtogglebtn = null;
    target.savebtn = null;
    target.printList = null;
  }
}
