/*
 * Hands out PresenterBisnessReport backed by a BisnessReportPresenter: get reads the provider,
 * passes the result through ActivityModule.providePresenterBisnessReport and refuses a null
 * return.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.BisnessReportPresenter;
import com.example.kingnew.present.PresenterBisnessReport;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BisnessReportFactory implements Factory<PresenterBisnessReport> {
    private final ActivityModule module;

    private final Provider<BisnessReportPresenter> provider;

    public BisnessReportFactory(ActivityModule module, Provider<BisnessReportPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Static entry point equivalent to the constructor; a new factory is built on each call.
     */
    public static Factory<PresenterBisnessReport> create(ActivityModule module, Provider<BisnessReportPresenter> provider) {
        return new BisnessReportFactory(module, provider);
    }

    @Override
    public PresenterBisnessReport get() {
        PresenterBisnessReport provided = module.providePresenterBisnessReport(provider.get());
        // A null reaches here only if the provider yields null, since the module returns its
        // argument as is.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
