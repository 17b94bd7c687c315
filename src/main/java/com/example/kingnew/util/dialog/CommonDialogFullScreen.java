package com.example.kingnew.util.dialog;

import android.os.Build;
import android.view.WindowManager;

public class CommonDialogFullScreen extends CommonDialog {
    @Override
    protected void setupWindow() {
        applyFullScreenFlags();
    }

    /**
     * Flags are added to the host activity's window, not the dialog's. Each one is applied only on
     * API levels that define it.
     */
    protected void applyFullScreenFlags() {
        // 布局占满整个屏幕并可超出屏幕范围
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
