package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push client (cn.jpush.android), which no registry serves. It reaches no push
 * server, so the device never registers and its registration id stays empty, as the real one's is until then.
 */
public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
