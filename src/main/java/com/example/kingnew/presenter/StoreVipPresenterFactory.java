/*
 * Returns a new StoreVipPresenter from every get() call, resolving the endpoint and context
 * providers at that point. The factory itself holds only the two providers.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoreVipPresenterFactory implements Factory<StoreVipPresenter> {
    private final Provider<ApiEndpoint> networkProvider;
    private final Provider<Context> contextProvider;

    public StoreVipPresenterFactory(Provider<ApiEndpoint> networkProvider, Provider<Context> contextProvider) {
        // Active only when assertions are enabled. With them off, a null provider fails later in
        // newPresenter.
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<StoreVipPresenter> create(Provider<ApiEndpoint> networkProvider, Provider<Context> contextProvider) {
        return new StoreVipPresenterFactory(networkProvider, contextProvider);
    }

    public StoreVipPresenter newPresenter() {
        return new StoreVipPresenter(networkProvider.get(), contextProvider.get());
    }

    @Override
    public StoreVipPresenter get() {
        return newPresenter();
    }
}
