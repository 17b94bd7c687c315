/*
 * Copies four views from the inflated layout into the target activity's fields. bind looks each
 * one up by id through the ButterKnife finder, casts it to the field's type and assigns it, and
 * unbind sets every field back to null. The quoted field text only labels the view in the finder's
 * messages, and bind needs the activity's content view to be set first.
 */
package com.example.kingnew.user.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class MyStoreActivity$$ViewBinder<T extends com.example.kingnew.user.store.MyStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_my_shop, "field 'mMyShopList'");
    target.mMyShopList = finder.castView(view, R.id.recycler_my_shop, "field 'mMyShopList'");
    view = finder.findRequiredView(source, R.id.zanwushuju, "field 'zanwushuju'");
    target.zanwushuju = finder.castView(view, R.id.zanwushuju, "field 'zanwushuju'");
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.id_btnback, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.actionbar_title, "field 'titleName'");
  }

  /**
   * Clearing the fields means the activity no longer holds these views once unbind has run.
   */
  @Override public void unbind(T target) {
    target.mMyShopList = null;
    target.zanwushuju = null;
    target.backBtn = null;
    target.titleName = null;
  }
}
