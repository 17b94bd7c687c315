package cn.sharesdk.framework;

import android.content.Context;

/** Stand-in for the ShareSDK share library (cn.sharesdk), which no registry serves: its entry point. */
public class ShareSDK {
    /** The real one reads the app's share keys; this one shares nowhere, so has nothing to read. */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
