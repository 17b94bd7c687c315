/*
 * Presenter for a RefreshView that requests the shops and creates a store.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.RefreshView;

public interface PresenterMyStore extends Presenter<RefreshView> {

    void onRequestShops();

    void onCreateStore();
}
