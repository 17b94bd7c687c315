/*
 * Fills the four view fields of an AssistantCollecAdapter row holder and clears them again. bind
 * looks up each required view by its resource id in the source, casts it to the field's type and
 * stores it on the target holder. unbind sets the same four fields back to null.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class AssistantCollecAdapter$MyHolder$$ViewBinder<T extends AssistantCollecAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name is the description ButterKnife puts in the error it raises when
        // the id is absent from the source or the found view has another type.
        target.discountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.discount_tv, "field 'discountTv'"), R.id.discount_tv, "field 'discountTv'");
        target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        target.accountAmountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.account_amount_tv, "field 'accountAmountTv'"), R.id.account_amount_tv, "field 'accountAmountTv'");
        target.revertedIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.reverted_iv, "field 'revertedIv'"), R.id.reverted_iv, "field 'revertedIv'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields that bind sets are cleared, so bind must run again before the holder's
        // views are read.
        target.discountTv = null;
        target.nameTv = null;
        target.accountAmountTv = null;
        target.revertedIv = null;
    }
}
