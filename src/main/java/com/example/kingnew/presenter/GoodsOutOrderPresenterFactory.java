/*
 * Builds GoodsOutOrderPresenter instances from injected providers of an ApiEndpoint and a Context,
 * as a Dagger Factory. Each get() or createPresenter() call reads both providers and returns a new
 * presenter, so nothing is cached between calls.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GoodsOutOrderPresenterFactory implements Factory {
    private final Provider<ApiEndpoint> apiProvider;
    private final Provider<Context> contextProvider;

    public GoodsOutOrderPresenterFactory(Provider<ApiEndpoint> apiProvider, Provider<Context> contextProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored and only fails when createPresenter calls get() on it.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;

    }


    public static Factory<GoodsOutOrderPresenter> create(Provider<ApiEndpoint> apiProvider, Provider<Context> contextProvider) {
        return new GoodsOutOrderPresenterFactory(apiProvider, contextProvider);
    }
    public GoodsOutOrderPresenter createPresenter() {
        return new GoodsOutOrderPresenter(apiProvider.get(), contextProvider.get());
    }

    @Override
    public Object get() {
        return createPresenter();
    }
}
