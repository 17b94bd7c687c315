/*
 * Presenter for the TransferView behind MessageChargeActivity. It supplies the package items,
 * checks WeChat, places SMS orders and confirms WeChat payment with the server. It also declares
 * activity-phone order and callback methods.
 */
package com.example.kingnew.present;

import com.example.kingnew.contract.TransferView;
import com.example.kingnew.javabean.MessageChargeBean;

import java.util.ArrayList;

public interface PresenterMessageCharge extends Presenter<TransferView> {

    ArrayList<MessageChargeBean> getChargeItemData();

    boolean isWeixinInstalled();

    boolean isWeixinSupport();

    void onActivityOrderPay(String activityPhone);

    void onActivityPayCallBack(String activityPhone);

    void onAddSmsOrder(int quality, double price);

    void onCallBackWxPay();
}
