/*
 * Looks up each widget of a StoreMemberInfoActivity in the given source by resource id and stores
 * it in the matching field, then clears those same fields on unbind. ButterKnife calls bind when
 * the activity binds itself and unbind when it releases its views. The quoted text passed with
 * each lookup names the field and is the description ButterKnife reports when a required view is
 * missing or has the wrong type.
 */
package com.example.kingnew.user.store;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class StoreMemberInfoActivity$$ViewBinder<T extends StoreMemberInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and findRequiredView fails rather than returning null,
    // so every field is set once bind returns.
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    // castView converts the found view to the field's declared type, such as Button for idBtnback
    // or LinearLayout for otherLl.
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.type_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.other_tv, "field 'otherTv'");
    target.otherTv = finder.castView(view, R.id.other_tv, "field 'otherTv'");
    view = finder.findRequiredView(source, R.id.note_tv, "field 'noteTv'");
    target.noteTv = finder.castView(view, R.id.note_tv, "field 'noteTv'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.btn_permission_detail, "field 'btnPermissionDetail'");
    target.btnPermissionDetail = finder.castView(view, R.id.btn_permission_detail, "field 'btnPermissionDetail'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    view = finder.findRequiredView(source, R.id.other_ll, "field 'otherLl'");
    target.otherLl = finder.castView(view, R.id.other_ll, "field 'otherLl'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's view references, so code that reads them after
    // unbind gets null.
    target.idBtnback = null;
    target.btnDelete = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.typeTv = null;
    target.otherTv = null;
    target.noteTv = null;
    target.textTime = null;
    target.btnPermissionDetail = null;
    target.btnEdit = null;
    target.otherLl = null;
  }
}
