/*
 * Builds StoreMemberEditPresenter instances. create() wraps three providers in a new factory, and
 * each get() goes through newPresenter(). newPresenter() reads the endpoint, AppComponent and
 * context providers at that moment and constructs a separate presenter, so callers never share an
 * instance.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.util.AppComponent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoreMemberEditPresenterFactory implements Factory<StoreMemberEditPresenter> {
    private final Provider<ApiEndpoint> networkProvider;
    private final Provider<AppComponent> appHelperProvider;
    private final Provider<Context> contextProvider;

    public StoreMemberEditPresenterFactory(Provider<ApiEndpoint> networkProvider, Provider<AppComponent> appHelperProvider, Provider<Context> contextProvider) {
        // These null checks are active only with assertions enabled. Otherwise a missing provider
        // is kept and fails only when newPresenter dereferences it.
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert appHelperProvider != null;
        this.appHelperProvider = appHelperProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<StoreMemberEditPresenter> create(Provider<ApiEndpoint> networkProvider, Provider<AppComponent> appHelperProvider, Provider<Context> contextProvider) {
        return new StoreMemberEditPresenterFactory(networkProvider, appHelperProvider, contextProvider);
    }

    public StoreMemberEditPresenter newPresenter() {
        // Arguments follow the presenter constructor's order: endpoint, AppComponent, then
        // context.
        return new StoreMemberEditPresenter(networkProvider.get(), appHelperProvider.get(), contextProvider.get());
    }

    @Override
    public StoreMemberEditPresenter get() {
        return newPresenter();
    }
}
