/*
 * Produces the ApiEndpoint by taking a Context from its provider and passing it to
 * AppModule.provideNetworkService, which builds a JsonWsConfig; a null result raises a
 * NullPointerException.
 */
package com.example.kingnew.di2;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkServiceFactory implements Factory<ApiEndpoint> {
    private final AppModule module;

    private final Provider<Context> provider;

    public NetworkServiceFactory(AppModule module, Provider<Context> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<ApiEndpoint> create(AppModule module, Provider<Context> provider) {
        return new NetworkServiceFactory(module, provider);
    }

    @Override
    public ApiEndpoint get() {
        // There is no caching here, so with provideNetworkService as written every get constructs
        // a fresh JsonWsConfig.
        ApiEndpoint provided = module.provideNetworkService(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
