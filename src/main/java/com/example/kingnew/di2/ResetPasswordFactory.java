/*
 * Provides PresenterResetPassword by routing a ResetPasswordPresenter from its provider through
 * ActivityModule.providePresenterResetPassword and rejecting a null result.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.ResetPasswordPresenter;
import com.example.kingnew.present.PresenterResetPassword;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResetPasswordFactory implements Factory<PresenterResetPassword> {
    private final ActivityModule module;

    private final Provider<ResetPasswordPresenter> provider;

    public ResetPasswordFactory(ActivityModule module, Provider<ResetPasswordPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Same as the constructor; the new factory holds the module and provider for all later gets.
     */
    public static Factory<PresenterResetPassword> create(ActivityModule module, Provider<ResetPasswordPresenter> provider) {
        return new ResetPasswordFactory(module, provider);
    }

    @Override
    public PresenterResetPassword get() {
        // Provider first, then module, on every call; a provider returning null leads to the
        // NullPointerException below.
        PresenterResetPassword provided = module.providePresenterResetPassword(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
