/*
 * Declares the two injection targets: any BaseActivity and the DaggerApplication.
 */
package com.example.kingnew.di;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;

public interface Injector {

    void injectActivity(BaseActivity activity);

    void injectApplication(DaggerApplication application);
}
