/*
 * Binds fourteen views in the CustomerSelectActivity layout to the activity's fields, and clears
 * them again when the activity is unbound. For each field, bind finds the required view by its
 * resource id in the source, casts it to the field's type and assigns it to the target. A field
 * description is passed with each lookup so a failure names the field. unbind sets those same
 * fields back to null.
 */
package com.example.kingnew.basis.customer;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

/**
 * T is bounded by CustomerSelectActivity, so this binder also serves subclasses that keep these
 * package-visible fields.
 */
public class CustomerSelectActivity$$ViewBinder<T extends CustomerSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. findRequiredView fails when an id is
        // absent from the source, so the inflated layout must contain every id listed here.
        View view;
        view = finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'");
        // castView converts the found view to the field's declared type. If the layout holds a
        // view of an incompatible class, the cast fails, and the "field 'backBtn'" text identifies
        // the field in the error.
        target.backBtn = finder.castView(view, R.id.id_btnback, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.id_addcustomer, "field 'addcustomerBtn'");
        target.addcustomerBtn = finder.castView(view, R.id.id_addcustomer, "field 'addcustomerBtn'");
        view = finder.findRequiredView(source, R.id.search_bar_ll, "field 'searchBarLl'");
        target.searchBarLl = finder.castView(view, R.id.search_bar_ll, "field 'searchBarLl'");
        view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
        target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
        view = finder.findRequiredView(source, R.id.customerlist_layout, "field 'customerlistLl'");
        target.customerlistLl = finder.castView(view, R.id.customerlist_layout, "field 'customerlistLl'");
        view = finder.findRequiredView(source, R.id.actionbar_title, "field 'mActionBarTitle'");
        target.mActionBarTitle = finder.castView(view, R.id.actionbar_title, "field 'mActionBarTitle'");
        view = finder.findRequiredView(source, R.id.customer_rv, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.customer_rv, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.quick_index_bar, "field 'quickIndexBar'");
        target.quickIndexBar = finder.castView(view, R.id.quick_index_bar, "field 'quickIndexBar'");
        view = finder.findRequiredView(source, R.id.frame_content_ll, "field 'frameContentLl'");
        target.frameContentLl = finder.castView(view, R.id.frame_content_ll, "field 'frameContentLl'");
        view = finder.findRequiredView(source, R.id.scattered_account_tv, "field 'scatteredAccountTv'");
        target.scatteredAccountTv = finder.castView(view, R.id.scattered_account_tv, "field 'scatteredAccountTv'");
        view = finder.findRequiredView(source, R.id.scattered_ll, "field 'scatteredLl'");
        target.scatteredLl = finder.castView(view, R.id.scattered_ll, "field 'scatteredLl'");
        view = finder.findRequiredView(source, R.id.select_all_cb, "field 'selectAllCb'");
        target.selectAllCb = finder.castView(view, R.id.select_all_cb, "field 'selectAllCb'");
        view = finder.findRequiredView(source, R.id.select_all_ll, "field 'selectAllLl'");
        target.selectAllLl = finder.castView(view, R.id.select_all_ll, "field 'selectAllLl'");
        view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    }

    /**
     * Clears exactly the fields assigned in bind. A field added to bind must also be nulled here,
     * or the target keeps a reference to a view from its old layout.
     */
    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.addcustomerBtn = null;
        target.searchBarLl = null;
        target.noDataIv = null;
        target.customerlistLl = null;
        target.mActionBarTitle = null;
        target.mRecyclerView = null;
        target.quickIndexBar = null;
        target.frameContentLl = null;
        target.scatteredAccountTv = null;
        target.scatteredLl = null;
        target.selectAllCb = null;
        target.selectAllLl = null;
        target.ptrFrameLayout = null;
    }
}
