/*
 * Lists, one getter per screen, the presenters an activity can obtain from its child component.
 * ActivityComponentImpl implements every method by calling get on an activity-scoped provider, so
 * repeated calls on one instance return the same presenter and a new component gives new ones. Its
 * builder's build() returns this type, keeping the provider fields out of callers' reach.
 */
package com.example.kingnew.di;

import com.example.kingnew.present.PresenterAssistantInfo;
import com.example.kingnew.present.PresenterAssistantSalesDetail;
import com.example.kingnew.present.PresenterAssistantSalesReturn;
import com.example.kingnew.present.PresenterAssistantSalesTotal;
import com.example.kingnew.present.PresenterBisnessReport;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterGoodsItemSelect;
import com.example.kingnew.present.PresenterGoodsoutorder;
import com.example.kingnew.present.PresenterInsider;
import com.example.kingnew.present.PresenterInviteInsider;
import com.example.kingnew.present.PresenterMain;
import com.example.kingnew.present.PresenterMyStore;
import com.example.kingnew.present.PresenterMyStoreVip;
import com.example.kingnew.present.PresenterNewStoreVip;
import com.example.kingnew.present.PresenterResetPassword;
import com.example.kingnew.present.PresenterSetUserName;
import com.example.kingnew.present.PresenterStoreMemberEdit;
import com.example.kingnew.present.PresenterUserLogin;

/**
 * Presenter 提供容器（子容器）
 */
public interface PresenterProvider {
    /**
     * Backed by a StoreManagePresenter source in ActivityComponentImpl.
     */
    PresenterMain getMainPresenter();



    PresenterInsider getInsiderPresenter();

    PresenterInviteInsider getInviteInsiderPresenter();

    PresenterMyStore getMyStorePresenter();

    PresenterUserLogin getUserLoginPresenter();

    PresenterCreateNewUser getCreateNewUserPresenter();

    PresenterAssistantInfo getAssistantInfoPresenter();

    PresenterResetPassword getResetPasswordPresenter();

    PresenterStoreMemberEdit getStoreMemberEditPresenter();

    PresenterNewStoreVip getNewStoreVipPresenter();

    PresenterMyStoreVip getMyStoreVipPresenter();

    PresenterBisnessReport getBisnessReportPresenter();

    PresenterAssistantSalesTotal getAssistantSalesTotalPresenter();

    PresenterAssistantSalesDetail getAssistantSalesDetailPresenter();

    PresenterAssistantSalesReturn getAssistantSalesReturnPresenter();

    PresenterSetUserName getSetUserNamePresenter();

    PresenterGoodsItemSelect getGoodsItemSelectPresenter();

    /**
     * Adding a getter here requires a matching override and provider pair in
     * ActivityComponentImpl, or that class no longer compiles.
     */
    PresenterGoodsoutorder getGoodsoutorderPresenter();

}
