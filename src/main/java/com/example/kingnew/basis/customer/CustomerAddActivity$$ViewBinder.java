/*
 * Generated-style binder that connects each widget field of CustomerAddActivity to its view in the
 * inflated layout, and drops those references again. Calling ButterKnife.bind(activity) routes
 * here: bind looks up every id in the source view tree, casts it to the field's declared type and
 * assigns it on the target. unbind clears the same set of fields. bind must run before any code
 * that reads these fields, which is why the activity calls it right after setContentView.
 */
package com.example.kingnew.basis.customer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;

import me.kingnew.nongdashi.R;

public class CustomerAddActivity$$ViewBinder<T extends CustomerAddActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each of the eighteen fields follows the same two-step pattern: findRequiredView fails with
     * the quoted field description when the id is absent from the layout, and castView then checks
     * that the found view matches the field type. A layout change that removes or retypes one of
     * these ids therefore fails here, at bind time, rather than later as a null or class-cast
     * error in the activity.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view local is reused for each lookup; only the typed field assignment matters after
        // each pair of calls.
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = (Button) finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.add_bygroup_btn, "field 'addBygroupBtn'");
        target.addBygroupBtn = (Button) finder.castView(view, R.id.add_bygroup_btn, "field 'addBygroupBtn'");
        view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
        target.userNameTv = (ClearableEditText) finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
        view = finder.findRequiredView(source, R.id.telphone_tv, "field 'telphoneTv'");
        target.telphoneTv = (ClearableEditText) finder.castView(view, R.id.telphone_tv, "field 'telphoneTv'");
        view = finder.findRequiredView(source, R.id.add_bytongxun_btn, "field 'addBytongxunBtn'");
        target.addBytongxunBtn = (Button) finder.castView(view, R.id.add_bytongxun_btn, "field 'addBytongxunBtn'");
        view = finder.findRequiredView(source, R.id.city_select_et, "field 'citySelectEt'");
        target.citySelectEt = (EditText) finder.castView(view, R.id.city_select_et, "field 'citySelectEt'");
        view = finder.findRequiredView(source, R.id.city_select_ll, "field 'citySelectLl'");
        target.citySelectLl = (LinearLayout) finder.castView(view, R.id.city_select_ll, "field 'citySelectLl'");
        view = finder.findRequiredView(source, R.id.district_select_et, "field 'districtSelectEt'");
        target.districtSelectEt = (EditText) finder.castView(view, R.id.district_select_et, "field 'districtSelectEt'");
        view = finder.findRequiredView(source, R.id.district_select_ll, "field 'districtSelectLl'");
        target.districtSelectLl = (LinearLayout) finder.castView(view, R.id.district_select_ll, "field 'districtSelectLl'");
        view = finder.findRequiredView(source, R.id.street1_et, "field 'street1Et'");
        target.street1Et = (ClearableEditText) finder.castView(view, R.id.street1_et, "field 'street1Et'");
        view = finder.findRequiredView(source, R.id.street_ll, "field 'streetLl'");
        target.streetLl = (LinearLayout) finder.castView(view, R.id.street_ll, "field 'streetLl'");
        view = finder.findRequiredView(source, R.id.comments_et, "field 'commentsEt'");
        target.commentsEt = (ClearableEditText) finder.castView(view, R.id.comments_et, "field 'commentsEt'");
        view = finder.findRequiredView(source, R.id.enable_tb, "field 'enableTb'");
        // CustomToggleButton and ClearableEditText are project views, so their ids must point at
        // those exact classes in the layout or the cast check fails.
        target.enableTb = (CustomToggleButton) finder.castView(view, R.id.enable_tb, "field 'enableTb'");
        view = finder.findRequiredView(source, R.id.enable_ll, "field 'enableLl'");
        target.enableLl = (RelativeLayout) finder.castView(view, R.id.enable_ll, "field 'enableLl'");
        view = finder.findRequiredView(source, R.id.customersave, "field 'customersave'");
        target.customersave = (Button) finder.castView(view, R.id.customersave, "field 'customersave'");
        view = finder.findRequiredView(source, R.id.customersaveandadd, "field 'customersaveandadd'");
        target.customersaveandadd = (Button) finder.castView(view, R.id.customersaveandadd, "field 'customersaveandadd'");
        view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
        target.actionbarTitle = (TextView) finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
        view = finder.findRequiredView(source, R.id.disable_tip_tv, "field 'disableTipTv'");
        target.disableTipTv = (TextView) finder.castView(view, R.id.disable_tip_tv, "field 'disableTipTv'");
    }

    /**
     * Nulls exactly the fields that bind assigned, so after unbinding the activity no longer holds
     * references to the view tree; any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.addBygroupBtn = null;
        target.userNameTv = null;
        target.telphoneTv = null;
        target.addBytongxunBtn = null;
        target.citySelectEt = null;
        target.citySelectLl = null;
        target.districtSelectEt = null;
        target.districtSelectLl = null;
        target.street1Et = null;
        target.streetLl = null;
        target.commentsEt = null;
        target.enableTb = null;
        target.enableLl = null;
        target.customersave = null;
        target.customersaveandadd = null;
        target.actionbarTitle = null;
        target.disableTipTv = null;
    }
}
