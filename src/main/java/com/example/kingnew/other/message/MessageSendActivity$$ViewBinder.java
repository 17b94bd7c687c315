/*
 * Connects each annotated view field of a MessageSendActivity to its view inside the given source,
 * and clears those fields again. bind looks up every view by its resource id through the Finder
 * and casts it to the field's declared type. unbind sets the same seventeen fields back to null.
 */
package com.example.kingnew.other.message;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

/**
 * The type parameter lets one binder serve MessageSendActivity or any subclass, writing straight
 * into its package-visible fields.
 */
public class MessageSendActivity$$ViewBinder<T extends MessageSendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // A single scratch variable is reused; each lookup overwrites it before the cast that
        // follows.
        View view;
        // findRequiredView fails with an error that names the field text given here when the id is
        // missing from the layout, so every id below must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
        // castView converts to the type of the field being assigned, here a Button; a widget of
        // another type under this id fails at bind time, not on first use.
        target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");

        view = finder.findRequiredView(source, R.id.msg_left, "field 'msgLeft'");
        target.msgLeft = finder.castView(view, R.id.msg_left, "field 'msgLeft'");

        view = finder.findRequiredView(source, R.id.msg_history, "field 'msgHistory'");
        target.msgHistory = finder.castView(view, R.id.msg_history, "field 'msgHistory'");

        view = finder.findRequiredView(source, R.id.receiver_list_tv, "field 'receiverListTv'");
        target.receiverListTv = finder.castView(view, R.id.receiver_list_tv, "field 'receiverListTv'");

        view = finder.findRequiredView(source, R.id.select_msg_template, "field 'selectMsgTemplate'");
        target.selectMsgTemplate = finder.castView(view, R.id.select_msg_template, "field 'selectMsgTemplate'");

        view = finder.findRequiredView(source, R.id.msg_edit, "field 'msgEdit'");
        target.msgEdit = finder.castView(view, R.id.msg_edit, "field 'msgEdit'");

        view = finder.findRequiredView(source, R.id.sign_et, "field 'signEt'");
        target.signEt = finder.castView(view, R.id.sign_et, "field 'signEt'");

        view = finder.findRequiredView(source, R.id.msg_protocol, "field 'msgProtocol'");
        target.msgProtocol = finder.castView(view, R.id.msg_protocol, "field 'msgProtocol'");

        view = finder.findRequiredView(source, R.id.send_msg_btn, "field 'sendMsgBtn'");
        target.sendMsgBtn = finder.castView(view, R.id.send_msg_btn, "field 'sendMsgBtn'");

        view = finder.findRequiredView(source, R.id.charge_history, "field 'chargeHistory'");
        target.chargeHistory = finder.castView(view, R.id.charge_history, "field 'chargeHistory'");

        view = finder.findRequiredView(source, R.id.charge_now, "field 'chargeNow'");
        target.chargeNow = finder.castView(view, R.id.charge_now, "field 'chargeNow'");

        view = finder.findRequiredView(source,R.id.hint_tv,"field 'hintTv'");
        target.hintTv = finder.castView(view,R.id.hint_tv,"field 'hintTv'");

        view = finder.findRequiredView(source,R.id.hint_tv_2,"field 'hintTv2'");
        target.hintTv2 = finder.castView(view,R.id.hint_tv_2,"field 'hintTv2'");

        view = finder.findRequiredView(source, R.id.tv_preview, "field 'tvPreview'");
        target.tvPreview = finder.castView(view, R.id.tv_preview, "field 'tvPreview'");

        view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
        target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");

        // The two container layouts are bound too because the activity uses them as larger click
        // areas around the receiver text and the message box.
        view = finder.findRequiredView(source,R.id.receiver_list_ll,"field 'receiverListLl'");
        target.receiverListLl = finder.castView(view,R.id.receiver_list_ll,"field 'receiverListLl'");

        view = finder.findRequiredView(source,R.id.msg_edit_rl,"field 'msgEditRl'");
        target.msgEditRl = finder.castView(view,R.id.msg_edit_rl,"field 'msgEditRl'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any access to these fields sees null, so nothing may touch the views once
        // the activity has released them.
        target.idBtnback = null;
        target.msgLeft = null;
        target.msgHistory = null;
        target.receiverListTv = null;
        target.selectMsgTemplate = null;
        target.msgEdit = null;
        target.signEt = null;
        target.msgProtocol = null;
        target.sendMsgBtn = null;
        target.chargeHistory = null;
        target.chargeNow = null;
        target.hintTv = null;
        target.hintTv2 = null;
        target.tvPreview = null;
        target.tvTotal = null;
        target.receiverListLl = null;
        target.msgEditRl = null;
    }
}
