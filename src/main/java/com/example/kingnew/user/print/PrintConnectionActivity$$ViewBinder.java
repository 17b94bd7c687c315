/*
 * Wires the six views that PrintConnectionActivity marks with @Bind into its fields when
 * ButterKnife.bind runs, and clears them again on unbind. No click handlers are attached here, so
 * every listener on these views is set by the activity itself.
 */
package com.example.kingnew.user.print;

import android.view.View;

public class PrintConnectionActivity$$ViewBinder<T extends PrintConnectionActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the layout lacks the id.
    // castView then casts to the field's declared type, such as RecyclerViewWithMaxHeight.
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, me.kingnew.nongdashi.R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.unbondDevices, "field 'unbondDevices'");
    target.unbondDevices = finder.castView(view, me.kingnew.nongdashi.R.id.unbondDevices, "field 'unbondDevices'");
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.searchDevices, "field 'searchDevices'");
    target.searchDevices = finder.castView(view, me.kingnew.nongdashi.R.id.searchDevices, "field 'searchDevices'");
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.bond_device, "field 'bondDevice'");
    target.bondDevice = finder.castView(view, me.kingnew.nongdashi.R.id.bond_device, "field 'bondDevice'");
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.printtogglebtn, "field 'printtogglebtn'");
    target.printtogglebtn = finder.castView(view, me.kingnew.nongdashi.R.id.printtogglebtn, "field 'printtogglebtn'");
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.print_list, "field 'printList'");
    target.printList = finder.castView(view, me.kingnew.nongdashi.R.id.print_list, "field 'printList'");
  }

  @Override public void unbind(T target) {
    // Dropping each reference lets the views be collected after unbinding, so the fields must not
    // be read afterwards.
    target.idBtnback = null;
    target.unbondDevices = null;
    target.searchDevices = null;
    target.bondDevice = null;
    target.printtogglebtn = null;
    target.printList = null;
  }
}
