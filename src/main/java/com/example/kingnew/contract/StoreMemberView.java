/*
 * Callbacks for a store member screen to show and hide loading and to receive the list of member
 * beans.
 */
package com.example.kingnew.contract;

import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.network.ResultListener;

import java.util.List;

public interface StoreMemberView extends ResultListener {
    void showLoading();
    void showMembers(List<StoreMemberBean> storeMemberBeen);
    void hideLoading();
}
