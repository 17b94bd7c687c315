/*
 * Shows the custom_progress_dialog layout as a dialog centred in its window, using either the
 * supplied theme or CustomProgressDialogStyle.
 */
package com.example.kingnew.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import me.kingnew.nongdashi.R;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme, String message) {
        super(context, theme);
        this.setContentView(R.layout.custom_progress_dialog);
        // The gravity is set on the window's attributes after the content view is installed.
        this.getWindow().getAttributes().gravity = Gravity.CENTER;

    }

    public CustomProgressDialog(Context context, String message) {
        this(context, R.style.CustomProgressDialogStyle, message);
    }

    /**
     * The empty body means focus changes start no work in this dialog.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

}
