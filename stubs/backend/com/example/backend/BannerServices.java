// Stand-in for the banner host (ApiClients.bannerRetrofit, http://banner.shop-api.example:8081/banner-service/),
// reached through the JVM proxy: start-page ad, banners and activity share info from the Store; activity
// payment (order/pay, order/callback) answers unpaid.
package com.example.backend;

import com.google.gson.JsonObject;

final class BannerServices {
    static void register(BackendServer s) {
        Store st = s.store;
        s.host("banner.shop-api.example", (path, p) -> {
            switch (path.replaceFirst("^/banner-service/", "").split("/")[0]) {
                case "startPage":
                    return st.startPage;
                case "banner":
                    return st.banners;
                case "activity":
                    return st.activity;
                case "order":
                    JsonObject r = new JsonObject();
                    r.addProperty("code", "1");
                    r.addProperty("message", "未支付");
                    return r;
                default:
                    return null;
            }
        });
    }
}
