/*
 * All four public loaders go through load, which posts the same companyId and appId to a different
 * kind and hands the raw reply or the error to a Result. Each Result parses the reply into a
 * static field of AppConfig before calling onSuccess, so code reading advertisement,
 * activityShareInfo or bannerList should wait for that callback. The check and fetch overloads
 * differ only in kind, callback type and target field; NOW is loaded by two of them, and both
 * write advertisement.
 */
package com.example.kingnew.util;

import android.content.Context;

import com.example.kingnew.javabean.BannerBean;
import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login flag, and the start page ad, activity and banners of the banner host
 * (POST {kind}/list with companyId and appId; an object, or a list for banners).
 */
public class LoginState {

    public interface LoginCallback {
        void onSuccess();

        void onError(String message);
    }

    public interface LogoutCallback {
        void onSuccess();

        void onError(String message);
    }

    public interface InfoCallback {
        void onSuccess();

        void onFailure(String message);
    }

    public interface SlideCallback {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * Reflects AppConfig.isLogin only.
     */
    public static boolean isLoggedIn() {
        return AppConfig.isLogin;
    }

    /**
     * error is non-null only on failure, so each implementation tests it before touching json.
     */
    private interface Result {
        void done(String json, String error);
    }

    private static void load(String kind, final Result result) {
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", AppConfig.companyId);
        map.put("appId", AppConfig.appId);
        ApiClients.requestBanner(kind, "list", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                // Any exception thrown while the Result handles the reply, such as a Gson parse
                // failure, comes back through the same Result as an error.
                try {
                    result.done(response, null);
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null", so error
                    // is never null here and the failure branch is taken.
                    result.done(null, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onError(String message) {
                result.done(null, message);
            }
        });
    }

    public static void check(Context context, final LoginCallback callback) {
        load(ServiceInterface.NOW, new Result() {
            @Override
            public void done(String json, String error) {
                if (error != null) {
                    callback.onError(error);
                    return;
                }
                // A reply that does not fit BannerBean makes Gson throw, which load turns into
                // onError.
                AppConfig.advertisement = JsonUtils.fromJson(json, BannerBean.class);
                callback.onSuccess();
            }
        });
    }

    public static void check(Context context, final LogoutCallback callback) {
        load(ServiceInterface.ACTIVITY, new Result() {
            @Override
            public void done(String json, String error) {
                if (error != null) {
                    callback.onError(error);
                    return;
                }
                AppConfig.activityShareInfo = JsonUtils.fromJson(json, BannerBean.class);
                callback.onSuccess();
            }
        });
    }

    public static void fetch(Context context, final InfoCallback callback) {
        load(ServiceInterface.NOW, new Result() {
            @Override
            public void done(String json, String error) {
                if (error != null) {
                    callback.onFailure(error);
                    return;
                }
                AppConfig.advertisement = JsonUtils.fromJson(json, BannerBean.class);
                callback.onSuccess();
            }
        });
    }

    public static void fetch(Context context, final SlideCallback callback) {
        load(ServiceInterface.BANNER, new Result() {
            @Override
            public void done(String json, String error) {
                if (error != null) {
                    callback.onFailure(error);
                    return;
                }
                // The TypeToken keeps the element type, so the list holds BannerBean objects
                // rather than generic maps.
                AppConfig.bannerList = JsonUtils.fromJson(json, new TypeToken<List<BannerBean>>() {
                }.getType());
                callback.onSuccess();
            }
        });
    }
}
