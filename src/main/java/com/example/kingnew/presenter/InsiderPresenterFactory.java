/*
 * Builds InsiderPresenter instances from providers of an ApiEndpoint, an AppComponent and a
 * Context, as a Dagger Factory. Each get() or createPresenter() call reads all three providers and
 * builds a new presenter. Presenters are therefore not shared, and a staff list loaded by one
 * presenter is not visible to another.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.util.AppComponent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InsiderPresenterFactory implements Factory {
    private final Provider<ApiEndpoint> apiProvider;
    private final Provider<AppComponent> preferencesProvider;
    private final Provider<Context> contextProvider;

    public InsiderPresenterFactory(Provider<ApiEndpoint> apiProvider, Provider<AppComponent> preferencesProvider, Provider<Context> contextProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // accepted here and fails later in createPresenter.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<InsiderPresenter> create(Provider<ApiEndpoint> apiProvider, Provider<AppComponent> preferencesProvider, Provider<Context> contextProvider) {
        return new InsiderPresenterFactory(apiProvider, preferencesProvider, contextProvider);
    }
    public InsiderPresenter createPresenter() {
        return new InsiderPresenter(apiProvider.get(), preferencesProvider.get(), contextProvider.get());
    }

    @Override
    public Object get() {
        return createPresenter();
    }
}
