/*
 * Presenter for a StoreMemberView that requests the insiders and returns a list of store members.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.StoreMemberView;
import com.example.kingnew.javabean.StoreMemberBean;

import java.util.List;

public interface PresenterInsider extends Presenter<StoreMemberView> {

    List<StoreMemberBean> getStoreMembers();

    void onRequestInsiders();
}
