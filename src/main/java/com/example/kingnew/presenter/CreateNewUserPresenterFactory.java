/*
 * Builds a new CreateNewUserPresenter on each get from the endpoint and Context providers; create
 * is a static alias for the constructor.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateNewUserPresenterFactory implements Factory<CreateNewUserPresenter> {
  private final Provider<ApiEndpoint> httpClientProvider;
  private final Provider<Context> contextProvider;

  public CreateNewUserPresenterFactory(
      Provider<ApiEndpoint> httpClientProvider,
      Provider<Context> contextProvider) {
    // Java asserts check for null providers only when assertions are enabled at runtime.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CreateNewUserPresenter get() {  
    // Each call builds a new presenter, which in turn fetches the DataManager singleton.
    return new CreateNewUserPresenter(
        httpClientProvider.get(),
        contextProvider.get());
  }

  public static Factory<CreateNewUserPresenter> create(
      Provider<ApiEndpoint> httpClientProvider,
      Provider<Context> contextProvider) {  
    return new CreateNewUserPresenterFactory(
        httpClientProvider,
        contextProvider);
  }
}
