package com.mob.tools.utils;

import android.content.Context;

/** Stand-in for MobTools (com.mob.tools, part of the ShareSDK share library), which no registry serves: its screen helper. */
public class ResHelper {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
