/*
 * Delivers PresenterSplash by taking a SplashPresenter from its provider and returning it through
 * ActivityModule.providePresenterSplash after a null check.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.SplashPresenter;
import com.example.kingnew.present.PresenterSplash;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SplashFactory implements Factory<PresenterSplash> {
    private final ActivityModule module;

    private final Provider<SplashPresenter> provider;

    public SplashFactory(ActivityModule module, Provider<SplashPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Equivalent to the constructor, and builds a new factory per call.
     */
    public static Factory<PresenterSplash> create(ActivityModule module, Provider<SplashPresenter> provider) {
        return new SplashFactory(module, provider);
    }

    @Override
    public PresenterSplash get() {
        // The module returns its argument as is, so the provider alone decides which instance is
        // used.
        PresenterSplash provided = module.providePresenterSplash(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
