/*
 * Looks up each view the activity needs in the given source and stores it in the activity's
 * matching field, then clears those fields again on unbind. bind and unbind must cover the same 22
 * fields: every field set in bind is nulled in unbind, so the activity holds no views after
 * unbinding. Any field added to one method needs a matching line in the other.
 */
package com.example.kingnew.goodsout.orderreturn;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class GoodsoutorderreturnmesActivity$$ViewBinder<T extends com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnmesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the object that views are searched in; ButterKnife.bind(this) in the activity
   * passes the activity itself. The lookups do not depend on each other, so their order carries no
   * meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the id is not in the inflated layout. The quoted field
    // description only labels that failure, so a missing view is reported by field name rather
    // than as a later null dereference.
    view = finder.findRequiredView(source, R.id.print_btn, "field 'printBtn'");
    // castView converts the found View to the field's declared type. A layout widget that does not
    // match the field's type, for example a TextView bound to a Button field, is reported here
    // under the same field label.
    target.printBtn = finder.castView(view, R.id.print_btn, "field 'printBtn'");
    view = finder.findRequiredView(source, R.id.bill_type_ll, "field 'billTypeLl'");
    target.billTypeLl = finder.castView(view, R.id.bill_type_ll, "field 'billTypeLl'");
    view = finder.findRequiredView(source, R.id.topay_amount_ll, "field 'topayAmountLl'");
    target.topayAmountLl = finder.castView(view, R.id.topay_amount_ll, "field 'topayAmountLl'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.goodsoutordername, "field 'goodsOutOrderNameTV'");
    target.goodsOutOrderNameTV = finder.castView(view, R.id.goodsoutordername, "field 'goodsOutOrderNameTV'");
    view = finder.findRequiredView(source, R.id.goodsoutorderll, "field 'goodsoutorderll'");
    target.goodsoutorderll = finder.castView(view, R.id.goodsoutorderll, "field 'goodsoutorderll'");
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsItemListView'");
    target.goodsItemListView = finder.castView(view, R.id.goodsitemlistview, "field 'goodsItemListView'");
    view = finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'");
    target.goodsitemll = finder.castView(view, R.id.goodsitemll, "field 'goodsitemll'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmountTV'");
    target.totalAmountTV = finder.castView(view, R.id.totalAmount, "field 'totalAmountTV'");
    view = finder.findRequiredView(source, R.id.goodsOutAccount, "field 'goodsOutAccount'");
    target.goodsOutAccount = finder.castView(view, R.id.goodsOutAccount, "field 'goodsOutAccount'");
    view = finder.findRequiredView(source, R.id.goodsOutAccountll, "field 'goodsOutAccountll'");
    target.goodsOutAccountll = finder.castView(view, R.id.goodsOutAccountll, "field 'goodsOutAccountll'");
    view = finder.findRequiredView(source, R.id.offsetArrears, "field 'offsetArrearsTV'");
    target.offsetArrearsTV = finder.castView(view, R.id.offsetArrears, "field 'offsetArrearsTV'");
    view = finder.findRequiredView(source, R.id.offset_arrears_ll, "field 'offsetArrearsLl'");
    target.offsetArrearsLl = finder.castView(view, R.id.offset_arrears_ll, "field 'offsetArrearsLl'");
    view = finder.findRequiredView(source, R.id.spinnerbillType, "field 'spinnerbillType'");
    target.spinnerbillType = finder.castView(view, R.id.spinnerbillType, "field 'spinnerbillType'");
    view = finder.findRequiredView(source, R.id.actualAmount, "field 'actualAmountTV'");
    target.actualAmountTV = finder.castView(view, R.id.actualAmount, "field 'actualAmountTV'");
    view = finder.findRequiredView(source, R.id.bill_type_tv, "field 'billTypeTv'");
    target.billTypeTv = finder.castView(view, R.id.bill_type_tv, "field 'billTypeTv'");
    view = finder.findRequiredView(source, R.id.textView7, "field 'textView7'");
    target.textView7 = finder.castView(view, R.id.textView7, "field 'textView7'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionTV'");
    target.descriptionTV = finder.castView(view, R.id.description, "field 'descriptionTV'");
    view = finder.findRequiredView(source, R.id.orderpoeple, "field 'orderpoepleTv'");
    target.orderpoepleTv = finder.castView(view, R.id.orderpoeple, "field 'orderpoepleTv'");
    view = finder.findRequiredView(source, R.id.ordertime, "field 'ordertimeTv'");
    target.ordertimeTv = finder.castView(view, R.id.ordertime, "field 'ordertimeTv'");
    view = finder.findRequiredView(source, R.id.returnoutorderpoeple, "field 'returnoutOrderPoepleTv'");
    target.returnoutOrderPoepleTv = finder.castView(view, R.id.returnoutorderpoeple, "field 'returnoutOrderPoepleTv'");
    view = finder.findRequiredView(source, R.id.billDate, "field 'billDateTv'");
    target.billDateTv = finder.castView(view, R.id.billDate, "field 'billDateTv'");
  }

  /**
   * This releases the view references so the target no longer holds views after unbinding. It
   * touches only these fields; other state on the activity is left as it is.
   */
  @Override public void unbind(T target) {
    target.printBtn = null;
    target.billTypeLl = null;
    target.topayAmountLl = null;
    target.backBtn = null;
    target.goodsOutOrderNameTV = null;
    target.goodsoutorderll = null;
    target.goodsItemListView = null;
    target.goodsitemll = null;
    target.totalAmountTV = null;
    target.goodsOutAccount = null;
    target.goodsOutAccountll = null;
    target.offsetArrearsTV = null;
    target.offsetArrearsLl = null;
    target.spinnerbillType = null;
    target.actualAmountTV = null;
    target.billTypeTv = null;
    target.textView7 = null;
    target.descriptionTV = null;
    target.orderpoepleTv = null;
    target.ordertimeTv = null;
    target.returnoutOrderPoepleTv = null;
    target.billDateTv = null;
  }
}
