/*
 * Connects the order screen's view fields to the views in its inflated layout, and releases them
 * again. bind looks up each resource id through the ButterKnife finder, casts the view it finds to
 * the field's widget type and stores it on the target. unbind sets each of those same fields back
 * to null. The two methods must cover the same fields so that nothing bound stays held after
 * unbind. The target's fields cannot be private, because this separate class assigns them
 * directly.
 */
package com.example.kingnew.goodsin.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;

import me.kingnew.nongdashi.R;

/**
 * Works for the order screen or any subclass of it, because T is bounded by that activity type.
 * The binder keeps no state of its own between calls.
 */
public class GoodsInorderActivity$$ViewBinder<T extends GoodsInorderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required, so a layout that lacks any listed id makes the bind fail with
     * the quoted field description instead of leaving that field null. Fields are assigned top to
     * bottom, so a failure partway leaves the earlier fields set and the later ones untouched.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The id and description are passed a second time to castView, so a failed cast can also
        // name the field, for example a TextView found under an id that is bound as a
        // ToggleButton.
        target.printtogglebtn = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'"), R.id.printtogglebtn, "field 'printtogglebtn'");
        target.backBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'"), R.id.back_btn, "field 'backBtn'");
        target.goodsItemlistBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.goodsitemlistbtn, "field 'goodsItemlistBtn'"), R.id.goodsitemlistbtn, "field 'goodsItemlistBtn'");
        target.supplierNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.supplier_name, "field 'supplierNameTv'"), R.id.supplier_name, "field 'supplierNameTv'");
        target.supplierGoIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.supplier_go, "field 'supplierGoIv'"), R.id.supplier_go, "field 'supplierGoIv'");
        target.supplierLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.supplierll, "field 'supplierLl'"), R.id.supplierll, "field 'supplierLl'");
        target.goodsCategoriesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_categories, "field 'goodsCategoriesTv'"), R.id.tv_goods_categories, "field 'goodsCategoriesTv'");
        target.goodsitemselectTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goodsitemselect, "field 'goodsitemselectTv'"), R.id.goodsitemselect, "field 'goodsitemselectTv'");
        target.goodsitemselectIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.goodsitemselectview, "field 'goodsitemselectIv'"), R.id.goodsitemselectview, "field 'goodsitemselectIv'");
        target.goodsSelectLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.goodsSelectll, "field 'goodsSelectLl'"), R.id.goodsSelectll, "field 'goodsSelectLl'");
        target.goodsitemLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemLv'"), R.id.goodsitemlistview, "field 'goodsitemLv'");
        target.goodsitemLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemLl'"), R.id.goodsitemll, "field 'goodsitemLl'");
        target.totalAmountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmountTv'"), R.id.totalAmount, "field 'totalAmountTv'");
        target.offsetAmountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.offsetAmount, "field 'offsetAmountTv'"), R.id.offsetAmount, "field 'offsetAmountTv'");
        target.offsetAmountTb = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.offsetAmounttooglebtn, "field 'offsetAmountTb'"), R.id.offsetAmounttooglebtn, "field 'offsetAmountTb'");
        target.offsetAmountLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.offsetAmountll, "field 'offsetAmountLl'"), R.id.offsetAmountll, "field 'offsetAmountLl'");
        // The amount and remark inputs are cast to the program's ClearableEditText, so their
        // layout entries must be that widget or a subclass of it for the cast to hold.
        target.discountAmountEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.discountAmount, "field 'discountAmountEt'"), R.id.discountAmount, "field 'discountAmountEt'");
        target.billAmountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.billAmount, "field 'billAmountTv'"), R.id.billAmount, "field 'billAmountTv'");
        // The spinner gets its adapter and selection listener only later, in the activity's setup
        // methods, so right after bind it has no adapter.
        target.billTypeSpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinnerbillType, "field 'billTypeSpinner'"), R.id.spinnerbillType, "field 'billTypeSpinner'");
        target.actualAmountEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.actualAmount, "field 'actualAmountEt'"), R.id.actualAmount, "field 'actualAmountEt'");
        target.actualAmountLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.actualAmountll, "field 'actualAmountLl'"), R.id.actualAmountll, "field 'actualAmountLl'");
        target.giveChangeAmountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.giveChangeAmount, "field 'giveChangeAmountTv'"), R.id.giveChangeAmount, "field 'giveChangeAmountTv'");
        target.giveChangeAmountLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.giveChangeAmountll, "field 'giveChangeAmountLl'"), R.id.giveChangeAmountll, "field 'giveChangeAmountLl'");
        target.creditAmountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.creditAmount, "field 'creditAmountTv'"), R.id.creditAmount, "field 'creditAmountTv'");
        target.creditAmountLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.creditAmountll, "field 'creditAmountLl'"), R.id.creditAmountll, "field 'creditAmountLl'");
        target.addGoodsByScanIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.add_goods_by_scan, "field 'addGoodsByScanIv'"), R.id.add_goods_by_scan, "field 'addGoodsByScanIv'");
        target.addGoodsTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_goods, "field 'addGoodsTv'"), R.id.add_goods, "field 'addGoodsTv'");
        target.remarksContentEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.remarks_content, "field 'remarksContentEt'"), R.id.remarks_content, "field 'remarksContentEt'");
        target.remarksLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.remarks, "field 'remarksLl'"), R.id.remarks, "field 'remarksLl'");
        target.outorderbilldateTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.outorderbilldate, "field 'outorderbilldateTv'"), R.id.outorderbilldate, "field 'outorderbilldateTv'");
        target.outorderbilldateviewIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.outorderbilldateview, "field 'outorderbilldateviewIv'"), R.id.outorderbilldateview, "field 'outorderbilldateviewIv'");
        // The save button is bound last. The activity attaches click listeners only after this
        // whole method returns, so no field is read before all of them are set.
        target.goodsitemsaveBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.goodsitemsave, "field 'goodsitemsaveBtn'"), R.id.goodsitemsave, "field 'goodsitemsaveBtn'");
    }

    /**
     * Clears every field that bind set, in the same order, so the activity stops referencing its
     * views. Any code that runs after this and touches one of these fields would get null.
     */
    @Override
    public void unbind(T target) {
        target.printtogglebtn = null;
        target.backBtn = null;
        target.goodsItemlistBtn = null;
        target.supplierNameTv = null;
        target.supplierGoIv = null;
        target.supplierLl = null;
        target.goodsCategoriesTv = null;
        target.goodsitemselectTv = null;
        target.goodsitemselectIv = null;
        target.goodsSelectLl = null;
        target.goodsitemLv = null;
        target.goodsitemLl = null;
        target.totalAmountTv = null;
        target.offsetAmountTv = null;
        target.offsetAmountTb = null;
        target.offsetAmountLl = null;
        target.discountAmountEt = null;
        target.billAmountTv = null;
        target.billTypeSpinner = null;
        target.actualAmountEt = null;
        target.actualAmountLl = null;
        target.giveChangeAmountTv = null;
        target.giveChangeAmountLl = null;
        target.creditAmountTv = null;
        target.creditAmountLl = null;
        target.addGoodsByScanIv = null;
        target.addGoodsTv = null;
        target.remarksContentEt = null;
        target.remarksLl = null;
        target.outorderbilldateTv = null;
        target.outorderbilldateviewIv = null;
        target.goodsitemsaveBtn = null;
    }
}
