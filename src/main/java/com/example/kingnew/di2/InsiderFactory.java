/*
 * Serves PresenterInsider by taking an InsiderPresenter from its provider and returning it via
 * ActivityModule.providePresenterInsider, with a null check on the way out.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.InsiderPresenter;
import com.example.kingnew.present.PresenterInsider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InsiderFactory implements Factory<PresenterInsider> {
    private final ActivityModule module;

    private final Provider<InsiderPresenter> provider;

    public InsiderFactory(ActivityModule module, Provider<InsiderPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Equivalent to new InsiderFactory(module, provider); no instance is reused between calls.
     */
    public static Factory<PresenterInsider> create(ActivityModule module, Provider<InsiderPresenter> provider) {
        return new InsiderFactory(module, provider);
    }

    @Override
    public PresenterInsider get() {
        // Because the module method returns its argument unchanged, the returned object is the one
        // the provider just produced.
        PresenterInsider provided = module.providePresenterInsider(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
