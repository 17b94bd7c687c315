/*
 * Provides PresenterMain, whose implementation is StoreManagePresenter: get takes one from its
 * provider and returns it through ActivityModule.providePresenterMain after a null check.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.StoreManagePresenter;
import com.example.kingnew.present.PresenterMain;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainFactory implements Factory<PresenterMain> {
    private final ActivityModule module;

    private final Provider<StoreManagePresenter> provider;

    public MainFactory(ActivityModule module, Provider<StoreManagePresenter> provider) {
        assert module != null;
        this.module = module;
        // Takes effect only with assertions enabled; otherwise a null provider is stored and fails
        // on the first get.
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<PresenterMain> create(ActivityModule module, Provider<StoreManagePresenter> provider) {
        return new MainFactory(module, provider);
    }

    @Override
    public PresenterMain get() {
        // Consumers asking for PresenterMain receive the very StoreManagePresenter instance the
        // provider returned.
        PresenterMain provided = module.providePresenterMain(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
