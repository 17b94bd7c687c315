/*
 * Presenter for a DetailLoadView that updates the user name.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.DetailLoadView;

public interface PresenterSetUserName extends Presenter<DetailLoadView> {

    void updateUserName(String newName);
}
