/*
 * Finds each view of the auto-send reminder settings screen by resource id and assigns it to the
 * activity's matching field, then nulls all fifteen fields on unbind. bind has to finish before
 * the activity's initDependencies and initData, which read these fields to attach listeners and
 * set initial state. The activity groups the views into three rows, each with a toggle, a message
 * text, a divider and a hint text, plus the back button and the signature label and its clickable
 * container.
 */
package com.example.kingnew.other.message;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class MessageRemindSetActivity$$ViewBinder<T extends MessageRemindSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted field description only feeds the error raised when a view with that id is missing
   * or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = (Button) finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.auto_send_after_goodsout_tb, "field 'autoSendAfterGoodsoutTb'");
    target.autoSendAfterGoodsoutTb = (ToggleButton) finder.castView(view, R.id.auto_send_after_goodsout_tb, "field 'autoSendAfterGoodsoutTb'");
    view = finder.findRequiredView(source, R.id.auto_send_after_gathered_tb, "field 'autoSendAfterGatheredTb'");
    target.autoSendAfterGatheredTb = (ToggleButton) finder.castView(view, R.id.auto_send_after_gathered_tb, "field 'autoSendAfterGatheredTb'");
    view = finder.findRequiredView(source, R.id.auto_send_after_refund_tb, "field 'autoSendAfterRefundTb'");
    target.autoSendAfterRefundTb = (ToggleButton) finder.castView(view, R.id.auto_send_after_refund_tb, "field 'autoSendAfterRefundTb'");
    view = finder.findRequiredView(source, R.id.goods_out_msg_tv, "field 'goodsOutMsgTv'");
    target.goodsOutMsgTv = (TextView) finder.castView(view, R.id.goods_out_msg_tv, "field 'goodsOutMsgTv'");
    view = finder.findRequiredView(source, R.id.goods_out_msg_divide, "field 'goodsOutMsgDivide'");
    // The three divider views are stored as plain View without castView, because their fields are
    // declared as View. Every other view is cast to the Button, ToggleButton, TextView or
    // LinearLayout type of its field.
    target.goodsOutMsgDivide = view;
    view = finder.findRequiredView(source, R.id.goods_out_msg_hith_tv, "field 'goodsOutMsgHithTv'");
    target.goodsOutMsgHithTv = (TextView) finder.castView(view, R.id.goods_out_msg_hith_tv, "field 'goodsOutMsgHithTv'");
    view = finder.findRequiredView(source, R.id.receipt_msg_tv, "field 'receiptMsgTv'");
    target.receiptMsgTv = (TextView) finder.castView(view, R.id.receipt_msg_tv, "field 'receiptMsgTv'");
    view = finder.findRequiredView(source, R.id.receipt_msg_divide, "field 'receiptMsgDivide'");
    target.receiptMsgDivide = view;
    view = finder.findRequiredView(source, R.id.receipt_msg_hith_tv, "field 'receiptMsgHithTv'");
    target.receiptMsgHithTv = (TextView) finder.castView(view, R.id.receipt_msg_hith_tv, "field 'receiptMsgHithTv'");
    view = finder.findRequiredView(source, R.id.refund_msg_tv, "field 'refundMsgTv'");
    target.refundMsgTv = (TextView) finder.castView(view, R.id.refund_msg_tv, "field 'refundMsgTv'");
    view = finder.findRequiredView(source, R.id.refund_msg_divide, "field 'refundMsgDivide'");
    target.refundMsgDivide = view;
    view = finder.findRequiredView(source, R.id.refund_msg_hith_tv, "field 'refundMsgHithTv'");
    target.refundMsgHithTv = (TextView) finder.castView(view, R.id.refund_msg_hith_tv, "field 'refundMsgHithTv'");
    view = finder.findRequiredView(source, R.id.signtable, "field 'signtable'");
    target.signtable = (TextView) finder.castView(view, R.id.signtable, "field 'signtable'");
    view = finder.findRequiredView(source, R.id.go_signtable, "field 'goSigntable'");
    target.goSigntable = (LinearLayout) finder.castView(view, R.id.go_signtable, "field 'goSigntable'");
  }

  /**
   * Nulls every field assigned in bind, so a field added there needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.autoSendAfterGoodsoutTb = null;
    target.autoSendAfterGatheredTb = null;
    target.autoSendAfterRefundTb = null;
    target.goodsOutMsgTv = null;
    target.goodsOutMsgDivide = null;
    target.goodsOutMsgHithTv = null;
    target.receiptMsgTv = null;
    target.receiptMsgDivide = null;
    target.receiptMsgHithTv = null;
    target.refundMsgTv = null;
    target.refundMsgDivide = null;
    target.refundMsgHithTv = null;
    target.signtable = null;
    target.goSigntable = null;
  }
}
