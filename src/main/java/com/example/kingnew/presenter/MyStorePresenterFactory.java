package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.util.AppComponent;

/**
 * Builds a new MyStorePresenter on every b() call; nothing is cached.
 */
public final class MyStorePresenterFactory implements b.a.a_2<MyStorePresenter> {
  private final javax.a.a_2<ApiEndpoint> apiServiceProvider;
  private final javax.a.a_2<AppComponent> settingsProvider;
  private final javax.a.a_2<Context> contextProvider;

  public MyStorePresenterFactory(javax.a.a_2<ApiEndpoint> apiServiceProvider,
      javax.a.a_2<AppComponent> settingsProvider, 
      javax.a.a_2<Context> contextProvider){
      // assert runs only when assertions are enabled. Otherwise a null provider passes here and
      // fails later in newInstance.
      assert apiServiceProvider != null;
      this.apiServiceProvider = apiServiceProvider;
      assert settingsProvider != null;
      this.settingsProvider = settingsProvider;
	  assert contextProvider != null;
	  this.contextProvider = contextProvider;
  }

  @Override 
  public MyStorePresenter b() {
    return newInstance();
  }

  public static b.a.a_2<MyStorePresenter> create(
	  javax.a.a_2<ApiEndpoint> apiServiceProvider, 
	  javax.a.a_2<AppComponent> settingsProvider, 
	  javax.a.a_2<Context> contextProvider) {
    return new MyStorePresenterFactory(apiServiceProvider,settingsProvider,contextProvider);
  }

    public MyStorePresenter newInstance(){
        // Values are fetched at each call, in the order the presenter's constructor expects.
        return new MyStorePresenter(apiServiceProvider.b(),settingsProvider.b(),contextProvider.b());
    }
}
