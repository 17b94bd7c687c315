/*
 * Resolves PresenterAssistantSalesReturn: get takes a SalesReturnPresenter from its provider,
 * hands it to ActivityModule.providePresenterAssistantSalesReturn, and returns the result only if
 * it is non-null.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.SalesReturnPresenter;
import com.example.kingnew.present.PresenterAssistantSalesReturn;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AssistantSalesReturnFactory implements Factory<PresenterAssistantSalesReturn> {
    private final ActivityModule module;

    private final Provider<SalesReturnPresenter> provider;

    public AssistantSalesReturnFactory(ActivityModule module, Provider<SalesReturnPresenter> provider) {
        // Checked only with assertions enabled; in a normal run a null here is stored and shows up
        // as a NullPointerException inside get.
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<PresenterAssistantSalesReturn> create(ActivityModule module, Provider<SalesReturnPresenter> provider) {
        return new AssistantSalesReturnFactory(module, provider);
    }

    @Override
    public PresenterAssistantSalesReturn get() {
        // Each call repeats this lookup; the factory keeps no instance of its own.
        PresenterAssistantSalesReturn provided = module.providePresenterAssistantSalesReturn(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
    
}
