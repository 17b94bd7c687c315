/*
 * Connects the views of GoodsAllStockActivityNew's layout to its annotated fields, and later
 * releases them. bind looks up each of twenty view ids in source through the ButterKnife finder,
 * casts each view to the type of the matching field and stores it on the target. unbind sets those
 * same twenty fields back to null. bind has to run after the layout is set and before the activity
 * uses any field; GoodsAllStockActivityNew.onCreate does this by calling ButterKnife.bind right
 * after setContentView.
 */
package com.example.kingnew.repertory.stocktake;

import android.view.View;

import me.kingnew.nongdashi.R;

public class GoodsAllStockActivityNew$$ViewBinder<T extends com.example.kingnew.repertory.stocktake.GoodsAllStockActivityNew> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is absent from the inflated layout, findRequiredView
   * throws, and the quoted field description names the field that failed. So a layout change that
   * drops or renames one of these ids makes binding fail at startup rather than leaving a null
   * field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup. castView returns the view as the field's declared
    // type, so a layout view whose class doesn't match its field fails here, with that field's
    // description in the error.
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.new_btn, "field 'newBtn'");
    target.newBtn = finder.castView(view, R.id.new_btn, "field 'newBtn'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.shaixuantext, "field 'shaixuantext'");
    target.shaixuantext = finder.castView(view, R.id.shaixuantext, "field 'shaixuantext'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.selectll, "field 'selectll'");
    target.selectll = finder.castView(view, R.id.selectll, "field 'selectll'");
    view = finder.findRequiredView(source, R.id.myrecylerview, "field 'myrecylerview'");
    target.myrecylerview = finder.castView(view, R.id.myrecylerview, "field 'myrecylerview'");
    view = finder.findRequiredView(source, R.id.goodsstocktakelistwushuju, "field 'goodsstocktakelistwushuju'");
    target.goodsstocktakelistwushuju = finder.castView(view, R.id.goodsstocktakelistwushuju, "field 'goodsstocktakelistwushuju'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.toggleButton, "field 'toggleButton'");
    target.toggleButton = finder.castView(view, R.id.toggleButton, "field 'toggleButton'");
    view = finder.findRequiredView(source, R.id.show_disabled_goods_rl, "field 'showDisabledGoodsRl'");
    target.showDisabledGoodsRl = finder.castView(view, R.id.show_disabled_goods_rl, "field 'showDisabledGoodsRl'");
    view = finder.findRequiredView(source, R.id.goodsitemname, "field 'goodsitemname'");
    target.goodsitemname = finder.castView(view, R.id.goodsitemname, "field 'goodsitemname'");
    view = finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'");
    target.goodsitemll = finder.castView(view, R.id.goodsitemll, "field 'goodsitemll'");
    view = finder.findRequiredView(source, R.id.suppliername, "field 'suppliername'");
    target.suppliername = finder.castView(view, R.id.suppliername, "field 'suppliername'");
    view = finder.findRequiredView(source, R.id.suppliernamell, "field 'suppliernamell'");
    target.suppliernamell = finder.castView(view, R.id.suppliernamell, "field 'suppliernamell'");
    view = finder.findRequiredView(source, R.id.btn_clean, "field 'btnClean'");
    target.btnClean = finder.castView(view, R.id.btn_clean, "field 'btnClean'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.allstockselect, "field 'allstockselect'");
    target.allstockselect = finder.castView(view, R.id.allstockselect, "field 'allstockselect'");
    // The id comes from the app's own R class imported above, so this binds the layout's view with
    // that id and not the platform content frame.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.all_stock_list, "field 'allStockList'");
    target.allStockList = finder.castView(view, R.id.all_stock_list, "field 'allStockList'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order, so the activity keeps no view
   * references after unbinding. Any binding added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.newBtn = null;
    target.searchEt = null;
    target.shaixuantext = null;
    target.ivArrow = null;
    target.selectll = null;
    target.myrecylerview = null;
    target.goodsstocktakelistwushuju = null;
    target.refreshLayout = null;
    target.toggleButton = null;
    target.showDisabledGoodsRl = null;
    target.goodsitemname = null;
    target.goodsitemll = null;
    target.suppliername = null;
    target.suppliernamell = null;
    target.btnClean = null;
    target.btnConfirm = null;
    target.allstockselect = null;
    target.content = null;
    target.allStockList = null;
  }
}
