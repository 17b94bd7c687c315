/*
 * Exposes the app-wide utilities, network endpoint and context that ActivityComponentImpl reads,
 * plus Injector's injection methods.
 */
package com.example.kingnew.di;

import android.content.Context;

import com.example.kingnew.di.Injector;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.util.AppComponent;

/**
 * 全局注入容器
 */
public interface ApplicationComponent extends Injector {

    AppComponent getUtils();

    ApiEndpoint getNetwork();

    Context getContext();

}
