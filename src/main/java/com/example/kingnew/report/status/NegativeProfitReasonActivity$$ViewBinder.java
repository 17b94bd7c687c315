/*
 * Copies the activity's back button and five reason text views from the inflated layout into the
 * target's fields, and clears them again on unbind. Each view is looked up by id and cast to the
 * field's type; the quoted field name is the text ButterKnife uses in the error it raises when a
 * required view is missing.
 */
package com.example.kingnew.report.status;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class NegativeProfitReasonActivity$$ViewBinder<T extends NegativeProfitReasonActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Runs once per bind, after the layout exists; all six lookups are required, so a layout lacking
   * any of these ids fails here rather than later with a null field.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.idBtnback = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'"), R.id.id_btnback, "field 'idBtnback'"));
    target.reasonTv1 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.reason_tv_1, "field 'reasonTv1'"), R.id.reason_tv_1, "field 'reasonTv1'"));
    target.reasonTv2 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.reason_tv_2, "field 'reasonTv2'"), R.id.reason_tv_2, "field 'reasonTv2'"));
    target.reasonTv3 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.reason_tv_3, "field 'reasonTv3'"), R.id.reason_tv_3, "field 'reasonTv3'"));
    target.reasonTv4 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.reason_tv_4, "field 'reasonTv4'"), R.id.reason_tv_4, "field 'reasonTv4'"));
    target.reasonTv5 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.reason_tv_5, "field 'reasonTv5'"), R.id.reason_tv_5, "field 'reasonTv5'"));
  }

  /**
   * Sets every bound field to null so the activity stops holding views from a layout that may be
   * discarded; the fields must not be used after this.
   */
  public void unbind(T target)
  {
    target.idBtnback = null;
    target.reasonTv1 = null;
    target.reasonTv2 = null;
    target.reasonTv3 = null;
    target.reasonTv4 = null;
    target.reasonTv5 = null;
  }
}
