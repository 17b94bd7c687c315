/*
 * Provides PresenterUserLogin backed by LoginPresenter: get obtains a LoginPresenter from the
 * provider and returns it via ActivityModule.providePresenterUserLogin unless it is null.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.LoginPresenter;
import com.example.kingnew.present.PresenterUserLogin;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserLoginFactory implements Factory<PresenterUserLogin> {
    private final ActivityModule module;

    private final Provider<LoginPresenter> provider;

    public UserLoginFactory(ActivityModule module, Provider<LoginPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Static creator equal to the constructor, returning a new factory each time.
     */
    public static Factory<PresenterUserLogin> create(ActivityModule module, Provider<LoginPresenter> provider) {
        return new UserLoginFactory(module, provider);
    }

    @Override
    public PresenterUserLogin get() {
        // A null presenter from the provider passes through the module unchanged and is stopped
        // below.
        PresenterUserLogin provided = module.providePresenterUserLogin(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
