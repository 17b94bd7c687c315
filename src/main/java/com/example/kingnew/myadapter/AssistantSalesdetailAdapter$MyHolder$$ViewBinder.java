/*
 * Fills the six view fields of an AssistantSalesdetailAdapter row holder and clears them again.
 * bind finds each required view by id in the source, including the cancel icon and the currency
 * label. It casts each view to the field's type and stores it on the target holder. unbind sets
 * all six fields back to null.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class AssistantSalesdetailAdapter$MyHolder$$ViewBinder<T extends AssistantSalesdetailAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name is the description ButterKnife reports in its error when that id
        // is absent from the source or the view has the wrong type.
        target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        target.salesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sales_tv, "field 'salesTv'"), R.id.sales_tv, "field 'salesTv'");
        target.goodsTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goods_tv, "field 'goodsTv'"), R.id.goods_tv, "field 'goodsTv'");
        target.cancelIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cancel_iv, "field 'cancelIv'"), R.id.cancel_iv, "field 'cancelIv'");
        target.yuanTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.yuan_tv, "field 'yuanTv'"), R.id.yuan_tv, "field 'yuanTv'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field bind set; the holder must be bound again before its views are used.
        target.tvDate = null;
        target.nameTv = null;
        target.salesTv = null;
        target.goodsTv = null;
        target.cancelIv = null;
        target.yuanTv = null;
    }
}
