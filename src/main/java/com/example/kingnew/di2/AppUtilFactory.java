/*
 * Produces an AppComponent by pulling a Context from its provider and handing it to
 * AppModule.provideAppUtil, rejecting a null result with a NullPointerException.
 */
package com.example.kingnew.di2;

import android.content.Context;

import com.example.kingnew.util.AppComponent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppUtilFactory implements Factory<AppComponent> {
    private final AppModule module;

    private final Provider<Context> provider;

    public AppUtilFactory(AppModule module, Provider<Context> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<AppComponent> create(AppModule module, Provider<Context> provider) {
        return new AppUtilFactory(module, provider);
    }

    @Override
    public AppComponent get() {
        // The provider is read and the module called anew on every get, so with provideAppUtil as
        // written each call yields a distinct AppComponent.
        AppComponent provided = module.provideAppUtil(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
