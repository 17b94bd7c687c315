package com.example.kingnew.util.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class CommonDialogFullScreen extends CommonDialog {
    /**
     * The host activity's window is left alone: the flags go to the dialog's own window, which
     * exists only from onCreateDialog on.
     */
    @Override
    protected void setupWindow() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        applyFullScreenFlags(dialog.getWindow());
        return dialog;
    }

    /**
     * Each flag is applied only on API levels that define it.
     */
    protected void applyFullScreenFlags(Window window) {
        // 布局占满整个屏幕并可超出屏幕范围
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
