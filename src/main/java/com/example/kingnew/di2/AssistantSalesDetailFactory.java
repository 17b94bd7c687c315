/*
 * Turns a SalesDetailPresenter from its provider into the PresenterAssistantSalesDetail that
 * consumers inject, by way of ActivityModule.providePresenterAssistantSalesDetail.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.SalesDetailPresenter;
import com.example.kingnew.present.PresenterAssistantSalesDetail;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AssistantSalesDetailFactory implements Factory<PresenterAssistantSalesDetail> {
    private final ActivityModule module;

    private final Provider<SalesDetailPresenter> provider;

    public AssistantSalesDetailFactory(ActivityModule module, Provider<SalesDetailPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Same as calling the constructor; each call builds a separate factory holding the given
     * module and provider.
     */
    public static Factory<PresenterAssistantSalesDetail> create(ActivityModule module, Provider<SalesDetailPresenter> provider) {
        return new AssistantSalesDetailFactory(module, provider);
    }

    @Override
    public PresenterAssistantSalesDetail get() {
        // The provider is consulted first; a null from it passes through the module unchanged and
        // is then rejected below with a NullPointerException.
        PresenterAssistantSalesDetail provided = module.providePresenterAssistantSalesDetail(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
