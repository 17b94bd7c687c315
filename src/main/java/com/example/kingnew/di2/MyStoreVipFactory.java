/*
 * Resolves PresenterMyStoreVip through a MyStoreVipPresenter taken from the provider and passed
 * unchanged through ActivityModule.providePresenterMyStoreVip, with a null check on the result.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.MyStoreVipPresenter;
import com.example.kingnew.present.PresenterMyStoreVip;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MyStoreVipFactory implements Factory<PresenterMyStoreVip> {
    private final ActivityModule module;

    private final Provider<MyStoreVipPresenter> provider;

    public MyStoreVipFactory(ActivityModule module, Provider<MyStoreVipPresenter> provider) {
        // The module and provider must be non-null; the asserts enforce this only when assertions
        // are enabled.
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<PresenterMyStoreVip> create(ActivityModule module, Provider<MyStoreVipPresenter> provider) {
        return new MyStoreVipFactory(module, provider);
    }

    @Override
    public PresenterMyStoreVip get() {
        // Repeated on every call; because the module returns its argument unchanged, a null can
        // arise only from the provider.
        PresenterMyStoreVip provided = module.providePresenterMyStoreVip(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
