/*
 * Creates a fresh SetUserNamePresenter for each get() call. It resolves the endpoint and context
 * providers at that moment and passes both to the presenter's constructor; nothing is cached
 * between calls.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SetUserNamePresenterFactory implements Factory<SetUserNamePresenter> {
    private final Provider<ApiEndpoint> networkProvider;
    private final Provider<Context> contextProvider;

    public SetUserNamePresenterFactory(Provider<ApiEndpoint> networkProvider, Provider<Context> contextProvider) {
        // Null providers are rejected here only when assertions are enabled at runtime. Otherwise
        // the error appears at the first newPresenter call.
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<SetUserNamePresenter> create(Provider<ApiEndpoint> networkProvider, Provider<Context> contextProvider) {
        return new SetUserNamePresenterFactory(networkProvider, contextProvider);
    }

    public SetUserNamePresenter newPresenter() {
        return new SetUserNamePresenter(networkProvider.get(), contextProvider.get());
    }

    @Override
    public SetUserNamePresenter get() {
        return newPresenter();
    }
}
