/*
 * Produces SplashPresenter objects for injection. Each get() resolves the endpoint, AppComponent
 * and context providers and calls the three-argument constructor. Presenters from this factory
 * therefore always have network and appHelper set, unlike ones built with the context-only
 * constructor.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.util.AppComponent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SplashPresenterFactory implements Factory<SplashPresenter> {
    private final Provider<ApiEndpoint> networkProvider;
    private final Provider<AppComponent> appHelperProvider;
    private final Provider<Context> contextProvider;

    public SplashPresenterFactory(Provider<ApiEndpoint> networkProvider, Provider<AppComponent> appHelperProvider, Provider<Context> contextProvider) {
        // These asserts guard against null providers only when assertions are enabled. With them
        // disabled, a null is stored and fails on the first get().
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert appHelperProvider != null;
        this.appHelperProvider = appHelperProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<SplashPresenter> create(Provider<ApiEndpoint> networkProvider, Provider<AppComponent> appHelperProvider, Provider<Context> contextProvider) {
        return new SplashPresenterFactory(networkProvider, appHelperProvider, contextProvider);
    }

    public SplashPresenter newPresenter() {
        // Provider order here must match the constructor's parameter order: endpoint,
        // AppComponent, context.
        return new SplashPresenter(networkProvider.get(), appHelperProvider.get(), contextProvider.get());
    }

    @Override
    public SplashPresenter get() {
        return newPresenter();
    }
}
