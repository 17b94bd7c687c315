/*
 * Presenter for a CollectDetailView that requests a user's collection details between two times,
 * paged by index and length.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.CollectDetailView;

public interface PresenterAssistantCollecDetail extends Presenter<CollectDetailView> {

    void requestCollecDetailData(String userId, long startTime, long endTime, int index, int length);
}
