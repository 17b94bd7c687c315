/*
 * Supplies PresenterSetUserName: each get fetches a SetUserNamePresenter from the provider and
 * passes it through ActivityModule.providePresenterSetUserName, throwing if the result is null.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.SetUserNamePresenter;
import com.example.kingnew.present.PresenterSetUserName;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SetUserNameFactory implements Factory<PresenterSetUserName> {
    private final ActivityModule module;

    private final Provider<SetUserNamePresenter> provider;

    public SetUserNameFactory(ActivityModule module, Provider<SetUserNamePresenter> provider) {
        assert module != null;
        this.module = module;
        // Checked only when assertions are enabled; a null provider otherwise surfaces when get
        // calls it.
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<PresenterSetUserName> create(ActivityModule module, Provider<SetUserNamePresenter> provider) {
        return new SetUserNameFactory(module, provider);
    }

    @Override
    public PresenterSetUserName get() {
        // The factory holds no instance, so repeated gets yield whatever the provider returns each
        // time.
        PresenterSetUserName provided = module.providePresenterSetUserName(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
