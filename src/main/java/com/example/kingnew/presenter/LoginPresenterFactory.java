/*
 * Supplies LoginPresenter instances to Dagger from an ApiEndpoint provider and a Context provider.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
    private final Provider<ApiEndpoint> apiServiceProvider;
    private final Provider<Context> contextProvider;

    public LoginPresenterFactory(Provider<ApiEndpoint> apiServiceProvider, Provider<Context> contextProvider) {
        // The asserts run only when assertions are enabled. Otherwise a null provider surfaces as
        // a NullPointerException at get().
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public LoginPresenter get() {
        // Each call creates a separate presenter, and each presenter calls DataManager.getInstance
        // in its own constructor.
        return new LoginPresenter(this.apiServiceProvider.get(), this.contextProvider.get());
    }

    public static Factory<LoginPresenter> create(Provider<ApiEndpoint> apiServiceProvider, Provider<Context> contextProvider) {
        return new LoginPresenterFactory(apiServiceProvider, contextProvider);
    }
}
