/*
 * Looks up each view of the message history screen by resource id on the given source and stores
 * it in the matching package-visible field of the activity, then clears those fields again on
 * unbind. bind has to run before the activity touches any of the six fields, which is why the
 * activity calls ButterKnife.bind in onCreate before using them.
 */
package com.example.kingnew.other.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.kingnew.myview.CustomSearchEditTextNew;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.nongdashi.R;

public class MessageHistoryActivity$$ViewBinder<T extends MessageHistoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field description is only used in the error raised when a required view is absent
   * or has the wrong type, so it should name the field it fills to keep such failures readable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = (Button) finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = (CustomSearchEditTextNew) finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.msg_his_rv, "field 'msgHisRv'");
    target.msgHisRv = (RecyclerView) finder.castView(view, R.id.msg_his_rv, "field 'msgHisRv'");
    view = finder.findRequiredView(source, R.id.activity_ll, "field 'activityLl'");
    target.activityLl = (LinearLayout) finder.castView(view, R.id.activity_ll, "field 'activityLl'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = (ImageView) finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (PtrFrameLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Nulls every field that bind sets, so the activity stops holding view references; any field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.searchEt = null;
    target.msgHisRv = null;
    target.activityLl = null;
    target.noDataIv = null;
    target.refreshLayout = null;
  }
}
