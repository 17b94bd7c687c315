/*
 * Presenter for a DetailView that requests the company id and logs in, automatically or not.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.DetailView;

public interface PresenterUserLogin extends Presenter<DetailView> {

    void onRequestCompanyID();

    void onRequestLogin(boolean autoLogin);
}
