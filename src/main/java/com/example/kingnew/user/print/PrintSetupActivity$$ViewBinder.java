/*
 * Binds PrintSetupActivity's back button and four menu rows to their fields and sends a click on
 * any of them to the activity's single onClick, which tells them apart by view id. unbind clears
 * the five fields but leaves the listeners on the views.
 */
package com.example.kingnew.user.print;

import android.view.View;

public class PrintSetupActivity$$ViewBinder<T extends PrintSetupActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names both the field and the method, so a missing id reports what depends on
    // it.
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.id_btnback, "field 'idBtnback' and method 'onClick'");
    target.idBtnback = finder.castView(view, me.kingnew.nongdashi.R.id.id_btnback, "field 'idBtnback'");
    // Debounced so a fast second tap does not open the same screen twice. target is final so the
    // listener can reach it.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Each row below repeats the same pattern: find the view, cast it to the LinearLayout field,
    // and attach a debounced listener that calls target.onClick.
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.print_connection, "field 'printConnection' and method 'onClick'");
    target.printConnection = finder.castView(view, me.kingnew.nongdashi.R.id.print_connection, "field 'printConnection'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.print_settings, "field 'printSettings' and method 'onClick'");
    target.printSettings = finder.castView(view, me.kingnew.nongdashi.R.id.print_settings, "field 'printSettings'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.print_notesstyle, "field 'printNotesstyle' and method 'onClick'");
    target.printNotesstyle = finder.castView(view, me.kingnew.nongdashi.R.id.print_notesstyle, "field 'printNotesstyle'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, me.kingnew.nongdashi.R.id.print_problems, "field 'printProblems' and method 'onClick'");
    target.printProblems = finder.castView(view, me.kingnew.nongdashi.R.id.print_problems, "field 'printProblems'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Only field references are dropped; the click listeners set in bind remain on the views.
    target.idBtnback = null;
    target.printConnection = null;
    target.printSettings = null;
    target.printNotesstyle = null;
    target.printProblems = null;
  }
}
