/*
 * A Dagger Factory that builds MyStorePresenter from three providers. The providers are stored
 * when the factory is constructed, but they are only queried when a presenter is built.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.util.AppComponent;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new MyStorePresenter on every get() call; nothing is cached.
 */
public final class MyStorePresenterFactory implements Factory<MyStorePresenter> {
  private final Provider<ApiEndpoint> apiServiceProvider;
  private final Provider<AppComponent> settingsProvider;
  private final Provider<Context> contextProvider;

  public MyStorePresenterFactory(Provider<ApiEndpoint> apiServiceProvider,
      Provider<AppComponent> settingsProvider, 
      Provider<Context> contextProvider){
      // These assert checks run only when assertions are enabled. Otherwise a null provider shows
      // up as a NullPointerException later, in newInstance.
      assert apiServiceProvider != null;
      this.apiServiceProvider = apiServiceProvider;
      assert settingsProvider != null;
      this.settingsProvider = settingsProvider;
	  assert contextProvider != null;
	  this.contextProvider = contextProvider;
  }

  @Override 
  public MyStorePresenter get() {
    return newInstance();
  }

  /**
   * A static entry point that only wraps the constructor, returning it as the Factory interface.
   */
  public static Factory<MyStorePresenter> create(
	  Provider<ApiEndpoint> apiServiceProvider, 
	  Provider<AppComponent> settingsProvider, 
	  Provider<Context> contextProvider) {
    return new MyStorePresenterFactory(apiServiceProvider,settingsProvider,contextProvider);
  }

    public MyStorePresenter newInstance(){
        // Queries each provider again for every presenter, in the order apiService, settings,
        // context. Whether the same objects come back depends on how each provider is scoped.
        return new MyStorePresenter(apiServiceProvider.get(),settingsProvider.get(),contextProvider.get());
    }
}
