/*
 * Builds a new MyStoreVipPresenter on each get() call. It reads a fresh endpoint and context from
 * the two injected providers at that moment. The factory keeps only the providers and holds no
 * presenter.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MyStoreVipPresenterFactory implements Factory<MyStoreVipPresenter> {
    private final Provider<ApiEndpoint> networkProvider;
    private final Provider<Context> contextProvider;

    public MyStoreVipPresenterFactory(Provider<ApiEndpoint> networkProvider, Provider<Context> contextProvider) {
        // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored and fails later, in newPresenter.
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<MyStoreVipPresenter> create(Provider<ApiEndpoint> networkProvider, Provider<Context> contextProvider) {
        return new MyStoreVipPresenterFactory(networkProvider, contextProvider);
    }

    public MyStoreVipPresenter newPresenter() {
        return new MyStoreVipPresenter(networkProvider.get(), contextProvider.get());
    }

    @Override
    public MyStoreVipPresenter get() {
        return newPresenter();
    }
}
