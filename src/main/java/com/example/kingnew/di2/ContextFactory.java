/*
 * Supplies the application Context by calling AppModule.provideContext on every get and throwing a
 * NullPointerException if it returns null.
 */
package com.example.kingnew.di2;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<Context> create(AppModule module) {
        return new ContextFactory(module);
    }

    @Override
    public Context get() {
        // No provider is needed because provideContext takes no argument; the module hands back
        // the application it was built with.
        Context provided = module.provideContext();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
