/*
 * A read-only reply holding a status code and message, plus the strings a WeChat Pay client
 * request needs: app and partner ids, prepay id, nonce, timestamp, package value, signature and
 * the merchant order number. There are no setters.
 */
package com.example.kingnew.javabean;

/**
 * WeChat Pay order parameters; code "0" means they are filled, otherwise message says why not.
 */
public class WeiXinPayInfoBean {

    private String code;
    private String message;
    private String appid;
    private String partnerid;
    private String prepay_id;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;
    private String out_trade_no;

    /**
     * This returns null if the reply had no code, so comparing with "0".equals(getCode()) avoids a
     * NullPointerException.
     */
    public String getCode() { return code; }

    public String getMessage() { return message; }

    public String getAppid() { return appid; }

    public String getPartnerid() { return partnerid; }

    public String getPrepay_id() { return prepay_id; }

    public String getNonceStr() { return nonceStr; }

    public String getTimeStamp() { return timeStamp; }

    public String getPackageValue() { return packageValue; }

    public String getSign() { return sign; }

    public String getOut_trade_no() { return out_trade_no; }
}
