/*
 * Connects each view field of the order screen to its layout view by id, and clears those fields
 * again. bind looks up every id in source through the ButterKnife Finder, casts the result to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null. The
 * fields written here match the @Bind fields of GoodsoutorderActivity, so the two lists must
 * change together. bind has to run after the layout is set, because every lookup is a required
 * one.
 */
package com.example.kingnew.goodsout.order;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

/**
 * The bound T extends GoodsoutorderActivity, so bind and unbind can write that class's
 * package-private view fields directly. This works only because both classes are in the same
 * package.
 */
public class GoodsoutorderActivity$$ViewBinder<T extends GoodsoutorderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object ButterKnife.bind was given, and finder knows how to search it. A missing
   * id makes findRequiredView fail with an exception naming the field from the description string.
   * A layout that drops any of these ids therefore breaks the screen at bind time.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of lines first finds the view,
    // then casts it to the field's type and stores it.
    View view;
    // The quoted description only feeds error messages, so it should keep naming the field it
    // belongs to.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.goodsitemlistbtn, "field 'goodsitemlistbtn'");
    target.goodsitemlistbtn = finder.castView(view, R.id.goodsitemlistbtn, "field 'goodsitemlistbtn'");
    view = finder.findRequiredView(source, R.id.customeruser, "field 'customeruserTv'");
    target.customeruserTv = finder.castView(view, R.id.customeruser, "field 'customeruserTv'");
    // mAccountBalance receives the customer's debt or balance text. The activity also hides and
    // shows it depending on whether a customer is chosen.
    view = finder.findRequiredView(source, R.id.accountbalance, "field 'mAccountBalance'");
    target.mAccountBalance = finder.castView(view, R.id.accountbalance, "field 'mAccountBalance'");
    view = finder.findRequiredView(source, R.id.customeruserview, "field 'customeruserview'");
    target.customeruserview = finder.castView(view, R.id.customeruserview, "field 'customeruserview'");
    view = finder.findRequiredView(source, R.id.customeruser_ll, "field 'mcustomerll'");
    target.mcustomerll = finder.castView(view, R.id.customeruser_ll, "field 'mcustomerll'");
    view = finder.findRequiredView(source, R.id.goodsitemselect, "field 'goodsitemselectTv'");
    target.goodsitemselectTv = finder.castView(view, R.id.goodsitemselect, "field 'goodsitemselectTv'");
    view = finder.findRequiredView(source, R.id.goodsitemselectview, "field 'goodsitemselectview'");
    target.goodsitemselectview = finder.castView(view, R.id.goodsitemselectview, "field 'goodsitemselectview'");
    view = finder.findRequiredView(source, R.id.goodsitemselect_ll, "field 'mgoodsSelectll'");
    target.mgoodsSelectll = finder.castView(view, R.id.goodsitemselect_ll, "field 'mgoodsSelectll'");
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    target.goodsitemlistview = finder.castView(view, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    view = finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'");
    target.goodsitemll = finder.castView(view, R.id.goodsitemll, "field 'goodsitemll'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.totalAmount, "field 'totalAmount'");
    view = finder.findRequiredView(source, R.id.add_goods_by_scan, "field 'addGoodsByScan'");
    target.addGoodsByScan = finder.castView(view, R.id.add_goods_by_scan, "field 'addGoodsByScan'");
    // addGoods is declared as a plain View, so no cast is needed and the found view is stored
    // unchanged.
    view = finder.findRequiredView(source, R.id.add_goods, "field 'addGoods'");
    target.addGoods = view;
    view = finder.findRequiredView(source, R.id.offsetAmount, "field 'offsetAmount'");
    target.offsetAmount = finder.castView(view, R.id.offsetAmount, "field 'offsetAmount'");
    // The toggle buttons bound here and below are read through isChecked when the order is saved.
    // A wrong widget type under their ids makes castView fail.
    view = finder.findRequiredView(source, R.id.sendtogglebtn, "field 'sendtogglebtn'");
    target.sendtogglebtn = finder.castView(view, R.id.sendtogglebtn, "field 'sendtogglebtn'");
    view = finder.findRequiredView(source, R.id.sendSMS_Layout, "field 'sendSMSLayout'");
    target.sendSMSLayout = finder.castView(view, R.id.sendSMS_Layout, "field 'sendSMSLayout'");
    view = finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'");
    target.billTypeList = finder.castView(view, R.id.billType_list, "field 'billTypeList'");
    view = finder.findRequiredView(source, R.id.billType_ic, "field 'billTypeIc'");
    target.billTypeIc = finder.castView(view, R.id.billType_ic, "field 'billTypeIc'");
    view = finder.findRequiredView(source, R.id.offsetAmount_ic, "field 'offsetAmountIc'");
    target.offsetAmountIc = finder.castView(view, R.id.offsetAmount_ic, "field 'offsetAmountIc'");
    view = finder.findRequiredView(source, R.id.billType_ll, "field 'billTypeLl'");
    target.billTypeLl = finder.castView(view, R.id.billType_ll, "field 'billTypeLl'");
    view = finder.findRequiredView(source, R.id.offsetAmount_tv, "field 'offsetAmountTv'");
    target.offsetAmountTv = finder.castView(view, R.id.offsetAmount_tv, "field 'offsetAmountTv'");
    view = finder.findRequiredView(source, R.id.offsetAmounttooglebtn, "field 'offsetAmounttooglebtn'");
    target.offsetAmounttooglebtn = finder.castView(view, R.id.offsetAmounttooglebtn, "field 'offsetAmounttooglebtn'");
    view = finder.findRequiredView(source, R.id.offsetAmountll, "field 'offsetAmountll'");
    target.offsetAmountll = finder.castView(view, R.id.offsetAmountll, "field 'offsetAmountll'");
    // discountAmountEt, actualAmountEt and descriptionEt are ClearableEditText fields. castView
    // fails if the layout puts a different widget type under these ids.
    view = finder.findRequiredView(source, R.id.discountAmount, "field 'discountAmountEt'");
    target.discountAmountEt = finder.castView(view, R.id.discountAmount, "field 'discountAmountEt'");
    view = finder.findRequiredView(source, R.id.billAmount, "field 'billAmountTv'");
    target.billAmountTv = finder.castView(view, R.id.billAmount, "field 'billAmountTv'");
    view = finder.findRequiredView(source, R.id.offsetAmountBalance, "field 'offsetAmountBalance'");
    target.offsetAmountBalance = finder.castView(view, R.id.offsetAmountBalance, "field 'offsetAmountBalance'");
    view = finder.findRequiredView(source, R.id.offsetToggleButton, "field 'offsetToggleButton'");
    target.offsetToggleButton = finder.castView(view, R.id.offsetToggleButton, "field 'offsetToggleButton'");
    view = finder.findRequiredView(source, R.id.amountbalancelayout, "field 'mAmountBalanceLayout'");
    target.mAmountBalanceLayout = finder.castView(view, R.id.amountbalancelayout, "field 'mAmountBalanceLayout'");
    view = finder.findRequiredView(source, R.id.topayAmount, "field 'topayAmount'");
    target.topayAmount = finder.castView(view, R.id.topayAmount, "field 'topayAmount'");
    view = finder.findRequiredView(source, R.id.actualAmount, "field 'actualAmountEt'");
    target.actualAmountEt = finder.castView(view, R.id.actualAmount, "field 'actualAmountEt'");
    view = finder.findRequiredView(source, R.id.actualAmountll, "field 'actualAmountll'");
    target.actualAmountll = finder.castView(view, R.id.actualAmountll, "field 'actualAmountll'");
    view = finder.findRequiredView(source, R.id.giveChangeAmount, "field 'giveChangeAmountTv'");
    target.giveChangeAmountTv = finder.castView(view, R.id.giveChangeAmount, "field 'giveChangeAmountTv'");
    view = finder.findRequiredView(source, R.id.giveChangeAmountll, "field 'giveChangeAmountll'");
    target.giveChangeAmountll = finder.castView(view, R.id.giveChangeAmountll, "field 'giveChangeAmountll'");
    view = finder.findRequiredView(source, R.id.creditAmount, "field 'creditAmountTv'");
    target.creditAmountTv = finder.castView(view, R.id.creditAmount, "field 'creditAmountTv'");
    view = finder.findRequiredView(source, R.id.creditAmountll, "field 'creditAmountll'");
    target.creditAmountll = finder.castView(view, R.id.creditAmountll, "field 'creditAmountll'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionEt'");
    target.descriptionEt = finder.castView(view, R.id.description, "field 'descriptionEt'");
    view = finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'");
    target.printtogglebtn = finder.castView(view, R.id.printtogglebtn, "field 'printtogglebtn'");
    view = finder.findRequiredView(source, R.id.outorderbilldate, "field 'outorderbilldateTv'");
    target.outorderbilldateTv = finder.castView(view, R.id.outorderbilldate, "field 'outorderbilldateTv'");
    view = finder.findRequiredView(source, R.id.outorderbilldateview, "field 'outorderbilldateview'");
    target.outorderbilldateview = finder.castView(view, R.id.outorderbilldateview, "field 'outorderbilldateview'");
    // The activity scrolls this view to the bottom before it validates a save.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.goodsitemsave, "field 'goodsitemsaveBtn'");
    target.goodsitemsaveBtn = finder.castView(view, R.id.goodsitemsave, "field 'goodsitemsaveBtn'");
    view = finder.findRequiredView(source, R.id.goodsitemsaveandadd, "field 'goodsitemsaveandaddBtn'");
    target.goodsitemsaveandaddBtn = finder.castView(view, R.id.goodsitemsaveandadd, "field 'goodsitemsaveandaddBtn'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity stops holding the views.
   * Listeners and watchers that the activity attached itself are not removed here.
   */
  @Override
  public void unbind(T target) {
    // Any field added to bind needs a matching line here, or the activity keeps a stale view after
    // unbinding.
    target.idBtnback = null;
    target.goodsitemlistbtn = null;
    target.customeruserTv = null;
    target.mAccountBalance = null;
    target.customeruserview = null;
    target.mcustomerll = null;
    target.goodsitemselectTv = null;
    target.goodsitemselectview = null;
    target.mgoodsSelectll = null;
    target.goodsitemlistview = null;
    target.goodsitemll = null;
    target.totalAmount = null;
    target.addGoodsByScan = null;
    target.addGoods = null;
    target.offsetAmount = null;
    target.sendtogglebtn = null;
    target.sendSMSLayout = null;
    target.billTypeList = null;
    target.billTypeIc = null;
    target.offsetAmountIc = null;
    target.billTypeLl = null;
    target.offsetAmountTv = null;
    target.offsetAmounttooglebtn = null;
    target.offsetAmountll = null;
    target.discountAmountEt = null;
    target.billAmountTv = null;
    target.offsetAmountBalance = null;
    target.offsetToggleButton = null;
    target.mAmountBalanceLayout = null;
    target.topayAmount = null;
    target.actualAmountEt = null;
    target.actualAmountll = null;
    target.giveChangeAmountTv = null;
    target.giveChangeAmountll = null;
    target.creditAmountTv = null;
    target.creditAmountll = null;
    target.descriptionEt = null;
    target.printtogglebtn = null;
    target.outorderbilldateTv = null;
    target.outorderbilldateview = null;
    target.scrollView = null;
    target.goodsitemsaveBtn = null;
    // This is the last field bind assigns; keeping the two methods in the same order makes a
    // missing line easy to spot.
    target.goodsitemsaveandaddBtn = null;
  }
}
