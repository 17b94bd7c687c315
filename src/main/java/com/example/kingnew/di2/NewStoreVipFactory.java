/*
 * Supplies PresenterNewStoreVip, implemented by StoreVipPresenter: get obtains one from the
 * provider and returns it via ActivityModule.providePresenterNewStoreVip if it is not null.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.StoreVipPresenter;
import com.example.kingnew.present.PresenterNewStoreVip;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NewStoreVipFactory implements Factory<PresenterNewStoreVip> {
    private final ActivityModule module;

    private final Provider<StoreVipPresenter> provider;

    public NewStoreVipFactory(ActivityModule module, Provider<StoreVipPresenter> provider) {
        // This assert runs only with assertions enabled; a null module otherwise fails in get.
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<PresenterNewStoreVip> create(ActivityModule module, Provider<StoreVipPresenter> provider) {
        return new NewStoreVipFactory(module, provider);
    }

    @Override
    public PresenterNewStoreVip get() {
        // The interface and class names differ here, but the object is passed straight through
        // unchanged.
        PresenterNewStoreVip provided = module.providePresenterNewStoreVip(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
