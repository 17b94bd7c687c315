/*
 * Reads and writes boolean start-up flags in one private preferences file.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Start-up flags kept in the preferences file first_pref.
 */
public class AppComponent {

    private final SharedPreferences sp;

    public AppComponent(Context context) {
        sp = context.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // A key that has never been written reads as true.
        return sp.getBoolean(key, true);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
