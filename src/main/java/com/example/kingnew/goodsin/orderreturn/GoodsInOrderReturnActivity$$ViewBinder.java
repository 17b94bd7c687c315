/*
 * Connects the return-order screen's fields to the views of its inflated layout, and later
 * releases them. bind runs once per layout. For each of the twelve fields it finds the view with
 * that id in source, casts it to the field's type and assigns it on target. unbind sets the same
 * twelve fields back to null, so the activity no longer holds its views.
 */
package com.example.kingnew.goodsin.orderreturn;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

/**
 * Typed on the activity or any subclass, so one binder can fill the package-visible fields of
 * either.
 */
public class GoodsInOrderReturnActivity$$ViewBinder<T extends com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when the id is absent from source.
     * castView reports the same description when the view has another type. So a layout edit that
     * drops or retypes one of these ids fails at bind time, not as a later null or cast error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.printtogglebtn = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'"), R.id.printtogglebtn, "field 'printtogglebtn'");
        target.goodsItemCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goods_item_count, "field 'goodsItemCount'"), R.id.goods_item_count, "field 'goodsItemCount'");
        target.billDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.billDate, "field 'billDate'"), R.id.billDate, "field 'billDate'");
        target.goodsInOrderName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goodsinordername, "field 'goodsInOrderName'"), R.id.goodsinordername, "field 'goodsInOrderName'");
        target.totalAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmount'"), R.id.totalAmount, "field 'totalAmount'");
        target.description = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'");
        target.goodsoutorderll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.goodsoutorderll, "field 'goodsoutorderll'"), R.id.goodsoutorderll, "field 'goodsoutorderll'");
        target.goodsitemlistview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemlistview'"), R.id.goodsitemlistview, "field 'goodsitemlistview'");
        target.goodsinorderreturnbtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.goodsinorderreturnbtn, "field 'goodsinorderreturnbtn'"), R.id.goodsinorderreturnbtn, "field 'goodsinorderreturnbtn'");
        target.goodsitemll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'"), R.id.goodsitemll, "field 'goodsitemll'");
        target.selectGoodsitemll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.select_goodsitem, "field 'selectGoodsitemll'"), R.id.select_goodsitem, "field 'selectGoodsitemll'");
        target.addGoods = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.add_goods, "field 'addGoods'"), R.id.add_goods, "field 'addGoods'");
    }

    /**
     * Clears exactly the fields that bind assigns, so a field added to bind needs a matching null
     * here. After this runs, any listener or task that still reads these fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.printtogglebtn = null;
        target.goodsItemCount = null;
        target.billDate = null;
        target.goodsInOrderName = null;
        target.totalAmount = null;
        target.description = null;
        target.goodsoutorderll = null;
        target.goodsitemlistview = null;
        target.goodsinorderreturnbtn = null;
        target.goodsitemll = null;
        target.selectGoodsitemll = null;
        target.addGoods = null;
    }
}
