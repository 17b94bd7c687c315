/*
 * Presenter for an OrderListView that deletes an assistant by user id.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.OrderListView;

public interface PresenterAssistantInfo extends Presenter<OrderListView> {

    void deleteAssistant(String userId);
}
