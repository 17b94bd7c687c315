/*
 * Presenter for a ReportView that submits an edited store member bean.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.ReportView;
import com.example.kingnew.javabean.StoreMemberBean;

public interface PresenterStoreMemberEdit extends Presenter<ReportView> {

    void upDateMemberEditedInfo(StoreMemberBean storeMemberBean);
}
