/*
 * Supplies SalesTotalPresenter instances to Dagger, built from an ApiEndpoint provider, an
 * AppComponent provider and a Context provider.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.util.AppComponent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SalesTotalPresenterFactory implements Factory<SalesTotalPresenter> {
    private final Provider<ApiEndpoint> apiServiceProvider;
    private final Provider<AppComponent> helperProvider;
    private final Provider<Context> contextProvider;

    public SalesTotalPresenterFactory(Provider<ApiEndpoint> apiServiceProvider, Provider<AppComponent> helperProvider, Provider<Context> contextProvider) {
        // The assert checks run only when assertions are enabled. Otherwise a null provider is
        // stored and throws a NullPointerException at the first get().
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public SalesTotalPresenter get() {
        // Each call builds a separate presenter from fresh provider calls; nothing is cached here.
        return new SalesTotalPresenter(this.apiServiceProvider.get(), this.helperProvider.get(), this.contextProvider.get());
    }

    /**
     * Static entry point that has the same effect as the constructor with the same three
     * providers.
     */
    public static Factory<SalesTotalPresenter> create(Provider<ApiEndpoint> apiServiceProvider, Provider<AppComponent> helperProvider, Provider<Context> contextProvider) {
        return new SalesTotalPresenterFactory(apiServiceProvider, helperProvider, contextProvider);
    }
}
