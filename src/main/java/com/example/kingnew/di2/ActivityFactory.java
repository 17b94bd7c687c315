/*
 * Supplies the FragmentActivity held by an ActivityModule as an injectable dependency, reading it
 * through getActivity on every get.
 */
package com.example.kingnew.di2;

import android.support.v4.app.FragmentActivity;

import dagger.internal.Factory;

public final class ActivityFactory implements Factory<FragmentActivity> {
    private final ActivityModule module;

    public ActivityFactory(ActivityModule module) {
        // The assert runs only when assertions are enabled; otherwise a null module is stored and
        // fails at the first get.
        assert module != null;
        this.module = module;
    }

    public static Factory<FragmentActivity> create(ActivityModule module) {
        return new ActivityFactory(module);
    }

    @Override
    public FragmentActivity get() {
        FragmentActivity provided = module.getActivity();
        // ActivityModule accepts a null activity in its constructor, so a null is caught here
        // instead of reaching the consumer.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

}
