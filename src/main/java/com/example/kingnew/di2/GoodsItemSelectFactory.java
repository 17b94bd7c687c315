/*
 * Provides PresenterGoodsItemSelect for injection, resolving it on every get from a
 * GoodsItemSelectPresenter that the provider supplies and
 * ActivityModule.providePresenterGoodsItemSelect passes back unchanged.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.GoodsItemSelectPresenter;
import com.example.kingnew.present.PresenterGoodsItemSelect;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GoodsItemSelectFactory implements Factory<PresenterGoodsItemSelect> {
    private final ActivityModule module;

    private final Provider<GoodsItemSelectPresenter> provider;

    public GoodsItemSelectFactory(ActivityModule module, Provider<GoodsItemSelectPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Creator matching the constructor; two calls give two independent factories.
     */
    public static Factory<PresenterGoodsItemSelect> create(ActivityModule module, Provider<GoodsItemSelectPresenter> provider) {
        return new GoodsItemSelectFactory(module, provider);
    }

    @Override
    public PresenterGoodsItemSelect get() {
        PresenterGoodsItemSelect provided = module.providePresenterGoodsItemSelect(provider.get());
        // Rejects null with a NullPointerException so it never reaches the injection target; since
        // the module returns its argument unchanged, a null can only come from the provider.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
