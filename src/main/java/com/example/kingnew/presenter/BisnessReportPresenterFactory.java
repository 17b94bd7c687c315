/*
 * Builds a new BisnessReportPresenter on every get, taking the endpoint, session component and
 * Context from their providers at that moment; create is a static shortcut for the constructor.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.util.AppComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BisnessReportPresenterFactory implements Factory<BisnessReportPresenter> {
  private final Provider<ApiEndpoint> httpClientProvider;
  private final Provider<AppComponent> sessionHelperProvider;
  private final Provider<Context> contextProvider;

  public BisnessReportPresenterFactory(
      Provider<ApiEndpoint> httpClientProvider,
      Provider<AppComponent> sessionHelperProvider, Provider<Context> contextProvider) {  
    // These are Java assert statements, so the null checks run only when assertions are enabled;
    // otherwise a null provider fails later, inside get.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert sessionHelperProvider != null;
    this.sessionHelperProvider = sessionHelperProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public BisnessReportPresenter get() {  
    // Each call returns a fresh presenter; no instance is cached here.
    return new BisnessReportPresenter(
        httpClientProvider.get(), sessionHelperProvider.get(), contextProvider.get());
  }

  public static Factory<BisnessReportPresenter> create(
      Provider<ApiEndpoint> httpClientProvider,
      Provider<AppComponent> sessionHelperProvider, Provider<Context> contextProvider) {  
    return new BisnessReportPresenterFactory(
        httpClientProvider, sessionHelperProvider, contextProvider);
  }
}
