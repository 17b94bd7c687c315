/*
 * Assigns ChaActivity's seven view fields from its layout when ButterKnife binds the activity, and
 * nulls them on unbind. Each lookup goes through findRequiredView, which fails with the quoted
 * field description if the layout lacks that id. castView then converts the view to the field's
 * declared type: Button, LinearLayout, TextView or ImageView. The activity calls bind from
 * onCreate before it touches any of these fields.
 */
package com.example.kingnew.other.cha;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class ChaActivity$$ViewBinder<T extends ChaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks up the view by id in source and casts it to the target field's type. A view
   * whose class does not match the field's type makes castView fail with the same description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.bar_search_agricultural, "field 'barSearchAgricultural'");
    target.barSearchAgricultural = finder.castView(view, R.id.bar_search_agricultural, "field 'barSearchAgricultural'");
    view = finder.findRequiredView(source, R.id.tip_search_registration, "field 'tipSearchRegistration'");
    target.tipSearchRegistration = finder.castView(view, R.id.tip_search_registration, "field 'tipSearchRegistration'");
    view = finder.findRequiredView(source, R.id.tip_search_manufacturer, "field 'tipSearchManufacturer'");
    target.tipSearchManufacturer = finder.castView(view, R.id.tip_search_manufacturer, "field 'tipSearchManufacturer'");
    view = finder.findRequiredView(source, R.id.tip_search_production, "field 'tipSearchProduction'");
    target.tipSearchProduction = finder.castView(view, R.id.tip_search_production, "field 'tipSearchProduction'");
    view = finder.findRequiredView(source, R.id.iv_go_farmerscheck, "field 'ivGoFarmerscheck'");
    target.ivGoFarmerscheck = finder.castView(view, R.id.iv_go_farmerscheck, "field 'ivGoFarmerscheck'");
    view = finder.findRequiredView(source, R.id.com_button, "field 'comButton'");
    target.comButton = finder.castView(view, R.id.com_button, "field 'comButton'");
  }

  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.barSearchAgricultural = null;
    target.tipSearchRegistration = null;
    target.tipSearchManufacturer = null;
    target.tipSearchProduction = null;
    target.ivGoFarmerscheck = null;
    target.comButton = null;
  }
}
