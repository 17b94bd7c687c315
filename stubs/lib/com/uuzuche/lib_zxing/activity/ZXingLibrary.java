package com.uuzuche.lib_zxing.activity;

import android.content.Context;

/** Stand-in for the lib_zxing scanner library (com.uuzuche.lib_zxing), which no registry serves: its start-up hook. */
public class ZXingLibrary {
    /** The real one records the screen size for the camera preview; with no camera there is nothing to size. */
    public static void initDisplayOpinion(Context context) {
    }
}
