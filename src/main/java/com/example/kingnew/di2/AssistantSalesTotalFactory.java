/*
 * Gives out PresenterAssistantSalesTotal by passing a SalesTotalPresenter from its provider
 * through ActivityModule.providePresenterAssistantSalesTotal, which returns the same object.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.SalesTotalPresenter;
import com.example.kingnew.present.PresenterAssistantSalesTotal;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AssistantSalesTotalFactory implements Factory<PresenterAssistantSalesTotal> {
    private final ActivityModule module;

    private final Provider<SalesTotalPresenter> provider;

    public AssistantSalesTotalFactory(ActivityModule module, Provider<SalesTotalPresenter> provider) {
        assert module != null;
        this.module = module;
        // This assert is skipped unless assertions are enabled, so in a normal run a null provider
        // is caught only when get dereferences it.
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<PresenterAssistantSalesTotal> create(ActivityModule module, Provider<SalesTotalPresenter> provider) {
        return new AssistantSalesTotalFactory(module, provider);
    }

    @Override
    public PresenterAssistantSalesTotal get() {
        // Whether repeated gets share one presenter is up to the provider; this factory calls it
        // every time.
        PresenterAssistantSalesTotal provided = module.providePresenterAssistantSalesTotal(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
