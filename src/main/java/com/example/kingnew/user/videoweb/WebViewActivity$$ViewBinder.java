/*
 * Generated binding for WebViewActivity. bind looks up each of eight views by layout id and stores
 * it in the matching field, and unbind nulls those same eight fields. findRequiredView fails when
 * an id is absent, so the activity's layout must contain every one of these views.
 */
package com.example.kingnew.user.videoweb;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast to the field's declared type. The quoted text names the
   * field in the error raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.id_btnback, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    view = finder.findRequiredView(source, R.id.myfirstvebview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.myfirstvebview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.take_photo, "field 'takePhoto'");
    target.takePhoto = finder.castView(view, R.id.take_photo, "field 'takePhoto'");
    view = finder.findRequiredView(source, R.id.select_photo, "field 'selectPhoto'");
    target.selectPhoto = finder.castView(view, R.id.select_photo, "field 'selectPhoto'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.phototitle, "field 'selectPhotoPop'");
    target.selectPhotoPop = finder.castView(view, R.id.phototitle, "field 'selectPhotoPop'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.actionbar_title, "field 'titleTv'");
  }

  /**
   * Clears exactly the fields that bind set, and nothing else.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btnAction = null;
    target.mWebview = null;
    target.takePhoto = null;
    target.selectPhoto = null;
    target.cancelBtn = null;
    target.selectPhotoPop = null;
    target.titleTv = null;
  }
}
