/*
 * A Dagger Factory that builds a new StoreManagePresenter on each get call from three providers.
 * It holds the providers, not their values, so each get call asks them again for the endpoint, the
 * AppComponent and the Context.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.util.AppComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreManagePresenterFactory implements Factory<StoreManagePresenter> {
    private final Provider<ApiEndpoint> apiProvider;
    private final Provider<AppComponent> utilProvider;
    private final Provider<Context> contextProvider;

    public StoreManagePresenterFactory(Provider<ApiEndpoint> apiProvider,Provider<AppComponent> utilProvider,Provider<Context> contextProvider){
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored and then throws NullPointerException in get.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert utilProvider != null;
        this.utilProvider = utilProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    /**
     * A static entry point that does the same as the constructor, returned as the Factory
     * interface.
     */
    public static Factory<StoreManagePresenter> create(Provider<ApiEndpoint> apiProvider,
                                                       Provider<AppComponent> utilProvider,
                                                       Provider<Context> contextProvider) {
        return new StoreManagePresenterFactory(apiProvider,utilProvider,contextProvider);
    }

    @Override
    public StoreManagePresenter get() {
        return new StoreManagePresenter(apiProvider.get(), utilProvider.get(),
                contextProvider.get());
    }
}
