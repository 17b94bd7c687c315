/*
 * Builds GoodsItemSelectPresenter instances from injected providers of an ApiEndpoint and a
 * Context, as a Dagger Factory. Each get() or createPresenter() call reads both providers and
 * returns a new presenter, so no instance is cached or shared.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GoodsItemSelectPresenterFactory implements Factory {
    private final Provider<ApiEndpoint> apiProvider;
    private final Provider<Context> contextProvider;

    public GoodsItemSelectPresenterFactory(Provider<ApiEndpoint> apiProvider,Provider<Context> contextProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored and fails at the first createPresenter call.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<GoodsItemSelectPresenter> create(Provider<ApiEndpoint> apiProvider,Provider<Context> contextProvider) {
        return new GoodsItemSelectPresenterFactory(apiProvider,contextProvider);
    }
    public GoodsItemSelectPresenter createPresenter(){
        return  new GoodsItemSelectPresenter(apiProvider.get(),contextProvider.get());
    }
    @Override
    public Object get() {
        return  createPresenter();
    }
}
