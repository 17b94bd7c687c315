/*
 * Copies the three views of a CheckPromptDialog into its package-visible fields by resource id,
 * and clears them again on unbind. ButterKnife.bind runs bind after the content view is set. If an
 * id is missing from the layout, findRequiredView fails with a message naming the field.
 */
package com.example.kingnew.util.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.kingnew.nongdashi.R;

public class CheckPromptDialog$$ViewBinder<T extends CheckPromptDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.check_dialog_cancel, "field 'checkDialogCancel'");
        target.checkDialogCancel = finder.castView(view, R.id.check_dialog_cancel, "field 'checkDialogCancel'");
        view = finder.findRequiredView(source, R.id.check_dialog_box, "field 'checkDialogBox'");
        target.checkDialogBox = finder.castView(view, R.id.check_dialog_box, "field 'checkDialogBox'");
        view = finder.findRequiredView(source, R.id.check_dialog_ok, "field 'checkDialogOk'");
        target.checkDialogOk = finder.castView(view, R.id.check_dialog_ok, "field 'checkDialogOk'");
    }

    /**
     * Resets the same three fields that bind filled, so the target keeps no references to the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.checkDialogCancel = null;
        target.checkDialogBox = null;
        target.checkDialogOk = null;
    }
}
