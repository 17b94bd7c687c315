/*
 * ButterKnife binder for GuideActivity. bind finds the layout, the dot indicator, the button and
 * the picture by id and casts each into its field; a missing id fails at bind time, with the field
 * name in the message. unbind sets those four fields back to null.
 */
package com.example.kingnew;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_layout, "field 'guideLayout'");
    target.guideLayout = finder.castView(view, R.id.guide_layout, "field 'guideLayout'");
    view = finder.findRequiredView(source, R.id.iv_dots, "field 'ivDots'");
    target.ivDots = finder.castView(view, R.id.iv_dots, "field 'ivDots'");
    view = finder.findRequiredView(source, R.id.btn_guide, "field 'btnGuide'");
    target.btnGuide = finder.castView(view, R.id.btn_guide, "field 'btnGuide'");
    view = finder.findRequiredView(source, R.id.guide_picture, "field 'guideImageView'");
    target.guideImageView = finder.castView(view, R.id.guide_picture, "field 'guideImageView'");
  }

  @Override public void unbind(T target) {
    target.guideLayout = null;
    target.ivDots = null;
    target.btnGuide = null;
    target.guideImageView = null;
  }
}
