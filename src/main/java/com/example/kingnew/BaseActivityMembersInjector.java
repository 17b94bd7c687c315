/*
 * Fills the injected fields of a BaseActivity. create builds the injector from an injector for the
 * FragmentActivity superclass plus two providers. injectMembers runs the superclass injector
 * first, then sets mHelper from the AppComponent provider and mApiClient from the ApiEndpoint
 * provider. Each provider is queried again on every injectMembers call.
 */
package com.example.kingnew;

import android.support.v4.app.FragmentActivity;

import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.util.AppComponent;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<AppComponent> userManagerProvider;
  private final Provider<ApiEndpoint> apiServiceProvider;

  public BaseActivityMembersInjector(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<AppComponent> userManagerProvider,
      Provider<ApiEndpoint> apiServiceProvider) {
    // These asserts only run when assertions are enabled; with them off, a null argument is stored
    // and the failure shows up later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<BaseActivity> create(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<AppComponent> userManagerProvider,
      Provider<ApiEndpoint> apiServiceProvider) {
      return new BaseActivityMembersInjector(
        supertypeInjector, userManagerProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own two fields.
    supertypeInjector.injectMembers(instance);
    instance.mHelper = userManagerProvider.get();
    instance.mApiClient = apiServiceProvider.get();
  }
}
