/*
 * Runs WeChat Pay purchases for SMS packages and for an activity order, then asks the backend to
 * confirm the payment. An order request gets pay parameters from the backend, builds a PayReq and
 * hands it to the WeChat client through wxApi. A later callback request reports the result to the
 * backend. prepayId and outTradeNo are shared state: order requests reset and refill them, and
 * onCallBackWxPay sends them, so it depends on an earlier order call on the same instance. Every
 * result goes to the TransferView bound through bindView or setView.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.contract.TransferView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.MessageChargeBean;
import com.example.kingnew.javabean.WeiXinPayInfoBean;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterMessageCharge;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageChargePresenter  implements PresenterMessageCharge {

    private Context context;

    private TransferView view;

    /**
     * Null until the first order request. Each order request resets both ids to "", so a failed
     * order leaves empty ids for onCallBackWxPay to send.
     */
    private String prepayId;// 预支付流水号
    private String outTradeNo;// 商户系统内部的订单号
    /**
     * Created once in the constructor. It serves the install and support checks and sends every
     * PayReq.
     */
    private com.tencent.mm.opensdk.openapi.IWXAPI wxApi;

    public MessageChargePresenter(Context context) {
        this.context = context;
        // The same app id string is used to create the API object and to register it with the
        // WeChat SDK, which sendReq relies on.
        wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onCreate() {
    }

    public void bindView(TransferView view) {
        this.view = view;
    }

    @Override
    public void resume() {
        //恢复时调用
    }

    @Override
    public void pause() {
        //暂停时调用
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public ArrayList<MessageChargeBean> getChargeItemData() {
        // Returns a new list of four fixed options on each call, in this order. Only the first one
        // is created with the flag set to true.
        ArrayList<MessageChargeBean> itemDatas = new ArrayList<>();
        itemDatas.add(new MessageChargeBean(129, 1800, true));
        itemDatas.add(new MessageChargeBean(89, 1200, false));
        itemDatas.add(new MessageChargeBean(49, 600, false));
        itemDatas.add(new MessageChargeBean(29, 300, false));
        return itemDatas;
    }

    @Override
    public boolean isWeixinInstalled() {
        //判断用户是否安装微信客户端
        return wxApi.isWXAppInstalled();
    }

    @Override
    public boolean isWeixinSupport() {
        // Unlike isWeixinInstalled, this also requires the installed client's API level to be at
        // least the SDK's PAY_SUPPORTED_SDK_INT.
        return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    @Override
    public void onActivityOrderPay(String activityPhone) {
        prepayId = "";
        outTradeNo = "";
        Map<String, Object> params = new HashMap<>();
        params.put("phone", activityPhone);
        // The only parameter is the phone number, and the request goes through requestBanner, not
        // request.
        ApiClients.requestBanner("order","pay", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String msg) {
                view.showFailure(ErrorMessageHelper.getErrorMessageOr(msg, context, "支付失败"));
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // An errorCode response throws before the bean is read. After that, the pay
                    // result is decided by the bean's own code field.
                    ErrorCodeException.checkResponse(result, context);
                    WeiXinPayInfoBean weiXinPayInfoBean = JsonUtils.fromJson(result, WeiXinPayInfoBean.class);
                    if (weiXinPayInfoBean != null) {
                        // Only code "0" leads to payment. Any other code shows the server's
                        // message, or 请求失败 when that message is empty.
                        if ("0".equals(weiXinPayInfoBean.getCode())) {
                            prepayId = weiXinPayInfoBean.getPrepay_id();
                            outTradeNo = weiXinPayInfoBean.getOut_trade_no();
                            if (wxApi != null) {
                                com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
                                req.appId = weiXinPayInfoBean.getAppid();
                                req.partnerId = weiXinPayInfoBean.getPartnerid();
                                req.prepayId = prepayId;
                                req.nonceStr = weiXinPayInfoBean.getNonceStr();
                                req.timeStamp = weiXinPayInfoBean.getTimeStamp();
                                req.packageValue = weiXinPayInfoBean.getPackageValue();
                                req.sign = weiXinPayInfoBean.getSign();
                                req.extData = "app data";
                                // sendReq only hands the request to the WeChat client. The payment
                                // outcome is not returned here.
                                wxApi.sendReq(req);
                                view.showError(activityPhone);
                            } else {
                                view.showFailure("请求失败");
                            }
                        } else {
                            String message = weiXinPayInfoBean.getMessage();
                            if (TextUtils.isEmpty(message)) {
                                view.showFailure("请求失败");
                            } else {
                                view.showFailure(message);
                            }
                        }
                    } else {
                        view.showFailure("请求失败");
                    }
                } catch (ErrorCodeException e) {
                    view.showFailure(e.getMessage());
                } catch (Exception e) {
                    view.showFailure(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "请求失败"));
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityPayCallBack(String activityPhone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", activityPhone);
        ApiClients.requestBanner("order","callback", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String msg) {
                // The fallback text is empty, so with no server message the view may receive an
                // empty string.
                view.showFailure(ErrorMessageHelper.getErrorMessageOr(msg, context, ""));
            }

            @Override
            public void onSuccess(String result) {
                try {
                    ErrorCodeException.checkResponse(result, context);
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code)) {
                        view.showDetail(code, jsonObject.getString("lotteryCode"));
                    } else {
                        // getString throws a JSONException when the message key is absent, so the
                        // empty check only covers a message that is present but empty. The
                        // missing-key case lands in the generic catch.
                        String message = jsonObject.getString("message");
                        if (TextUtils.isEmpty(message)) {
                            view.showFailure("请求失败");
                        } else {
                            view.showFailure(message);
                        }
                    }
                } catch (ErrorCodeException e) {
                    view.showFailure(e.getMessage());
                } catch (Exception e) {
                    view.showFailure(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, ""));
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onAddSmsOrder(int quality, double price) {
        prepayId = "";
        outTradeNo = "";
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppConfig.groupId);
        params.put("userId", AppConfig.userId);
        params.put("storeId", AppConfig.storeId);
        params.put("quantity", quality);
        params.put("price", price);
        ApiClients.request("smsorder", "add-sms-order", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String msg) {
                view.showMessage(ErrorMessageHelper.getErrorMessageOr(msg, context, "支付失败"));
            }

            @Override
            public void onSuccess(String result) {
                try {
                    ErrorCodeException.checkResponse(result, context);
                    JSONObject object = new JSONObject(result);
                    // The pay info comes as a nested field, read as a string and parsed again into
                    // WeiXinPayInfoBean. A missing field throws JSONException, and a null bean
                    // fails at getPrepay_id, and both land in the generic catch.
                    String weixinInfo = object.getString("weiXinPayInfo");
                    WeiXinPayInfoBean weiXinPayInfoBean = JsonUtils.fromJson(weixinInfo, WeiXinPayInfoBean.class);
                    // The ids are stored before sendReq so that onCallBackWxPay can report this
                    // order later.
                    prepayId = weiXinPayInfoBean.getPrepay_id();
                    outTradeNo = weiXinPayInfoBean.getOut_trade_no();
                    if (wxApi != null) {
                        com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
                        req.appId = weiXinPayInfoBean.getAppid();
                        req.partnerId = weiXinPayInfoBean.getPartnerid();
                        req.prepayId = prepayId;
                        req.nonceStr = weiXinPayInfoBean.getNonceStr();
                        req.timeStamp = weiXinPayInfoBean.getTimeStamp();
                        req.packageValue = weiXinPayInfoBean.getPackageValue();
                        req.sign = weiXinPayInfoBean.getSign();
                        req.extData = "app data";
                        wxApi.sendReq(req);
                        view.showError("支付成功");
                    } else {
                        view.showMessage("请求失败");
                    }
                } catch (ErrorCodeException e) {
                    view.showMessage(e.getMessage());
                } catch (Exception e) {
                    view.showMessage(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "支付失败"));
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCallBackWxPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppConfig.storeId);
        params.put("prepayId", prepayId);
        params.put("outTradeNo", outTradeNo);
        ApiClients.request("smsorderpay", "call-back-wx-pay", params, new CommonOkhttpReqListener() {
            @Override
            public void onError(String msg) {
                view.showWarning(ErrorMessageHelper.getErrorMessageOr(msg, context, "支付失败"));
            }

            @Override
            public void onSuccess(String result) {
                try {
                    ErrorCodeException.checkResponse(result, context);
                    JSONObject jsonObject = new JSONObject(result);
                    // The code and msg are passed on unread. Deciding success is left to the view,
                    // and a missing key throws into the generic catch.
                    view.showDetail(jsonObject.getString("code"), jsonObject.getString("msg"));
                } catch (ErrorCodeException e) {
                    view.showWarning(e.getMessage());
                } catch (Exception e) {
                    view.showWarning(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "支付失败"));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Throws ClassCastException if the listener is not a TransferView.
     */
    @Override
    public void setView(ResultListener view) {
        bindView((TransferView) view);
    }
}
