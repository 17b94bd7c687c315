package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for the ShareSDK share library (cn.sharesdk), which no registry serves: the outcome of a platform action. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
