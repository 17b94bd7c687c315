/*
 * Holds the app-wide object graph: a scoped context from AppModule, and a scoped utilities object
 * and network endpoint each built from that context. It also holds member injectors that fill the
 * application and BaseActivity with those objects. build() requires setApplicationModule first,
 * and initialize creates contextProvider before the two providers that take it. Because all three
 * providers are ScopedProvider wrappers, each getter returns one instance per component, which
 * ActivityComponentImpl then fetches through ApplicationComponent.
 */
package com.example.kingnew.di;

import android.content.Context;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.BaseActivityMembersInjector;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.DaggerApplicationMembersInjector;
import com.example.kingnew.di2.AppModule;
import com.example.kingnew.di2.AppUtilFactory;
import com.example.kingnew.di2.ContextFactory;
import com.example.kingnew.di2.NetworkServiceFactory;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.util.AppComponent;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;
import javax.inject.Provider;

/**
 * 全局注入容器的实现类
 */
public final class ApplicationComponentImpl implements ApplicationComponent {
    private Provider<AppComponent> utilsProvider;

    private MembersInjector<DaggerApplication> applicationInjector;
    private Provider<ApiEndpoint> networkProvider;
    private MembersInjector<BaseActivity> activityInjector;
    private Provider<Context> contextProvider;

    /**
     * Reached only through Builder.build, after applicationModule has been checked.
     */
    private ApplicationComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // The context comes first because both the utilities and network factories take
        // contextProvider; moving it later would pass them null.
        this.contextProvider = ScopedProvider.create(ContextFactory.create(builder.applicationModule));
        this.utilsProvider =
                ScopedProvider.create(
                        AppUtilFactory.create(builder.applicationModule, contextProvider));
        // MembersInjectors.noOp() fills the first argument with an injector that does nothing,
        // leaving the utilities provider as the only dependency handed over.
        this.applicationInjector =
                DaggerApplicationMembersInjector.create(MembersInjectors.noOp(), utilsProvider);
        this.networkProvider =
                ScopedProvider.create(
                        NetworkServiceFactory.create(builder.applicationModule, contextProvider));
        // Activities receive both the utilities and the network endpoint, from the same scoped
        // providers the getters use.
        this.activityInjector = BaseActivityMembersInjector.create(MembersInjectors.noOp(), utilsProvider, networkProvider);
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    /**
     * Every activity passed here is injected from the same cached utilities and network providers.
     */
    @Override
    public void injectActivity(BaseActivity activity) {
        activityInjector.injectMembers(activity);
    }

    @Override
    public void injectApplication(DaggerApplication application) {
        applicationInjector.injectMembers(application);
    }

    @Override
    public AppComponent getUtils() {
        return utilsProvider.get();
    }

    @Override
    public ApiEndpoint getNetwork() {
        return networkProvider.get();
    }

    public static final class Builder {
        private AppModule applicationModule;

        private Builder() {
        }

        /**
         * A missing module fails here with IllegalStateException. setApplicationModule already
         * rejects null, so this fires only if it was never called.
         */
        public ApplicationComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException("applicationModule must be set");
            }
            return new ApplicationComponentImpl(this);
        }

        public Builder setApplicationModule(AppModule applicationModule) {
            if (applicationModule == null) {
                throw new NullPointerException("applicationModule");
            }
            this.applicationModule = applicationModule;
            return this;
        }
    }

}
