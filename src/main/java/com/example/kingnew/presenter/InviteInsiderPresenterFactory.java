/*
 * Builds InviteInsiderPresenter instances from providers of an ApiEndpoint, an AppComponent and a
 * Context, as a Dagger Factory. Each get() or createPresenter() call reads all three providers and
 * returns a new presenter, so no presenter instance is reused between calls.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.util.AppComponent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InviteInsiderPresenterFactory implements Factory{
    private final Provider<ApiEndpoint> apiProvider;
    private final Provider<AppComponent> preferencesProvider;
    private final Provider<Context> contextProvider;

    public InviteInsiderPresenterFactory(Provider<ApiEndpoint> apiProvider, Provider<AppComponent> preferencesProvider, Provider<Context> contextProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored here and fails at the first createPresenter call.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<InviteInsiderPresenter> create(Provider<ApiEndpoint> apiProvider, Provider<AppComponent> preferencesProvider, Provider<Context> contextProvider) {
        return new InviteInsiderPresenterFactory(apiProvider, preferencesProvider, contextProvider);
    }

    public InviteInsiderPresenter createPresenter(){
        return  new InviteInsiderPresenter(apiProvider.get(),preferencesProvider.get(),contextProvider.get());
    }
    @Override
    public Object get() {
        return createPresenter();
    }
}
