/*
 * Supplies ResetPasswordPresenter instances through the Factory interface. get() delegates to
 * newPresenter(), which reads both providers at call time and constructs a new presenter. No
 * instance is cached or shared between callers.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResetPasswordPresenterFactory implements Factory<ResetPasswordPresenter> {
    private final Provider<ApiEndpoint> networkProvider;
    private final Provider<Context> contextProvider;

    public ResetPasswordPresenterFactory(Provider<ApiEndpoint> networkProvider, Provider<Context> contextProvider) {
        // The asserts apply only with assertions enabled. Without them, a null provider surfaces
        // as a NullPointerException when newPresenter runs.
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<ResetPasswordPresenter> create(Provider<ApiEndpoint> networkProvider, Provider<Context> contextProvider) {
        return new ResetPasswordPresenterFactory(networkProvider, contextProvider);
    }

    public ResetPasswordPresenter newPresenter() {
        return new ResetPasswordPresenter(networkProvider.get(), contextProvider.get());
    }

    @Override
    public ResetPasswordPresenter get() {
        return newPresenter();
    }
}
