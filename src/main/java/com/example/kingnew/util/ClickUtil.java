/*
 * True when called within 800 ms of the previous call.
 */
package com.example.kingnew.util;

public class ClickUtil {

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 800;
        // Updated on every call, fast or not.
        lastClickTime = now;
        return fast;
    }
}
