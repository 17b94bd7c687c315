/*
 * Presenter for a ChargeHistoryView. MessageChargeHistoryActivity calls it with page numbers from
 * 1 and a limit of 15.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.ChargeHistoryView;

public interface PresenterMesChargeHistory extends Presenter<ChargeHistoryView> {

    void onGetChargeHistory(int page, int limit);
}
