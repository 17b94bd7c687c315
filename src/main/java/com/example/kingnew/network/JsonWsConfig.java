/*
 * Holds the app context and the JSON web service base URL, which is the NetConfig host followed by
 * "/api/jsonws/".
 */
package com.example.kingnew.network;

import android.content.Context;

import com.example.kingnew.network.client.NetConfig;

public class JsonWsConfig implements ApiEndpoint {

    /**
     * Read once when the class loads, so later NetConfig.setBaseUrl calls do not change what new
     * instances build.
     */
    private static final String apiBaseUrl = NetConfig.getBaseUrl();

    private Context context;

    private String baseUrl = "";

    public JsonWsConfig(Context appContext) {
        this.context = appContext;
        baseUrl = apiBaseUrl + "/api/jsonws/";
    }
}
