/*
 * Looks up each view the order-detail screen needs in the given source and stores it in the
 * matching field of the target activity, then clears those same fields on unbind. ButterKnife
 * drives it: the activity's ButterKnife.bind call reaches bind with a Finder and the source to
 * search. Each view is first fetched as required and then cast to the field's declared type. The
 * description strings only feed error messages, and the field names they quote sometimes differ
 * from the view ids, such as backBtn for id_btnback.
 */
package com.example.kingnew.goodsout.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

/**
 * The bound T lets bind write the activity's fields directly, so this class has to stay in the
 * same package as GoodsoutmessageActivity and those fields cannot become private.
 */
public class GoodsoutmessageActivity$$ViewBinder<T extends GoodsoutmessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes one lookup and then one cast, and the single view local is reused. If any id
   * is missing from the source, findRequiredView throws and the fields after it stay unset, so the
   * layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goodsitemselect, "field 'goodsitemselect'");
    // castView converts the found view to the field's declared type, TextView here. If the layout
    // holds a view of another class under this id, the failure happens at bind time and quotes the
    // description, not at first use.
    target.goodsitemselect = finder.castView(view, R.id.goodsitemselect, "field 'goodsitemselect'");
    view = finder.findRequiredView(source, R.id.billTypell, "field 'billTypell'");
    target.billTypell = finder.castView(view, R.id.billTypell, "field 'billTypell'");
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.id_btnback, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.printgoodsoutbtn, "field 'printgoodsoutBtn'");
    target.printgoodsoutBtn = finder.castView(view, R.id.printgoodsoutbtn, "field 'printgoodsoutBtn'");
    view = finder.findRequiredView(source, R.id.customeruser, "field 'customeruserTv'");
    target.customeruserTv = finder.castView(view, R.id.customeruser, "field 'customeruserTv'");
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemLv'");
    target.goodsitemLv = finder.castView(view, R.id.goodsitemlistview, "field 'goodsitemLv'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmountTv'");
    target.totalAmountTv = finder.castView(view, R.id.totalAmount, "field 'totalAmountTv'");
    view = finder.findRequiredView(source, R.id.discountAmount, "field 'discountAmountTv'");
    target.discountAmountTv = finder.castView(view, R.id.discountAmount, "field 'discountAmountTv'");
    view = finder.findRequiredView(source, R.id.billAmount, "field 'billAmountTv'");
    target.billAmountTv = finder.castView(view, R.id.billAmount, "field 'billAmountTv'");
    view = finder.findRequiredView(source, R.id.offsetAmountBalance, "field 'offsetAmountBalanceTv'");
    target.offsetAmountBalanceTv = finder.castView(view, R.id.offsetAmountBalance, "field 'offsetAmountBalanceTv'");
    view = finder.findRequiredView(source, R.id.AmountBalance_Layout, "field 'amountBalanceLl'");
    target.amountBalanceLl = finder.castView(view, R.id.AmountBalance_Layout, "field 'amountBalanceLl'");
    view = finder.findRequiredView(source, R.id.topayAmount, "field 'topayAmountTv'");
    target.topayAmountTv = finder.castView(view, R.id.topayAmount, "field 'topayAmountTv'");
    view = finder.findRequiredView(source, R.id.spinnerbillType, "field 'spinnerbillTypeTv'");
    target.spinnerbillTypeTv = finder.castView(view, R.id.spinnerbillType, "field 'spinnerbillTypeTv'");
    view = finder.findRequiredView(source, R.id.actualAmount, "field 'actualAmountTv'");
    target.actualAmountTv = finder.castView(view, R.id.actualAmount, "field 'actualAmountTv'");
    view = finder.findRequiredView(source, R.id.actualAmountll, "field 'actualAmountLl'");
    target.actualAmountLl = finder.castView(view, R.id.actualAmountll, "field 'actualAmountLl'");
    view = finder.findRequiredView(source, R.id.giveChangeAmount, "field 'giveChangeAmountTv'");
    target.giveChangeAmountTv = finder.castView(view, R.id.giveChangeAmount, "field 'giveChangeAmountTv'");
    view = finder.findRequiredView(source, R.id.giveChangeAmountll, "field 'giveChangeAmountLl'");
    target.giveChangeAmountLl = finder.castView(view, R.id.giveChangeAmountll, "field 'giveChangeAmountLl'");
    view = finder.findRequiredView(source, R.id.creditAmount, "field 'creditAmountTv'");
    target.creditAmountTv = finder.castView(view, R.id.creditAmount, "field 'creditAmountTv'");
    view = finder.findRequiredView(source, R.id.creditAmountll, "field 'creditAmountLl'");
    target.creditAmountLl = finder.castView(view, R.id.creditAmountll, "field 'creditAmountLl'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionTv'");
    target.descriptionTv = finder.castView(view, R.id.description, "field 'descriptionTv'");
    view = finder.findRequiredView(source, R.id.outorderpeople, "field 'outorderpeopleTv'");
    target.outorderpeopleTv = finder.castView(view, R.id.outorderpeople, "field 'outorderpeopleTv'");
    view = finder.findRequiredView(source, R.id.outorderbilldate, "field 'outorderbilldateTv'");
    target.outorderbilldateTv = finder.castView(view, R.id.outorderbilldate, "field 'outorderbilldateTv'");
    // The view id and the field name differ here: testchexiaoimg becomes revokeIv, and
    // goodsitemchexiao below becomes revokeBtn. Search by id when tracing these two in the layout.
    view = finder.findRequiredView(source, R.id.testchexiaoimg, "field 'revokeIv'");
    target.revokeIv = finder.castView(view, R.id.testchexiaoimg, "field 'revokeIv'");
    // scrollView is bound like the rest; the activity later scrolls it back to the top once the
    // goods list has been filled.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.goodsitemchexiao, "field 'revokeBtn'");
    target.revokeBtn = finder.castView(view, R.id.goodsitemchexiao, "field 'revokeBtn'");
  }

  /**
   * Drops every reference that bind set, in the same order, so the activity no longer holds its
   * views after unbinding. Any field added to bind needs a matching null assignment here.
   */
  @Override public void unbind(T target) {
    target.goodsitemselect = null;
    target.billTypell = null;
    target.backBtn = null;
    target.printgoodsoutBtn = null;
    target.customeruserTv = null;
    target.goodsitemLv = null;
    target.totalAmountTv = null;
    target.discountAmountTv = null;
    target.billAmountTv = null;
    target.offsetAmountBalanceTv = null;
    target.amountBalanceLl = null;
    target.topayAmountTv = null;
    target.spinnerbillTypeTv = null;
    target.actualAmountTv = null;
    target.actualAmountLl = null;
    target.giveChangeAmountTv = null;
    target.giveChangeAmountLl = null;
    target.creditAmountTv = null;
    target.creditAmountLl = null;
    target.descriptionTv = null;
    target.outorderpeopleTv = null;
    target.outorderbilldateTv = null;
    target.revokeIv = null;
    target.scrollView = null;
    target.revokeBtn = null;
  }
}
