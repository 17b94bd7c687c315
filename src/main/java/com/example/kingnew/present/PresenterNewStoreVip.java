/*
 * Presenter contract bound to a LoginView, with two calls that take only string arguments.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.LoginView;

public interface PresenterNewStoreVip extends Presenter<LoginView> {

    void upDataShopImage(String filePaths);

    void onAddVipUser(String password, final String phoneNumber, final String verifyCode);
}
