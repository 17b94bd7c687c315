/*
 * Callbacks for a screen listing collect-detail beans, with a call to hide progress and one to
 * show an error message.
 */
package com.example.kingnew.contract;

import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.network.ResultListener;

import java.util.List;

public interface CollectDetailView extends ResultListener {
    void showCollectDetails(List<CollecDetailBean> collectflows);
    void hideProgress();
    void showError(String message);
}
