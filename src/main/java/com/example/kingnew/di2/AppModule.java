/*
 * Builds the application-wide objects: the application itself as the Context, plus an AppComponent
 * and a JsonWsConfig each built from a Context.
 */
package com.example.kingnew.di2;

import android.content.Context;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.JsonWsConfig;
import com.example.kingnew.util.AppComponent;

/**
 * Dagger inject app module
 */
public class AppModule {
    private final DaggerApplication application;

    public AppModule(DaggerApplication application) {
        this.application = application;
    }

    Context provideContext() {
        return application;
    }

    /**
     * Creates a new AppComponent on each call; AppUtilFactory passes in the Context taken from its
     * provider.
     */
    AppComponent provideAppUtil(Context context) {
        return new AppComponent(context);
    }

    /**
     * JsonWsConfig is the ApiEndpoint implementation handed out, and a new one is built per call.
     */
    ApiEndpoint provideNetworkService(Context context) {
        return new JsonWsConfig(context);
    }

}
