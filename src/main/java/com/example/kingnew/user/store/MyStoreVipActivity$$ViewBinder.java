/*
 * Connects MyStoreVipActivity's @Bind fields to their views. bind looks up each id through the
 * ButterKnife Finder, casts the view to the field's type and assigns it to the activity's
 * package-visible field; the string argument names the field in the message raised when the view
 * is missing. unbind nulls the same eight fields.
 */
package com.example.kingnew.user.store;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class MyStoreVipActivity$$ViewBinder<T extends MyStoreVipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_btnback, "field 'btnback'");
        target.btnback = finder.castView(view, R.id.id_btnback, "field 'btnback'");
        view = finder.findRequiredView(source, R.id.vipcart0, "field 'vipcart0'");
        target.vipcart0 = finder.castView(view, R.id.vipcart0, "field 'vipcart0'");
        view = finder.findRequiredView(source, R.id.vipname, "field 'vipname'");
        target.vipname = finder.castView(view, R.id.vipname, "field 'vipname'");
        view = finder.findRequiredView(source, R.id.validtime, "field 'validtime'");
        target.validtime = finder.castView(view, R.id.validtime, "field 'validtime'");
        view = finder.findRequiredView(source, R.id.vipcart1, "field 'vipcart1'");
        target.vipcart1 = finder.castView(view, R.id.vipcart1, "field 'vipcart1'");
        view = finder.findRequiredView(source, R.id.vipcart2, "field 'vipcart2'");
        target.vipcart2 = finder.castView(view, R.id.vipcart2, "field 'vipcart2'");
        view = finder.findRequiredView(source, R.id.gonewvipbtn, "field 'gonewvipbtn'");
        target.gonewvipbtn = finder.castView(view, R.id.gonewvipbtn, "field 'gonewvipbtn'");
        view = finder.findRequiredView(source, R.id.iv_activity_banner, "field 'ivActivityBanner'");
        target.ivActivityBanner = finder.castView(view, R.id.iv_activity_banner, "field 'ivActivityBanner'");
    }

    @Override
    public void unbind(T target) {
        // Releases every view reference that bind set, so a field added to bind needs a matching
        // null here.
        target.btnback = null;
        target.vipcart0 = null;
        target.vipname = null;
        target.validtime = null;
        target.vipcart1 = null;
        target.vipcart2 = null;
        target.gonewvipbtn = null;
        target.ivActivityBanner = null;
    }
}
