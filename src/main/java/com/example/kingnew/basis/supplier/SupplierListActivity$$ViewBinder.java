/*
 * Looks up each view the supplier list screen needs in the given source by resource id and stores
 * it in the matching field of the SupplierListActivity target, then clears those fields again on
 * unbind. The activity's onCreate calls ButterKnife.bind(this) after setContentView, so every id
 * used here must already exist in the inflated layout. The quoted field descriptions passed with
 * each lookup only show up in the exception text when a view is missing or has the wrong type.
 */
package com.example.kingnew.basis.supplier;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.myview.CustomSearchEditTextNew;

import me.kingnew.nongdashi.R;

/**
 * Generic over T so the same binder also serves subclasses of SupplierListActivity, since every
 * field is written through the target reference.
 */
public class SupplierListActivity$$ViewBinder<T extends SupplierListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, because each found view is only needed
        // until it is cast and stored.
        View view;
        // findRequiredView throws an exception naming the field when the id is absent, so a layout
        // without back_btn stops binding here instead of leaving a null field behind.
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        // castView converts the found View to the field's declared type, here Button; a different
        // widget type in the layout makes this throw.
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.actionbar_title, "field 'titleName'");
        target.titleName = finder.castView(view, R.id.actionbar_title, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.addsupplier_btn, "field 'addsupplierBtn'");
        target.addsupplierBtn = finder.castView(view, R.id.addsupplier_btn, "field 'addsupplierBtn'");
        view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
        target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
        view = finder.findRequiredView(source, R.id.shaixuantext, "field 'shaixuantext'");
        target.shaixuantext = finder.castView(view, R.id.shaixuantext, "field 'shaixuantext'");
        view = finder.findRequiredView(source, R.id.supplier_account, "field 'supplierAccount'");
        target.supplierAccount = finder.castView(view, R.id.supplier_account, "field 'supplierAccount'");
        view = finder.findRequiredView(source, R.id.goodsoutlistselect, "field 'goodsoutlistSelect'");
        target.goodsoutlistSelect = finder.castView(view, R.id.goodsoutlistselect, "field 'goodsoutlistSelect'");
        view = finder.findRequiredView(source, R.id.supplierwushuju, "field 'noData'");
        target.noData = finder.castView(view, R.id.supplierwushuju, "field 'noData'");
        view = finder.findRequiredView(source, R.id.supplierlistview, "field 'mListview'");
        target.mListview = finder.castView(view, R.id.supplierlistview, "field 'mListview'");
        view = finder.findRequiredView(source, R.id.supplier_toggle_btn, "field 'supplierToggleBtn'");
        target.supplierToggleBtn = finder.castView(view, R.id.supplier_toggle_btn, "field 'supplierToggleBtn'");
        view = finder.findRequiredView(source, R.id.clean_btn, "field 'cleanBtn'");
        target.cleanBtn = finder.castView(view, R.id.clean_btn, "field 'cleanBtn'");
        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
        target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
        view = finder.findRequiredView(source, R.id.select_pop, "field 'selectPop'");
        target.selectPop = finder.castView(view, R.id.select_pop, "field 'selectPop'");
        view = finder.findRequiredView(source, R.id.supplier_list_area, "field 'supplierListArea'");
        target.supplierListArea = finder.castView(view, R.id.supplier_list_area, "field 'supplierListArea'");
        view = finder.findRequiredView(source, R.id.supplier_list_layout, "field 'supplierListLayout'");
        target.supplierListLayout = finder.castView(view, R.id.supplier_list_layout, "field 'supplierListLayout'");
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
        target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
        view = finder.findRequiredView(source, R.id.listview_distance_view, "field 'listviewDistanceView'");
        // listviewDistanceView is declared as a plain View, so the found view is assigned directly
        // without a cast.
        target.listviewDistanceView = view;
        view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
        target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field so the target no longer refers to the old view hierarchy; any
        // activity code that runs after this sees null.
        target.backBtn = null;
        target.titleName = null;
        target.addsupplierBtn = null;
        target.searchEt = null;
        target.shaixuantext = null;
        target.supplierAccount = null;
        target.goodsoutlistSelect = null;
        target.noData = null;
        target.mListview = null;
        target.supplierToggleBtn = null;
        target.cleanBtn = null;
        target.confirmBtn = null;
        target.selectPop = null;
        target.supplierListArea = null;
        target.supplierListLayout = null;
        target.ivArrow = null;
        target.listviewDistanceView = null;
        target.btnSelect = null;
    }
}
