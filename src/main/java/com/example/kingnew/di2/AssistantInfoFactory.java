/*
 * Supplies PresenterAssistantInfo by taking an AssistantInfoPresenter from its provider and
 * passing it through ActivityModule.providePresenterAssistantInfo, which returns it unchanged.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.AssistantInfoPresenter;
import com.example.kingnew.present.PresenterAssistantInfo;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AssistantInfoFactory implements Factory<PresenterAssistantInfo> {
    private final ActivityModule module;

    private final Provider<AssistantInfoPresenter> provider;

    public AssistantInfoFactory(ActivityModule module, Provider<AssistantInfoPresenter> provider) {
        // These asserts check only when assertions are enabled; otherwise a null module or
        // provider is kept and fails with a NullPointerException at the first get.
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<PresenterAssistantInfo> create(ActivityModule module, Provider<AssistantInfoPresenter> provider) {
        return new AssistantInfoFactory(module, provider);
    }

    @Override
    public PresenterAssistantInfo get() {
        // Nothing is cached: each get asks the provider again, so any sharing of instances depends
        // on that provider.
        PresenterAssistantInfo provided = module.providePresenterAssistantInfo(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
