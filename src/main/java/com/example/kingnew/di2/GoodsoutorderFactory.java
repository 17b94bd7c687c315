/*
 * Yields PresenterGoodsoutorder from a GoodsOutOrderPresenter: get fetches that presenter from its
 * provider, routes it through ActivityModule.providePresenterGoodsoutorder and checks the result
 * for null.
 */
package com.example.kingnew.di2;

import com.example.kingnew.presenter.GoodsOutOrderPresenter;
import com.example.kingnew.present.PresenterGoodsoutorder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GoodsoutorderFactory implements Factory<PresenterGoodsoutorder> {
    private final ActivityModule module;

    private final Provider<GoodsOutOrderPresenter> provider;

    public GoodsoutorderFactory(ActivityModule module, Provider<GoodsOutOrderPresenter> provider) {
        // Without assertions enabled nothing stops a null module here; the failure then occurs in
        // get when the module method is invoked.
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<PresenterGoodsoutorder> create(ActivityModule module, Provider<GoodsOutOrderPresenter> provider) {
        return new GoodsoutorderFactory(module, provider);
    }

    @Override
    public PresenterGoodsoutorder get() {
        // There is no caching, so repeated calls repeat both steps.
        PresenterGoodsoutorder provided = module.providePresenterGoodsoutorder(provider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }
}
