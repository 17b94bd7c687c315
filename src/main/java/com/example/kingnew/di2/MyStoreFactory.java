/*
 * Supplies PresenterMyStore by passing a MyStorePresenter from its provider through
 * ActivityModule.providePresenterMyStore, throwing a NullPointerException when the result is null.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.MyStorePresenter;
import com.example.kingnew.present.PresenterMyStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MyStoreFactory implements Factory<PresenterMyStore> {
    private final ActivityModule module;

    private final Provider<MyStorePresenter> provider;

    public MyStoreFactory(ActivityModule module, Provider<MyStorePresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Static creator equal to the constructor; every call builds a new factory.
     */
    public static Factory<PresenterMyStore> create(ActivityModule module, Provider<MyStorePresenter> provider) {
        return new MyStoreFactory(module, provider);
    }

    @Override
    public PresenterMyStore get() {
        // The provider is queried on each get, so this factory adds no sharing of instances of its
        // own.
        PresenterMyStore provided = module.providePresenterMyStore(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
