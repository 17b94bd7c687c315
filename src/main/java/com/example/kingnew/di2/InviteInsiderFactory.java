/*
 * Delivers PresenterInviteInsider: each get obtains an InviteInsiderPresenter from the provider,
 * passes it to ActivityModule.providePresenterInviteInsider and returns it unless it is null.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.InviteInsiderPresenter;
import com.example.kingnew.present.PresenterInviteInsider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InviteInsiderFactory implements Factory<PresenterInviteInsider> {
    private final ActivityModule module;

    private final Provider<InviteInsiderPresenter> provider;

    public InviteInsiderFactory(ActivityModule module, Provider<InviteInsiderPresenter> provider) {
        assert module != null;
        this.module = module;
        // The assert fires only with assertions enabled, so a null provider otherwise fails at
        // provider.get() inside get.
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<PresenterInviteInsider> create(ActivityModule module, Provider<InviteInsiderPresenter> provider) {
        return new InviteInsiderFactory(module, provider);
    }

    @Override
    public PresenterInviteInsider get() {
        PresenterInviteInsider provided = module.providePresenterInviteInsider(provider.get());
        if (provided == null) {
            // The thrown NullPointerException keeps a null presenter from being injected.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
