/*
 * Connects each view field of CustomerMessageActivity to its view in the layout, and later clears
 * those references. bind looks up every id in the source, which must already hold the inflated
 * layout, casts the view to the field's declared type and assigns it. unbind sets the same 29
 * fields back to null.
 */
package com.example.kingnew.basis.customer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.CustomToggleButton;

import me.kingnew.nongdashi.R;

/**
 * The binder is typed on the activity or any subclass of it, so one binder can fill the fields of
 * CustomerMessageActivity and its subclasses. Those fields have no access modifier and must not
 * become private, because they are assigned directly here.
 */
public class CustomerMessageActivity$$ViewBinder<T extends CustomerMessageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is followed at once by its cast. The shared local view only carries the found
     * view from one line to the next, so every pair of lines must stay together.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails at once if the id is absent from the source, and the quoted field
        // name is the description used in that failure. A layout missing any of these ids
        // therefore stops binding at that id, and every field after it stays unassigned.
        view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
        // castView converts the found view to the field's declared type, which is inferred from
        // the assignment. A view of another class in the layout fails here with the same field
        // description, for example a TextView under R.id.callone where an ImageView field is
        // expected.
        target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
        view = finder.findRequiredView(source, R.id.id_customeraccount, "field 'idCustomeraccount'");
        target.idCustomeraccount = finder.castView(view, R.id.id_customeraccount, "field 'idCustomeraccount'");
        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = finder.castView(view, R.id.username, "field 'username'");
        view = finder.findRequiredView(source, R.id.telphone, "field 'telphone'");
        target.telphone = finder.castView(view, R.id.telphone, "field 'telphone'");
        view = finder.findRequiredView(source, R.id.callone, "field 'callone'");
        target.callone = finder.castView(view, R.id.callone, "field 'callone'");
        view = finder.findRequiredView(source, R.id.cityselect, "field 'cityselect'");
        target.cityselect = finder.castView(view, R.id.cityselect, "field 'cityselect'");
        view = finder.findRequiredView(source, R.id.selectplace, "field 'selectplace'");
        target.selectplace = finder.castView(view, R.id.selectplace, "field 'selectplace'");
        view = finder.findRequiredView(source, R.id.districtselect, "field 'districtselect'");
        target.districtselect = finder.castView(view, R.id.districtselect, "field 'districtselect'");
        view = finder.findRequiredView(source, R.id.street1, "field 'street1'");
        target.street1 = finder.castView(view, R.id.street1, "field 'street1'");
        view = finder.findRequiredView(source, R.id.comments, "field 'comments'");
        target.comments = finder.castView(view, R.id.comments, "field 'comments'");
        view = finder.findRequiredView(source, R.id.enable_status_tv, "field 'enableStatusTv'");
        target.enableStatusTv = finder.castView(view, R.id.enable_status_tv, "field 'enableStatusTv'");
        view = finder.findRequiredView(source, R.id.linelayout, "field 'linelayout'");
        target.linelayout = finder.castView(view, R.id.linelayout, "field 'linelayout'");
        // R.id.common_custmer_ll is bound as a ScrollView and scattered_custmer_ll as a
        // LinearLayout. The activity switches between these two by visibility, so both ids must
        // exist in the layout even though only one is shown.
        view = finder.findRequiredView(source, R.id.common_custmer_ll, "field 'commonCustmerLl'");
        target.commonCustmerLl = finder.castView(view, R.id.common_custmer_ll, "field 'commonCustmerLl'");
        // The toggle is bound like any other view; its listener is attached later by the activity,
        // not here.
        view = finder.findRequiredView(source, R.id.scattered_toggle_btn, "field 'scatteredToggleBtn'");
        target.scatteredToggleBtn = finder.castView(view, R.id.scattered_toggle_btn, "field 'scatteredToggleBtn'");
        view = finder.findRequiredView(source, R.id.scattered_custmer_ll, "field 'scatteredCustmerLl'");
        target.scatteredCustmerLl = finder.castView(view, R.id.scattered_custmer_ll, "field 'scatteredCustmerLl'");
        view = finder.findRequiredView(source, R.id.edit_scattered_btn, "field 'editscatteredBtn'");
        target.editscatteredBtn = finder.castView(view, R.id.edit_scattered_btn, "field 'editscatteredBtn'");
        view = finder.findRequiredView(source, R.id.actionbar_title, "field 'titleName'");
        target.titleName = finder.castView(view, R.id.actionbar_title, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.send_msg_btn, "field 'sendMsgBtn'");
        target.sendMsgBtn = finder.castView(view, R.id.send_msg_btn, "field 'sendMsgBtn'");
        view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn'");
        target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
        view = finder.findRequiredView(source, R.id.reminders_btn, "field 'remindersBtn'");
        target.remindersBtn = finder.castView(view, R.id.reminders_btn, "field 'remindersBtn'");
        view = finder.findRequiredView(source, R.id.common_bottom_ll, "field 'commonBottomLl'");
        target.commonBottomLl = finder.castView(view, R.id.common_bottom_ll, "field 'commonBottomLl'");
        view = finder.findRequiredView(source, R.id.reminders_iv, "field 'remindersIv'");
        target.remindersIv = finder.castView(view, R.id.reminders_iv, "field 'remindersIv'");
        view = finder.findRequiredView(source, R.id.send_msg_ll, "field 'sendMsgLl'");
        target.sendMsgLl = finder.castView(view, R.id.send_msg_ll, "field 'sendMsgLl'");
        view = finder.findRequiredView(source, R.id.edit_ll, "field 'editLl'");
        target.editLl = finder.castView(view, R.id.edit_ll, "field 'editLl'");
        view = finder.findRequiredView(source, R.id.reminders_ll, "field 'remindersLl'");
        target.remindersLl = finder.castView(view, R.id.reminders_ll, "field 'remindersLl'");
        view = finder.findRequiredView(source, R.id.scattered_status_tv, "field 'scatteredStatusTv'");
        target.scatteredStatusTv = finder.castView(view, R.id.scattered_status_tv, "field 'scatteredStatusTv'");
        view = finder.findRequiredView(source, R.id.disable_tip_tv, "field 'disableTipTv'");
        target.disableTipTv = finder.castView(view, R.id.disable_tip_tv, "field 'disableTipTv'");
        view = finder.findRequiredView(source, R.id.countval, "field 'countval'");
        target.countval = finder.castView(view, R.id.countval, "field 'countval'");
        view = finder.findRequiredView(source, R.id.countval_ls, "field 'countvalLs'");
        target.countvalLs = finder.castView(view, R.id.countval_ls, "field 'countvalLs'");
    }

    /**
     * Every bound field is set to null so the activity no longer holds its views. Nothing is done
     * to the views themselves or to listeners set on them. Any field added to bind needs a
     * matching line here.
     */
    @Override
    public void unbind(T target) {
        target.idBtnback = null;
        target.idCustomeraccount = null;
        target.username = null;
        target.telphone = null;
        target.callone = null;
        target.cityselect = null;
        target.selectplace = null;
        target.districtselect = null;
        target.street1 = null;
        target.comments = null;
        target.enableStatusTv = null;
        target.linelayout = null;
        target.commonCustmerLl = null;
        target.scatteredToggleBtn = null;
        target.scatteredCustmerLl = null;
        target.editscatteredBtn = null;
        target.titleName = null;
        target.sendMsgBtn = null;
        target.editBtn = null;
        target.remindersBtn = null;
        target.commonBottomLl = null;
        target.remindersIv = null;
        target.sendMsgLl = null;
        target.editLl = null;
        target.remindersLl = null;
        target.scatteredStatusTv = null;
        target.disableTipTv = null;
        target.countval = null;
        target.countvalLs = null;
    }
}
