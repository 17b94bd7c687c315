/*
 * Fills the five view fields of an AssistantSalesInfoAdapter row holder and clears them again.
 * bind finds each required view by id in the source, casts it to the field's type and stores it on
 * the target holder. This includes the PointView used as a color marker. unbind sets all five
 * fields back to null.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.PointView;

import me.kingnew.nongdashi.R;

public class AssistantSalesInfoAdapter$MyHolder$$ViewBinder<T extends AssistantSalesInfoAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name is the description ButterKnife uses in its error when the id is
        // missing or the view is not a PointView.
        target.pointView = (PointView) finder.castView((View) finder.findRequiredView(source, R.id.assistant_color_iv, "field 'pointView'"), R.id.assistant_color_iv, "field 'pointView'");
        target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        target.salesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sales_tv, "field 'salesTv'"), R.id.sales_tv, "field 'salesTv'");
        target.debtSalesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.debt_sales_tv, "field 'debtSalesTv'"), R.id.debt_sales_tv, "field 'debtSalesTv'");
        target.profitTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profit_tv, "field 'profitTv'"), R.id.profit_tv, "field 'profitTv'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same five fields that bind set, so bind must run again before the views are
        // read.
        target.pointView = null;
        target.nameTv = null;
        target.salesTv = null;
        target.debtSalesTv = null;
        target.profitTv = null;
    }
}
