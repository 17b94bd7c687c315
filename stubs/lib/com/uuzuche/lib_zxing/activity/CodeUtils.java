package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

/** Stand-in for the lib_zxing scanner library (com.uuzuche.lib_zxing), which no registry serves: its helpers and result callback. */
public class CodeUtils {
    public static final String LAYOUT_ID = "layout_id";

    public static void setFragmentArgs(CaptureFragment fragment, int layoutId) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID, layoutId);
        fragment.setArguments(args);
    }

    /** Switches the torch; this device has no camera, so there is none to switch. */
    public static void isLightEnable(boolean enable) {
    }

    /** type: 1 a one-dimensional (product) code, 2 a QR code, 3 a code of another kind. */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap barcode, String result, int type);

        void onAnalyzeFailed();
    }
}
