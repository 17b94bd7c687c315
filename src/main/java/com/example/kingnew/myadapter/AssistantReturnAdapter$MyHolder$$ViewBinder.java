/*
 * Fills the four view fields of an AssistantReturnAdapter row holder and clears them again. bind
 * finds each required view by id in the source, casts it to the field's type and stores it on the
 * target holder. unbind nulls the same fields.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class AssistantReturnAdapter$MyHolder$$ViewBinder<T extends AssistantReturnAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name is the description ButterKnife reports when the id is missing from
        // the source or has the wrong view type.
        target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        target.salesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sales_tv, "field 'salesTv'"), R.id.sales_tv, "field 'salesTv'");
        target.goodsTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goods_tv, "field 'goodsTv'"), R.id.goods_tv, "field 'goodsTv'");
    }

    @Override
    public void unbind(T target) {
        // After this, the holder's views are null until bind runs again.
        target.tvDate = null;
        target.nameTv = null;
        target.salesTv = null;
        target.goodsTv = null;
    }
}
