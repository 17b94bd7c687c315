/*
 * Resolves PresenterStoreMemberEdit from a StoreMemberEditPresenter: get reads the provider,
 * passes the presenter through ActivityModule.providePresenterStoreMemberEdit and throws a
 * NullPointerException if the result is null.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.StoreMemberEditPresenter;
import com.example.kingnew.present.PresenterStoreMemberEdit;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoreMemberEditFactory implements Factory<PresenterStoreMemberEdit> {
    private final ActivityModule module;

    private final Provider<StoreMemberEditPresenter> provider;

    public StoreMemberEditFactory(ActivityModule module, Provider<StoreMemberEditPresenter> provider) {
        // These asserts guard only when assertions are enabled; with them off, null arguments are
        // stored and fail at the first get.
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<PresenterStoreMemberEdit> create(ActivityModule module, Provider<StoreMemberEditPresenter> provider) {
        return new StoreMemberEditFactory(module, provider);
    }

    @Override
    public PresenterStoreMemberEdit get() {
        // Called anew on every get; nothing is cached.
        PresenterStoreMemberEdit provided = module.providePresenterStoreMemberEdit(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
