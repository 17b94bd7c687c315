/*
 * Holds one FragmentActivity and maps each concrete presenter class to the presenter interface
 * that consumers ask for. getActivity feeds ActivityFactory, and each provide method is called
 * from the matching factory in this package, which first obtains the concrete presenter from its
 * own Provider and then passes it in. The provide methods return their argument unchanged, so the
 * object injected as the interface is the same one the provider built. A null argument is
 * therefore returned as is and then rejected by that factory's null check. The methods are
 * package-private, so only code in this package can call them.
 */
package com.example.kingnew.di2;

import android.support.v4.app.FragmentActivity;

import com.example.kingnew.presenter.AssistantInfoPresenter;
import com.example.kingnew.presenter.InviteInsiderPresenter;
import com.example.kingnew.presenter.LoginPresenter;
import com.example.kingnew.presenter.MyStorePresenter;
import com.example.kingnew.presenter.MyStoreVipPresenter;
import com.example.kingnew.presenter.SalesDetailPresenter;
import com.example.kingnew.presenter.SalesReturnPresenter;
import com.example.kingnew.presenter.SalesTotalPresenter;
import com.example.kingnew.presenter.BisnessReportPresenter;
import com.example.kingnew.presenter.CreateNewUserPresenter;
import com.example.kingnew.presenter.GoodsItemSelectPresenter;
import com.example.kingnew.presenter.GoodsOutOrderPresenter;
import com.example.kingnew.presenter.InsiderPresenter;
import com.example.kingnew.presenter.StoreManagePresenter;
import com.example.kingnew.presenter.StoreVipPresenter;
import com.example.kingnew.presenter.ResetPasswordPresenter;
import com.example.kingnew.presenter.SetUserNamePresenter;
import com.example.kingnew.presenter.SplashPresenter;
import com.example.kingnew.presenter.StoreMemberEditPresenter;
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
import com.example.kingnew.present.PresenterSplash;
import com.example.kingnew.present.PresenterStoreMemberEdit;
import com.example.kingnew.present.PresenterUserLogin;

/**
 * Activity injection module
 */
public class ActivityModule {

    /**
     * The activity is fixed for the module's life; no null check is made, so a null here surfaces
     * later as the NullPointerException in ActivityFactory.get.
     */
    private final FragmentActivity activity;

    public ActivityModule(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Read by ActivityFactory.get on each call.
     */
    FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Used by AssistantInfoFactory; the return compiles only because AssistantInfoPresenter is a
     * PresenterAssistantInfo.
     */
    PresenterAssistantInfo providePresenterAssistantInfo(AssistantInfoPresenter assistantInfoPresenter) {
        return assistantInfoPresenter;
    }

    /**
     * Used by InsiderFactory; returns the same InsiderPresenter instance it receives.
     */
    PresenterInsider providePresenterInsider(InsiderPresenter insiderPresenter) {
        return insiderPresenter;
    }

    /**
     * Used by InviteInsiderFactory.
     */
    PresenterInviteInsider providePresenterInviteInsider(InviteInsiderPresenter inviteInsiderPresenter) {
        return inviteInsiderPresenter;
    }

    /**
     * Used by MyStoreVipFactory.
     */
    PresenterMyStoreVip providePresenterMyStoreVip(MyStoreVipPresenter myStoreVipPresenter) {
        return myStoreVipPresenter;
    }

    /**
     * Used by SetUserNameFactory.
     */
    PresenterSetUserName providePresenterSetUserName(SetUserNamePresenter setUserNamePresenter) {
        return setUserNamePresenter;
    }

    /**
     * The names differ: a StoreVipPresenter is what consumers receive as PresenterNewStoreVip,
     * through NewStoreVipFactory.
     */
    PresenterNewStoreVip providePresenterNewStoreVip(StoreVipPresenter storeVipPresenter) {
        return storeVipPresenter;
    }

    /**
     * The names differ: PresenterMain is backed by StoreManagePresenter, reached through
     * MainFactory.
     */
    PresenterMain providePresenterMain(StoreManagePresenter storeManagePresenter) {
        return storeManagePresenter;
    }


    /**
     * SalesDetailPresenter serves PresenterAssistantSalesDetail, through
     * AssistantSalesDetailFactory.
     */
    PresenterAssistantSalesDetail providePresenterAssistantSalesDetail(SalesDetailPresenter salesDetailPresenter) {
        return salesDetailPresenter;
    }

    /**
     * SalesReturnPresenter serves PresenterAssistantSalesReturn, through
     * AssistantSalesReturnFactory.
     */
    PresenterAssistantSalesReturn providePresenterAssistantSalesReturn(SalesReturnPresenter salesReturnPresenter) {
        return salesReturnPresenter;
    }

    /**
     * SalesTotalPresenter serves PresenterAssistantSalesTotal, through AssistantSalesTotalFactory.
     */
    PresenterAssistantSalesTotal providePresenterAssistantSalesTotal(SalesTotalPresenter salesTotalPresenter) {
        return salesTotalPresenter;
    }

    /**
     * Used by BisnessReportFactory.
     */
    PresenterBisnessReport providePresenterBisnessReport(BisnessReportPresenter bisnessReportPresenter) {
        return bisnessReportPresenter;
    }

    /**
     * Used by CreateNewUserFactory.
     */
    PresenterCreateNewUser providePresenterCreateNewUser(CreateNewUserPresenter createNewUserPresenter) {
        return createNewUserPresenter;
    }

    /**
     * Used by GoodsItemSelectFactory.
     */
    PresenterGoodsItemSelect providePresenterGoodsItemSelect(GoodsItemSelectPresenter goodsItemSelectPresenter) {
        return goodsItemSelectPresenter;
    }

    /**
     * GoodsOutOrderPresenter serves PresenterGoodsoutorder, through GoodsoutorderFactory.
     */
    PresenterGoodsoutorder providePresenterGoodsoutorder(GoodsOutOrderPresenter goodsOutOrderPresenter) {
        return goodsOutOrderPresenter;
    }

    /**
     * Used by MyStoreFactory.
     */
    PresenterMyStore providePresenterMyStore(MyStorePresenter myStorePresenter) {
        return myStorePresenter;
    }

    /**
     * Used by ResetPasswordFactory.
     */
    PresenterResetPassword providePresenterResetPassword(ResetPasswordPresenter resetPasswordPresenter) {
        return resetPasswordPresenter;
    }

    /**
     * Used by SplashFactory.
     */
    PresenterSplash providePresenterSplash(SplashPresenter splashPresenter) {
        return splashPresenter;
    }

    /**
     * Used by StoreMemberEditFactory.
     */
    PresenterStoreMemberEdit providePresenterStoreMemberEdit(StoreMemberEditPresenter storeMemberEditPresenter) {
        return storeMemberEditPresenter;
    }

    /**
     * LoginPresenter serves PresenterUserLogin, through UserLoginFactory.
     */
    PresenterUserLogin providePresenterUserLogin(LoginPresenter loginPresenter) {
        return loginPresenter;
    }
}
