/*
 * Presenter for a SimpleListView that requests the app version.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.SimpleListView;

public interface PresenterSplash extends Presenter<SimpleListView> {

    void onGetAppversion();
}
