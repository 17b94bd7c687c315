/*
 * Assembles, per activity, the providers behind every PresenterProvider getter from an
 * ActivityModule and an ApplicationComponent given to its Builder. build() checks that both are
 * set, then the constructor runs initialize once. initialize makes three lazy lookups of the
 * app-level network endpoint, utilities and context, feeds them into each screen's source
 * presenter factory, and wraps a module factory over that source in a ScopedProvider. Each getter
 * only calls get on its scoped provider, so the first call creates the presenter and later calls
 * on the same component return that instance, while a new component starts fresh.
 */
package com.example.kingnew.di;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.example.kingnew.di2.ActivityFactory;
import com.example.kingnew.di2.ActivityModule;
import com.example.kingnew.di2.AssistantInfoFactory;
import com.example.kingnew.di2.AssistantSalesDetailFactory;
import com.example.kingnew.di2.AssistantSalesReturnFactory;
import com.example.kingnew.di2.AssistantSalesTotalFactory;
import com.example.kingnew.di2.BisnessReportFactory;
import com.example.kingnew.di2.CreateNewUserFactory;
import com.example.kingnew.di2.GoodsItemSelectFactory;
import com.example.kingnew.di2.GoodsoutorderFactory;
import com.example.kingnew.di2.InsiderFactory;
import com.example.kingnew.di2.InviteInsiderFactory;
import com.example.kingnew.di2.MainFactory;
import com.example.kingnew.di2.MyStoreFactory;
import com.example.kingnew.di2.MyStoreVipFactory;
import com.example.kingnew.di2.NewStoreVipFactory;
import com.example.kingnew.di2.ResetPasswordFactory;
import com.example.kingnew.di2.SetUserNameFactory;
import com.example.kingnew.di2.SplashFactory;
import com.example.kingnew.di2.StoreMemberEditFactory;
import com.example.kingnew.di2.UserLoginFactory;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.presenter.AssistantInfoPresenter;
import com.example.kingnew.presenter.AssistantInfoPresenterFactory;
import com.example.kingnew.presenter.BisnessReportPresenter;
import com.example.kingnew.presenter.BisnessReportPresenterFactory;
import com.example.kingnew.presenter.CreateNewUserPresenter;
import com.example.kingnew.presenter.CreateNewUserPresenterFactory;
import com.example.kingnew.presenter.GoodsItemSelectPresenter;
import com.example.kingnew.presenter.GoodsItemSelectPresenterFactory;
import com.example.kingnew.presenter.GoodsOutOrderPresenter;
import com.example.kingnew.presenter.GoodsOutOrderPresenterFactory;
import com.example.kingnew.presenter.InsiderPresenter;
import com.example.kingnew.presenter.InsiderPresenterFactory;
import com.example.kingnew.presenter.InviteInsiderPresenter;
import com.example.kingnew.presenter.InviteInsiderPresenterFactory;
import com.example.kingnew.presenter.LoginPresenter;
import com.example.kingnew.presenter.LoginPresenterFactory;
import com.example.kingnew.presenter.MyStorePresenter;
import com.example.kingnew.presenter.MyStorePresenterFactory;
import com.example.kingnew.presenter.MyStoreVipPresenter;
import com.example.kingnew.presenter.MyStoreVipPresenterFactory;
import com.example.kingnew.presenter.ResetPasswordPresenter;
import com.example.kingnew.presenter.ResetPasswordPresenterFactory;
import com.example.kingnew.presenter.SalesDetailPresenter;
import com.example.kingnew.presenter.SalesDetailPresenterFactory;
import com.example.kingnew.presenter.SalesReturnPresenter;
import com.example.kingnew.presenter.SalesReturnPresenterFactory;
import com.example.kingnew.presenter.SalesTotalPresenter;
import com.example.kingnew.presenter.SalesTotalPresenterFactory;
import com.example.kingnew.presenter.SetUserNamePresenter;
import com.example.kingnew.presenter.SetUserNamePresenterFactory;
import com.example.kingnew.presenter.SplashPresenter;
import com.example.kingnew.presenter.SplashPresenterFactory;
import com.example.kingnew.presenter.StoreManagePresenter;
import com.example.kingnew.presenter.StoreManagePresenterFactory;
import com.example.kingnew.presenter.StoreMemberEditPresenter;
import com.example.kingnew.presenter.StoreMemberEditPresenterFactory;
import com.example.kingnew.presenter.StoreVipPresenter;
import com.example.kingnew.presenter.StoreVipPresenterFactory;
import com.example.kingnew.present.PresenterAssistantInfo;
import com.example.kingnew.present.PresenterAssistantSalesDetail;
import com.example.kingnew.present.PresenterAssistantSalesReturn;
import com.example.kingnew.present.PresenterAssistantSalesTotal;
import com.example.kingnew.present.PresenterBisnessReport;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterGoodsItemSelect;
import com.example.kingnew.present.PresenterGoodsoutorder;
import com.example.kingnew.present.PresenterInsider;
import com.example.kingnew.present.PresenterInviteInsider;
import com.example.kingnew.present.PresenterMain;
import com.example.kingnew.present.PresenterMyStore;
import com.example.kingnew.present.PresenterMyStoreVip;
import com.example.kingnew.present.PresenterNewStoreVip;
import com.example.kingnew.present.PresenterResetPassword;
import com.example.kingnew.present.PresenterSetUserName;
import com.example.kingnew.present.PresenterSplash;
import com.example.kingnew.present.PresenterStoreMemberEdit;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.util.AppComponent;

import dagger.internal.Factory;
import dagger.internal.ScopedProvider;
import javax.inject.Provider;

public final class ActivityComponentImpl implements PresenterProvider {
    /**
     * Fields come in pairs per screen: an unscoped source provider and the scoped provider wrapped
     * over it. Every field is assigned exactly once in initialize and never reassigned.
     */
    private Provider<PresenterMyStoreVip> myStoreVipProvider;
    private Provider<BisnessReportPresenter> bisnessReportSourceProvider;
    private Provider<PresenterBisnessReport> bisnessReportProvider;
    private Provider<SalesTotalPresenter> assistantSalesTotalSourceProvider;
    private Provider<PresenterAssistantSalesTotal> assistantSalesTotalProvider;
    private Provider<SalesDetailPresenter> salesDetailSourceProvider;
    private Provider<PresenterAssistantSalesDetail> assistantSalesDetailProvider;
    private Provider<SalesReturnPresenter> salesReturnSourceProvider;
    private Provider<PresenterAssistantSalesReturn> assistantSalesReturnProvider;
    private Provider<SetUserNamePresenter> setUserNameSourceProvider;
    private Provider<PresenterSetUserName> setUserNameProvider;
    private Provider<SplashPresenter> splashSourceProvider;
    private Provider<PresenterSplash> splashProvider;
    private Provider<GoodsItemSelectPresenter> goodsItemSelectSourceProvider;
    private Provider<PresenterGoodsItemSelect> goodsItemSelectProvider;
    private Provider<GoodsOutOrderPresenter> goodsoutorderSourceProvider;
    private Provider<PresenterGoodsoutorder> goodsoutorderProvider;

    private Provider<FragmentActivity> activityProvider;
    /**
     * Network, utilities and context come from the application component, and these three
     * providers are shared by every source factory below.
     */
    private Provider<ApiEndpoint> networkProvider;
    private Provider<AppComponent> utilsProvider;
    private Provider<Context> contextProvider;
    private Provider<StoreManagePresenter> presenterMainSourceProvider;
    private Provider<PresenterMain> mainPresenterProvider;
    private Provider<InsiderPresenter> insiderSourceProvider;
    private Provider<PresenterInsider> insiderPresenterProvider;
    private Provider<InviteInsiderPresenter> inviteInsiderSourceProvider;
    private Provider<PresenterInviteInsider> inviteInsiderProvider;
    private Provider<MyStorePresenter> myStoreSourceProvider;
    private Provider<PresenterMyStore> myStoreProvider;
    private Provider<LoginPresenter> userLoginSourceProvider;
    private Provider<PresenterUserLogin> userLoginProvider;
    private Provider<CreateNewUserPresenter> createUserSourceProvider;
    private Provider<PresenterCreateNewUser> createNewUserProvider;
    private Provider<AssistantInfoPresenter> assistantInfoSourceProvider;
    private Provider<PresenterAssistantInfo> assistantInfoProvider;
    private Provider<ResetPasswordPresenter> resetPasswordSourceProvider;
    private Provider<PresenterResetPassword> resetPasswordProvider;
    private Provider<StoreMemberEditPresenter> memberEditSourceProvider;
    private Provider<PresenterStoreMemberEdit> storeMemberEditProvider;
    private Provider<StoreVipPresenter> newStoreVipSourceProvider;
    private Provider<PresenterNewStoreVip> newStoreVipProvider;
    private Provider<MyStoreVipPresenter> myStoreVipSourceProvider;

    /**
     * Private, so it is reached only through Builder.build, which has already rejected a missing
     * module or application component.
     */
    private ActivityComponentImpl(Builder builder) {
        // The assert runs only when the JVM has assertions enabled; build() is what guarantees a
        // usable builder.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Start point: set both the activity module and the application component on the returned
     * builder, then call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order matters because each factory receives the provider object held in the field
     * at that moment. The three app-level providers must exist before any source factory, and each
     * source before the scoped wrapper that takes it, or a null would be captured instead.
     */
    private void initialize(final Builder builder) {
        // ScopedProvider caches the first value produced by the module factory, so this component
        // yields one activity instance.
        this.activityProvider = ScopedProvider.create(ActivityFactory.create(builder.activityModule));
        // 以下三个依赖由应用级容器提供，不允许为 null
        this.networkProvider =
                new Factory<ApiEndpoint>() {
                    @Override
                    public ApiEndpoint get() {
                        // The lookup happens on every get, not once here, so a null from the
                        // application component surfaces as this NullPointerException only when
                        // something first asks this provider for a value, not at build() time.
                        ApiEndpoint provided = builder.applicationComponent.getNetwork();
                        if (provided == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return provided;
                    }
                };
        this.utilsProvider = new Factory<AppComponent>() {
            @Override
            public AppComponent get() {
                // Same per-call lookup and null check as the network provider, for the shared
                // utilities object.
                AppComponent provided = builder.applicationComponent.getUtils();
                if (provided == null) {
                    throw new NullPointerException(
                            "Cannot return null from a non-@Nullable component method");
                }
                return provided;
            }
        };
        this.contextProvider = new Factory<Context>() {
            @Override
            public Context get() {
                // Same per-call lookup for the context; with ApplicationComponentImpl this is its
                // single scoped context.
                Context provided = builder.applicationComponent.getContext();
                if (provided == null) {
                    throw new NullPointerException(
                            "Cannot return null from a non-@Nullable component method");
                }
                return provided;
            }
        };
        // The main screen's source is a StoreManagePresenter built from the network, utilities and
        // context providers.
        this.presenterMainSourceProvider =
                StoreManagePresenterFactory.create(
                        networkProvider, utilsProvider, contextProvider);
        // MainFactory combines the activity module with that source, and ScopedProvider runs it
        // once. Calling getMainPresenter twice on one component returns the same PresenterMain,
        // while a second component builds its own.
        this.mainPresenterProvider =
                ScopedProvider.create(
                        MainFactory.create(builder.activityModule, presenterMainSourceProvider));
        this.insiderSourceProvider =
                InsiderPresenterFactory.create(
                        networkProvider, utilsProvider, contextProvider);
        this.insiderPresenterProvider =
                ScopedProvider.create(
                        InsiderFactory.create(builder.activityModule, insiderSourceProvider));

        this.inviteInsiderSourceProvider =
                InviteInsiderPresenterFactory.create(
                        networkProvider, utilsProvider, contextProvider);
        this.inviteInsiderProvider =
                ScopedProvider.create(
                        InviteInsiderFactory.create(
                                builder.activityModule, inviteInsiderSourceProvider));

        this.myStoreSourceProvider =
                MyStorePresenterFactory.create(
                        networkProvider, utilsProvider, contextProvider);
        this.myStoreProvider =
                ScopedProvider.create(
                        MyStoreFactory.create(builder.activityModule, myStoreSourceProvider));

        // Login's source takes only the network and context providers. This two-argument form is
        // also used for the new-user, reset-password, both VIP, set-user-name, goods-item-select
        // and goods-out-order sources.
        this.userLoginSourceProvider =
                LoginPresenterFactory.create(
                        networkProvider,contextProvider);
        this.userLoginProvider =
                ScopedProvider.create(
                        UserLoginFactory.create(
                                builder.activityModule, userLoginSourceProvider));

        this.createUserSourceProvider =
                CreateNewUserPresenterFactory.create(
                        networkProvider, contextProvider);
        this.createNewUserProvider =
                ScopedProvider.create(
                        CreateNewUserFactory.create(
                                builder.activityModule, createUserSourceProvider));

        this.assistantInfoSourceProvider =
                AssistantInfoPresenterFactory.create(
                        networkProvider, utilsProvider, contextProvider);
        this.assistantInfoProvider =
                ScopedProvider.create(
                        AssistantInfoFactory.create(
                                builder.activityModule, assistantInfoSourceProvider));

        this.resetPasswordSourceProvider = ResetPasswordPresenterFactory.create(
                networkProvider, contextProvider);
        this.resetPasswordProvider = ScopedProvider.create(
                ResetPasswordFactory.create(builder.activityModule, this.resetPasswordSourceProvider));

        // Member editing also gets the utilities provider, unlike the two-argument factories
        // around it.
        this.memberEditSourceProvider =
                StoreMemberEditPresenterFactory.create(
                        networkProvider, utilsProvider,contextProvider);
        this.storeMemberEditProvider =
                ScopedProvider.create(
                        StoreMemberEditFactory.create(
                                builder.activityModule, memberEditSourceProvider));

        this.newStoreVipSourceProvider =
                StoreVipPresenterFactory.create(networkProvider,contextProvider);
        this.newStoreVipProvider =
                ScopedProvider.create(
                        NewStoreVipFactory.create(
                                builder.activityModule, newStoreVipSourceProvider));

        // This pair fills myStoreVipProvider, which is declared apart from the other pairs.
        // Declaration order has no effect; only this assignment order does.
        this.myStoreVipSourceProvider = MyStoreVipPresenterFactory.create(networkProvider,contextProvider);
        this.myStoreVipProvider = ScopedProvider
                .create(MyStoreVipFactory.create(builder.activityModule, myStoreVipSourceProvider));

        // The report and the three sales screens below all use the three-provider form.
        this.bisnessReportSourceProvider = BisnessReportPresenterFactory.create(
                networkProvider, utilsProvider, contextProvider);
        this.bisnessReportProvider =
                ScopedProvider.create(
                        BisnessReportFactory.create(
                                builder.activityModule, bisnessReportSourceProvider));

        this.assistantSalesTotalSourceProvider =
                SalesTotalPresenterFactory.create(
                        networkProvider, utilsProvider, contextProvider);
        this.assistantSalesTotalProvider =
                ScopedProvider.create(
                        AssistantSalesTotalFactory.create(
                                builder.activityModule, assistantSalesTotalSourceProvider));

        this.salesDetailSourceProvider =
                SalesDetailPresenterFactory.create(
                        networkProvider, utilsProvider, contextProvider);
        // Detail and return follow the same source-then-scoped pattern, each with its own factory
        // pair.
        this.assistantSalesDetailProvider = ScopedProvider.create(
                AssistantSalesDetailFactory.create(builder.activityModule, salesDetailSourceProvider));

        this.salesReturnSourceProvider = SalesReturnPresenterFactory.create(
                networkProvider, utilsProvider, contextProvider);
        this.assistantSalesReturnProvider = ScopedProvider.create(
                AssistantSalesReturnFactory.create(builder.activityModule, salesReturnSourceProvider));

        this.setUserNameSourceProvider = SetUserNamePresenterFactory.create(
                networkProvider, contextProvider);
        this.setUserNameProvider = ScopedProvider.create(
                SetUserNameFactory.create(builder.activityModule, setUserNameSourceProvider));

        // Splash also receives utilities, and its scoped wrapper is built right after, like every
        // other screen.
        this.splashSourceProvider = SplashPresenterFactory.create(
                networkProvider, utilsProvider, contextProvider);
        this.splashProvider = ScopedProvider.create(
                SplashFactory.create(builder.activityModule, splashSourceProvider));

        this.goodsItemSelectSourceProvider = GoodsItemSelectPresenterFactory.create(
                networkProvider, contextProvider);
        this.goodsItemSelectProvider = ScopedProvider.create(
                GoodsItemSelectFactory.create(builder.activityModule, goodsItemSelectSourceProvider));

        this.goodsoutorderSourceProvider = GoodsOutOrderPresenterFactory.create(
                networkProvider, contextProvider);
        // Last pair. A new screen needs a source factory line, a scoped wrapper line, two fields,
        // a getter here and the method on PresenterProvider.
        this.goodsoutorderProvider = ScopedProvider.create(
                GoodsoutorderFactory.create(builder.activityModule, goodsoutorderSourceProvider));
    }

    /**
     * Each getter below only delegates to its scoped provider, so the presenter is built on the
     * first call and reused by this component afterwards; none of them reads the source providers
     * directly.
     */
    @Override
    public PresenterMain getMainPresenter() {
        return mainPresenterProvider.get();
    }

    @Override
    public PresenterInsider getInsiderPresenter() {
        return insiderPresenterProvider.get();
    }

    @Override
    public PresenterInviteInsider getInviteInsiderPresenter() {
        return inviteInsiderProvider.get();
    }

    @Override
    public PresenterMyStore getMyStorePresenter() {
        return myStoreProvider.get();
    }

    @Override
    public PresenterUserLogin getUserLoginPresenter() {
        return userLoginProvider.get();
    }

    @Override
    public PresenterCreateNewUser getCreateNewUserPresenter() {
        return createNewUserProvider.get();
    }

    @Override
    public PresenterAssistantInfo getAssistantInfoPresenter() {
        return assistantInfoProvider.get();
    }

    @Override
    public PresenterResetPassword getResetPasswordPresenter() {
        return resetPasswordProvider.get();
    }

    @Override
    public PresenterStoreMemberEdit getStoreMemberEditPresenter() {
        return storeMemberEditProvider.get();
    }

    @Override
    public PresenterNewStoreVip getNewStoreVipPresenter() {
        // Returns the presenter wrapped around the StoreVipPresenter source.
        return newStoreVipProvider.get();
    }

    @Override
    public PresenterMyStoreVip getMyStoreVipPresenter() {
        // Returns the presenter wrapped around the MyStoreVipPresenter source.
        return myStoreVipProvider.get();
    }

    @Override
    public PresenterBisnessReport getBisnessReportPresenter() {
        return bisnessReportProvider.get();
    }

    @Override
    public PresenterAssistantSalesTotal getAssistantSalesTotalPresenter() {
        return assistantSalesTotalProvider.get();
    }

    @Override
    public PresenterAssistantSalesDetail getAssistantSalesDetailPresenter() {
        return assistantSalesDetailProvider.get();
    }

    @Override
    public PresenterAssistantSalesReturn getAssistantSalesReturnPresenter() {
        return assistantSalesReturnProvider.get();
    }

    @Override
    public PresenterSetUserName getSetUserNamePresenter() {
        return setUserNameProvider.get();
    }

    @Override
    public PresenterGoodsItemSelect getGoodsItemSelectPresenter() {
        return goodsItemSelectProvider.get();
    }

    @Override
    public PresenterGoodsoutorder getGoodsoutorderPresenter() {
        // Same cached instance on every call for this component.
        return goodsoutorderProvider.get();
    }


    /**
     * Collects the two required inputs. The constructor is private, so instances come only from
     * ActivityComponentImpl.builder().
     */
    public static final class Builder {
        private ActivityModule activityModule;
        /**
         * Not copied into the component: the three anonymous factories keep the builder and read
         * this field on each get. A later setApplicationComponent call on the same builder
         * therefore changes what those providers return.
         */
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Checks activityModule first. For example, builder().setApplicationComponent(app).build()
         * throws IllegalStateException with "activityModule must be set", and with neither input
         * set that same message comes first.
         */
        public PresenterProvider build() {
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException("applicationComponent must be set");
            }
            return new ActivityComponentImpl(this);
        }

        /**
         * Rejects null at once with NullPointerException instead of waiting for build(). A second
         * call replaces the earlier value, and it returns this for chaining.
         */
        public Builder setApplicationComponent(ApplicationComponent applicationComponent) {
            if (applicationComponent == null){
                throw new NullPointerException("applicationComponent");
            }
            this.applicationComponent = applicationComponent;
            return this;
        }

        /**
         * Same eager null check. The module is handed to the factories during initialize, so
         * replacing it afterwards does not reach an already built component.
         */
        public Builder setActivityModule(ActivityModule activityModule) {
            if (activityModule == null) {
                throw new NullPointerException("activityModule");
            }
            this.activityModule = activityModule;
            return this;
        }
    }
}
