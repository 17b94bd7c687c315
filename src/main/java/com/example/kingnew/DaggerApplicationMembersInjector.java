/*
 * Fills the injected field of a DaggerApplication. It first delegates to the Application injector,
 * then sets mHelper from the AppComponent provider, which is queried on each call. create is a
 * static factory that takes the same arguments as the constructor.
 */
package com.example.kingnew;

import android.app.Application;

import com.example.kingnew.util.AppComponent;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DaggerApplicationMembersInjector implements MembersInjector<DaggerApplication> {
  private final MembersInjector<Application> applicationInjector;
  private final Provider<AppComponent> userManagerProvider;

  public DaggerApplicationMembersInjector(
      MembersInjector<Application> applicationInjector,
      Provider<AppComponent> userManagerProvider) {
    // The asserts take effect only when assertions are enabled; otherwise null arguments are
    // stored unchecked.
    assert applicationInjector != null;
    this.applicationInjector = applicationInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<DaggerApplication> create(
      MembersInjector<Application> applicationInjector,
      Provider<AppComponent> userManagerProvider) {
        return new DaggerApplicationMembersInjector(applicationInjector, userManagerProvider);
  }

  @Override
  public void injectMembers(DaggerApplication instance) {
    // A null instance fails here, before either injector or the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    applicationInjector.injectMembers(instance);
    instance.mHelper = userManagerProvider.get();
  }
}
