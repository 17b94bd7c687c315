/*
 * Provides PresenterCreateNewUser: a CreateNewUserPresenter obtained from the provider is passed
 * through ActivityModule.providePresenterCreateNewUser and returned if non-null.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.CreateNewUserPresenter;
import com.example.kingnew.present.PresenterCreateNewUser;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CreateNewUserFactory implements Factory<PresenterCreateNewUser> {
    private final ActivityModule module;

    private final Provider<CreateNewUserPresenter> provider;

    public CreateNewUserFactory(ActivityModule module, Provider<CreateNewUserPresenter> provider) {
        // Both asserts act only when assertions are enabled; with them off, null arguments are
        // accepted and break the first get instead.
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<PresenterCreateNewUser> create(ActivityModule module, Provider<CreateNewUserPresenter> provider) {
        return new CreateNewUserFactory(module, provider);
    }

    @Override
    public PresenterCreateNewUser get() {
        // The provider is invoked before the module, once per get, so each call may yield a
        // different presenter.
        PresenterCreateNewUser provided = module.providePresenterCreateNewUser(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
