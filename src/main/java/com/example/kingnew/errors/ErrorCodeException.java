/*
 * Turns a numeric errorCode from an API response into an exception whose message is a Chinese
 * user-facing text. checkResponse is the entry point: it throws only when the response contains
 * errorCode, and it resolves the code to text through messageForCode. For some codes, resolving
 * the text also triggers a UI side effect through ErrorMessageHelper, such as a login redirect or
 * a store-role dialog.
 */
package com.example.kingnew.errors;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.util.ErrorMessageHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：根据接口返回的errorCode错误码，生成相应的异常信息
 */
public class ErrorCodeException extends Exception {
    public ErrorCodeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The message is resolved before the exception exists, so any side effect of messageForCode
     * (redirect or dialog) has already happened by the time the caller catches it.
     */
    public ErrorCodeException(int errorCode, Context context,boolean isActivity) {
        this(messageForCode(errorCode,isActivity,context));
    }

    /**
     * Codes 1 and 2 redirect to login only when isActivity is false, and code 30 shows the role
     * dialog every time. Some codes share a text (17 and 21, 18 and 19, 32 and 33). Any code
     * without a case, such as 7, 9, 24 or 36, falls back to requestFailedMessage.
     */
    public static String messageForCode(int code,boolean isActivity,Context context) {
        switch (code) {
            case 1:
                if(!isActivity){
                    ErrorMessageHelper.redirectToLogin(context);
                }
                return "账号不存在";
            case 2:
                if(!isActivity){
                    ErrorMessageHelper.redirectToLogin(context);
                }
                return "密码错误";
            case 3:
                return "用户已存在";
            case 4:
                return "数据库异常";
            case 5:
                return "验证码错误";
            case 6:
                return "验证码不存在";
            case 8:
                return "密码错误";
            case 10:
                return "该单已退货，不能撤销";
            case 11:
                return "客户已存在";
            case 12:
                return "该单已退货,不能撤销";
            case 13:
                return "新增商品失败,商品名称、包装规格不能重复";
            case 14:
                return "销售指导价填写错误";
            case 15:
                return "价格填写错误";
            case 16:
                return "金额填写错误";
            case 17:
            case 21:
                return "客户已存在";
            case 18:
            case 19:
                return "账号没有店铺，请联系客服";
            case 20:
                return "该商品已被使用，不能删除";
            case 22:
                return "该号码已注册，请直接登录";
            case 23:
                return "用户不存在";
            case 25:
                return "该分类已添加商品，不能取消";
            case 26:
                return "该盘点商品已有其它操作，不能撤销";
            case 27:
                return "该报损商品已有其它操作，不能撤销";
            case 28:
                return "用户已存在，请使用其他手机号";
            case 29:
                return "该用户已经是店铺成员";
            case 30:
                ErrorMessageHelper.showStoreRoleDialog(context);
                return "您已不是该店铺店员，请切换店铺登录";
            case 31:
                return "您无此权限，请联系店主";
            case 32:
            case 33:
                return "非本人开单，无法撤销";
            case 34:
                return "剩余短信条数不足，请充值";
            case 35:
                return "条码已存在";
            default:
                return ErrorMessageHelper.requestFailedMessage;
        }
    }

    /**
     * Passes isActivity as false, so codes 1 and 2 reached through this overload always redirect
     * to login.
     */
    public static void checkResponse(String responseString, Context context) throws ErrorCodeException, JSONException {
        checkResponse(responseString,context,false);
    }
    /**
     * The check is a plain substring match, so a null or empty response passes silently. Any text
     * containing errorCode must parse as a JSON object with an int errorCode, or a JSONException
     * is thrown. Every matched response throws, whatever the code's value. For example,
     * {"errorCode":5} throws with 验证码错误.
     */
    public static void checkResponse(String responseString, Context context,boolean isActivity) throws ErrorCodeException, JSONException {
        if (!TextUtils.isEmpty(responseString) && responseString.contains("errorCode")) {
            int errorCode = new JSONObject(responseString).getInt("errorCode");
            throw new ErrorCodeException(errorCode,context,isActivity);
        }
    }
}
