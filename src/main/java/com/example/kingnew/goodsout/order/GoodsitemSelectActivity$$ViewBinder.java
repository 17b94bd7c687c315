/*
 * Connects each view field of GoodsitemSelectActivity to its view in the inflated layout, and
 * later releases those fields. bind looks up 23 views by resource ID in source and assigns each
 * one directly to the target, cast to the field's declared type. unbind sets the same 23 fields
 * back to null. Because the assignments are direct, the target's fields must not be private and
 * must be reachable from this package. bind must also run after the layout has been set, which the
 * activity's onCreate does right after setContentView and before it reads any field.
 */
package com.example.kingnew.goodsout.order;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

/**
 * Generic over the activity type, so the same binder fills these fields on an instance of any
 * subclass of GoodsitemSelectActivity.
 */
public class GoodsitemSelectActivity$$ViewBinder<T extends GoodsitemSelectActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'");
    // castView converts the found view to the type of the field it is assigned to. If a field's
    // type in the activity changes, the view with that ID in the layout must be of a matching
    // class.
    target.backBtn = finder.castView(view, R.id.id_btnback, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.add_goodsitem_goodsitemselect2, "field 'addGoodsItemBtn'");
    target.addGoodsItemBtn = finder.castView(view, R.id.add_goodsitem_goodsitemselect2, "field 'addGoodsItemBtn'");
    view = finder.findRequiredView(source, R.id.selected_category_tv, "field 'selectCategoryTextView'");
    target.selectCategoryTextView = finder.castView(view, R.id.selected_category_tv, "field 'selectCategoryTextView'");
    view = finder.findRequiredView(source, R.id.category_select_btn, "field 'selectCategoryBtn'");
    target.selectCategoryBtn = finder.castView(view, R.id.category_select_btn, "field 'selectCategoryBtn'");
    view = finder.findRequiredView(source, R.id.goositem_list_search, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.goositem_list_search, "field 'searchEditText'");
    // The RecyclerView found here is the one the activity later configures in initRecyclerView,
    // together with its footer.
    view = finder.findRequiredView(source, R.id.goodsitem_list_recyclerview, "field 'goodsItemRecyclerView'");
    target.goodsItemRecyclerView = finder.castView(view, R.id.goodsitem_list_recyclerview, "field 'goodsItemRecyclerView'");
    view = finder.findRequiredView(source, R.id.shakeimage, "field 'shakeimage'");
    target.shakeimage = finder.castView(view, R.id.shakeimage, "field 'shakeimage'");
    view = finder.findRequiredView(source, R.id.selected_item_count, "field 'selectedItemCountTV'");
    target.selectedItemCountTV = finder.castView(view, R.id.selected_item_count, "field 'selectedItemCountTV'");
    view = finder.findRequiredView(source, R.id.addgoodslist, "field 'addGoodsListBtn'");
    target.addGoodsListBtn = finder.castView(view, R.id.addgoodslist, "field 'addGoodsListBtn'");
    view = finder.findRequiredView(source, R.id.gotoListBtn, "field 'gotoListBtn'");
    target.gotoListBtn = finder.castView(view, R.id.gotoListBtn, "field 'gotoListBtn'");
    view = finder.findRequiredView(source, R.id.addgoodsarrbtn, "field 'commitBtn'");
    target.commitBtn = finder.castView(view, R.id.addgoodsarrbtn, "field 'commitBtn'");
    view = finder.findRequiredView(source, R.id.select_item_bottom, "field 'bottomButton'");
    target.bottomButton = finder.castView(view, R.id.select_item_bottom, "field 'bottomButton'");
    view = finder.findRequiredView(source, R.id.startLoc, "field 'startLoc'");
    target.startLoc = finder.castView(view, R.id.startLoc, "field 'startLoc'");
    view = finder.findRequiredView(source, R.id.content_fl, "field 'contentFL'");
    target.contentFL = finder.castView(view, R.id.content_fl, "field 'contentFL'");
    // The root layout bound here serves as wholeLayout; the activity uses it for keyboard
    // detection and as the target of its hide-keyboard touch listener.
    view = finder.findRequiredView(source, R.id.layout_goodsitemselect2, "field 'wholeLayout'");
    target.wholeLayout = finder.castView(view, R.id.layout_goodsitemselect2, "field 'wholeLayout'");
    view = finder.findRequiredView(source, R.id.iv_up, "field 'ivUp'");
    target.ivUp = finder.castView(view, R.id.iv_up, "field 'ivUp'");
    view = finder.findRequiredView(source, R.id.tv_total_hint, "field 'tvTotalHint'");
    target.tvTotalHint = finder.castView(view, R.id.tv_total_hint, "field 'tvTotalHint'");
    view = finder.findRequiredView(source, R.id.yindao_id, "field 'yindaoId'");
    target.yindaoId = finder.castView(view, R.id.yindao_id, "field 'yindaoId'");
    view = finder.findRequiredView(source, R.id.layout_scan_bar, "field 'scanBar'");
    target.scanBar = finder.castView(view, R.id.layout_scan_bar, "field 'scanBar'");
    // The last few fields belong to the scan bar; the scanner fragment is placed inside
    // flMyContainer.
    view = finder.findRequiredView(source, R.id.toggle_flashlight, "field 'toggleFlashlight'");
    target.toggleFlashlight = finder.castView(view, R.id.toggle_flashlight, "field 'toggleFlashlight'");
    view = finder.findRequiredView(source, R.id.btn_close_scan, "field 'btnCloseScan'");
    target.btnCloseScan = finder.castView(view, R.id.btn_close_scan, "field 'btnCloseScan'");
    view = finder.findRequiredView(source, R.id.btn_show_scanbar, "field 'btnShowScan'");
    target.btnShowScan = finder.castView(view, R.id.btn_show_scanbar, "field 'btnShowScan'");
    view = finder.findRequiredView(source, R.id.fl_my_container, "field 'flMyContainer'");
    target.flMyContainer = finder.castView(view, R.id.fl_my_container, "field 'flMyContainer'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.addGoodsItemBtn = null;
    target.selectCategoryTextView = null;
    target.selectCategoryBtn = null;
    target.searchEditText = null;
    target.goodsItemRecyclerView = null;
    target.shakeimage = null;
    target.selectedItemCountTV = null;
    target.addGoodsListBtn = null;
    target.gotoListBtn = null;
    target.commitBtn = null;
    target.bottomButton = null;
    target.startLoc = null;
    target.contentFL = null;
    target.wholeLayout = null;
    target.ivUp = null;
    target.tvTotalHint = null;
    target.yindaoId = null;
    target.scanBar = null;
    target.toggleFlashlight = null;
    target.btnCloseScan = null;
    target.btnShowScan = null;
    target.flMyContainer = null;
  }
}
