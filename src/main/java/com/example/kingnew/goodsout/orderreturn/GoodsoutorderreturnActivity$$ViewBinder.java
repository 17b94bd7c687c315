/*
 * Connects GoodsoutorderreturnActivity to its layout. bind looks up each required view by resource
 * id and casts it into the matching package-visible field of the target. unbind sets every one of
 * those 22 fields back to null. ButterKnife calls bind from ButterKnife.bind(this) in the
 * activity's onCreate, so every field is filled before the activity's own setup code reads it. A
 * view missing from the layout makes bind fail instead of leaving a null field behind.
 */
package com.example.kingnew.goodsout.orderreturn;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

/**
 * The generic bound lets one binder serve GoodsoutorderreturnActivity or any subclass, and it can
 * write the fields directly because they are declared without private.
 */
public class GoodsoutorderreturnActivity$$ViewBinder<T extends com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field names do not always match the ids. For example, topay_amount_tv fills
    // totalAmountreturnTV and offsetAmountBalance fills offsetAmountTV, so search by id when
    // tracing a view.
    view = finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'");
    target.printtogglebtn = finder.castView(view, R.id.printtogglebtn, "field 'printtogglebtn'");
    view = finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'");
    target.billTypeList = finder.castView(view, R.id.billType_list, "field 'billTypeList'");
    view = finder.findRequiredView(source, R.id.topay_amount_ll, "field 'topayAmountLl'");
    target.topayAmountLl = finder.castView(view, R.id.topay_amount_ll, "field 'topayAmountLl'");
    view = finder.findRequiredView(source, R.id.billType_ll, "field 'billTypeLl'");
    target.billTypeLl = finder.castView(view, R.id.billType_ll, "field 'billTypeLl'");
    view = finder.findRequiredView(source, R.id.offsetAmount_1tv, "field 'offsetAmount1Tv'");
    target.offsetAmount1Tv = finder.castView(view, R.id.offsetAmount_1tv, "field 'offsetAmount1Tv'");
    view = finder.findRequiredView(source, R.id.billDate, "field 'billDateTV'");
    target.billDateTV = finder.castView(view, R.id.billDate, "field 'billDateTV'");
    view = finder.findRequiredView(source, R.id.orderpoeple, "field 'orderpoeple'");
    target.orderpoeple = finder.castView(view, R.id.orderpoeple, "field 'orderpoeple'");
    view = finder.findRequiredView(source, R.id.ordertime, "field 'ordertime'");
    target.ordertime = finder.castView(view, R.id.ordertime, "field 'ordertime'");
    view = finder.findRequiredView(source, R.id.goodsoutordername, "field 'goodsOutOrderNameTV'");
    target.goodsOutOrderNameTV = finder.castView(view, R.id.goodsoutordername, "field 'goodsOutOrderNameTV'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmountTV'");
    target.totalAmountTV = finder.castView(view, R.id.totalAmount, "field 'totalAmountTV'");
    // The description id is cast to the field's type, which the activity declares as EditText. The
    // layout must therefore hold an EditText (or subclass) under this id, or the cast fails.
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionTV'");
    target.descriptionTV = finder.castView(view, R.id.description, "field 'descriptionTV'");
    view = finder.findRequiredView(source, R.id.goodsoutorderll, "field 'goodsoutorderll'");
    target.goodsoutorderll = finder.castView(view, R.id.goodsoutorderll, "field 'goodsoutorderll'");
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsItemListView'");
    target.goodsItemListView = finder.castView(view, R.id.goodsitemlistview, "field 'goodsItemListView'");
    view = finder.findRequiredView(source, R.id.goodsoutorderreturnbtn, "field 'goodsOutOrderReturnBtn'");
    target.goodsOutOrderReturnBtn = finder.castView(view, R.id.goodsoutorderreturnbtn, "field 'goodsOutOrderReturnBtn'");
    view = finder.findRequiredView(source, R.id.goodsOutAccount, "field 'goodsOutAccountTV'");
    target.goodsOutAccountTV = finder.castView(view, R.id.goodsOutAccount, "field 'goodsOutAccountTV'");
    view = finder.findRequiredView(source, R.id.offsetlayout, "field 'offsetLayout'");
    target.offsetLayout = finder.castView(view, R.id.offsetlayout, "field 'offsetLayout'");
    view = finder.findRequiredView(source, R.id.topay_amount_tv, "field 'totalAmountreturnTV'");
    target.totalAmountreturnTV = finder.castView(view, R.id.topay_amount_tv, "field 'totalAmountreturnTV'");
    view = finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'");
    target.goodsitemll = finder.castView(view, R.id.goodsitemll, "field 'goodsitemll'");
    view = finder.findRequiredView(source, R.id.offsetAmountBalance, "field 'offsetAmountTV'");
    target.offsetAmountTV = finder.castView(view, R.id.offsetAmountBalance, "field 'offsetAmountTV'");
    view = finder.findRequiredView(source, R.id.offsetToggleButton, "field 'offsetToggleBtn'");
    target.offsetToggleBtn = finder.castView(view, R.id.offsetToggleButton, "field 'offsetToggleBtn'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn'");
    target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order. This drops the activity's
   * references to its views. Nothing here removes the listeners that the activity attached itself.
   */
  @Override public void unbind(T target) {
    target.printtogglebtn = null;
    target.billTypeList = null;
    target.topayAmountLl = null;
    target.billTypeLl = null;
    target.offsetAmount1Tv = null;
    target.billDateTV = null;
    target.orderpoeple = null;
    target.ordertime = null;
    target.goodsOutOrderNameTV = null;
    target.totalAmountTV = null;
    target.descriptionTV = null;
    target.goodsoutorderll = null;
    target.goodsItemListView = null;
    target.goodsOutOrderReturnBtn = null;
    target.goodsOutAccountTV = null;
    target.offsetLayout = null;
    target.totalAmountreturnTV = null;
    target.goodsitemll = null;
    target.offsetAmountTV = null;
    target.offsetToggleBtn = null;
    target.backBtn = null;
    target.closeBtn = null;
  }
}
