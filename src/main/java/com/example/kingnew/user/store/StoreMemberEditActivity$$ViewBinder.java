/*
 * Links the ten views of the store member edit page to the fields of StoreMemberEditActivity,
 * using the layout ids. bind finds each view as required and casts it to the field's declared
 * type, for example the name and note EditTexts and the permission CheckBox, and unbind sets every
 * one of those fields back to null.
 */
package com.example.kingnew.user.store;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class StoreMemberEditActivity$$ViewBinder<T extends com.example.kingnew.user.store.StoreMemberEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up the view under the given id and then casts it. The quoted text
   * names the target field and appears in the error raised when a required view is absent or has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.type_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.btn_permission_detail, "field 'btnPermissionDetail'");
    target.btnPermissionDetail = finder.castView(view, R.id.btn_permission_detail, "field 'btnPermissionDetail'");
    view = finder.findRequiredView(source, R.id.note_et, "field 'noteEt'");
    target.noteEt = finder.castView(view, R.id.note_et, "field 'noteEt'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.checkbox_permission, "field 'checkboxPermission'");
    target.checkboxPermission = finder.castView(view, R.id.checkbox_permission, "field 'checkboxPermission'");
  }

  /**
   * Clears all ten fields that bind assigned, in the same order, so the target holds no view
   * references after unbinding.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.btnDelete = null;
    target.nameEt = null;
    target.phoneTv = null;
    target.typeTv = null;
    target.btnPermissionDetail = null;
    target.noteEt = null;
    target.textTime = null;
    target.btnSave = null;
    target.checkboxPermission = null;
  }
}
