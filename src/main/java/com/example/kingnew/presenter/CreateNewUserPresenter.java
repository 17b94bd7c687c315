/*
 * Drives signup and SMS login: it requests text or voice verification codes, checks a code,
 * registers an account, and logs in or registers by SMS code. Each flow builds a parameter map,
 * sends an asynchronous request and runs the reply through ErrorCodeException.checkResponse. Each
 * flow reports success and errors through its own StoreInfoView callbacks. Successful registration
 * and SMS login write the session into static AppConfig fields and save the user through
 * DataManager. onSmsCodeLogin refuses to send anything until AppConfig.token is set, and the code
 * requests here set it only when their type is 0 or 9, so a code request comes first.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.kingnew.contract.StoreInfoView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.CreateNewUserBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.model.CardMessage;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.JsonResponse;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.other.message.MessageInitializer;
import com.example.kingnew.other.message.SignManager;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.LoginHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CreateNewUserPresenter implements PresenterCreateNewUser {
    /**
     * Holds the last registration reply wrapper; each successful onRequestCreate callback replaces
     * it, and no other method reads it.
     */
    private JsonResponse response;
    private final ApiEndpoint httpClient;
    private Context context;
    private StoreInfoView view;
    /**
     * Singleton from DataManager.getInstance; the registration and SMS-login branches use it to
     * persist the user once the request succeeds.
     */
    private DataManager dbHelper;

    public CreateNewUserPresenter(ApiEndpoint httpClient, Context context) {
        this.httpClient = httpClient;
        this.context = context;
        dbHelper = DataManager.getInstance(this.context);
    }

    public void setCreateUserView(StoreInfoView view) {
        this.view = view;
    }

    @Override
    public void onCheckVerifyCode(String phone, String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("className", "me.kingnew.portal.model.Account");
        params.put("number", phone);
        params.put("verifyCode", verifyCode);
        ApiClients.request("verifysmscode", "is-verify-pass", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // An empty reply returns quietly, so the view gets neither showContent nor a
                    // remark.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    ErrorCodeException.checkResponse(response, context);

                    // The pass test is a substring search: the word true anywhere in the reply
                    // counts as a pass, and anything else is shown as a wrong code.
                    if (!response.contains("true")) {
                        throw new ErrorCodeException("验证码错误");
                    }
                    view.showContent();
                } catch (ErrorCodeException e) {
                    view.setRemark(e.getMessage());
                } catch (Exception e) {
                    view.setRemark(ErrorMessageHelper.getErrorMessageOr(
                            e.getMessage(), context, "验证失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Transport errors share setRemark with the reply errors above, so the view shows
                // both in the same place.
                view.setRemark(ErrorMessageHelper.getErrorMessageOr(
                        error, context, "验证失败"));
            }


        });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRequestCreate(String name, String password, String phone, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("appId", AppConfig.appId);
        params.put("referralCode", code);
        params.put("fromWhere", CardMessage.fromWhere);
        params.put("password", name);
        params.put("screenName", phone);
        params.put("verifyCode", password);
        ApiClients.request("user", "add-user-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String resp) {
                try {
                    // An empty reply, like a null bean below, throws a plain Exception; its
                    // toString then goes through ErrorMessageHelper with the registration fallback
                    // text to setName.
                    if (TextUtils.isEmpty(resp)) {
                        throw new Exception();
                    }
                    ErrorCodeException.checkResponse(resp, context);
                    // The reply is wrapped in a JsonResponse kept in the field, then parsed into
                    // CreateNewUserBean with the Context.
                    response = new JsonResponse();
                    response.json = resp;
                    CreateNewUserBean createNewUserBean = response.parse(CreateNewUserBean.class, context);
                    if (createNewUserBean == null) {
                        throw new Exception();
                    }
                    // Session fields are written in this order: MessageInitializer.initialize runs
                    // after userName and userId are set, and SignManager.loadSignFromStore runs
                    // after storeId and storeName are set.
                    AppConfig.userName = phone;
                    AppConfig.userId = createNewUserBean.getUserId();
                    MessageInitializer.initialize(context);
                    AppConfig.password = name;
                    dbHelper.saveUser(AppConfig.userId,
                            AppConfig.userName,
                            name);
                    AppConfig.firstName = createNewUserBean.getFirstName();
                    AppConfig.isLogin = true;
                    AppConfig.storeId = createNewUserBean.getStoreId();
                    AppConfig.storeName = createNewUserBean.getName();
                    SignManager.loadSignFromStore(context);
                    AppConfig.groupId = createNewUserBean.getGroupId();

                    // currentStore is created only when absent; an existing one is overwritten in
                    // place with the new store id, the group id and address id "0".
                    if (AppConfig.currentStore == null) {
                        AppConfig.currentStore = new UserLoginBean.StoresBean();
                    }

                    AppConfig.currentStore.setStoreId(AppConfig.storeId);
                    // Integer.parseInt throws if groupId is null or not numeric. That reaches the
                    // generic catch as a registration failure, after the session fields above are
                    // already written and the user saved.
                    AppConfig.currentStore.setGroupId(Integer.parseInt(AppConfig.groupId));
                    AppConfig.currentStore.setAddressId("0");
                    // clearInput is this flow's success signal; errors from the reply go to
                    // setName instead.
                    view.clearInput();
                } catch (ErrorCodeException e) {
                    view.setName(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    view.setName(ErrorMessageHelper.getErrorMessageOr(
                            e.toString(), context, "注册失败"));
                }
            }

            @Override
            public void onError(String error) {
                view.setName(ErrorMessageHelper.getErrorMessageOr(
                        error, context, "注册失败"));
            }


        });
    }

    @Override
    public void onRequestVerifyCode(final int type, String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("className", "me.kingnew.portal.model.Account");
        params.put("number", phone);
        params.put("classPK", 100);
        params.put("type", type);
        params.put("serviceContext.uuid", "64cff2df-ffea-4df7-86f6-26d10deb2h01");
        ApiClients.request("verifysmscode", "add-verify-sms-code", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (TextUtils.isEmpty(response)) {
                        throw new Exception();
                    }
                    ErrorCodeException.checkResponse(response, context);
                    JSONObject jsonObject = new JSONObject(response);
                    // Success needs generateResult to equal the string "true"; any other value
                    // throws and is shown through setPhone. The contains test on the whole
                    // serialized object runs first, so getString is reached only when that text
                    // appears.
                    if (jsonObject.toString().contains("generateResult") &&
                            jsonObject.getString("generateResult").equals("true")) {
                        // Only types 0 and 9 keep the returned token, which onSmsCodeLogin needs.
                        // Other types, or an empty token, leave any earlier AppConfig.token in
                        // place.
                        if (type == 0
                                || type == 9) {
                            if (response.contains("token") && !TextUtils.isEmpty(jsonObject.getString("token"))) {
                                AppConfig.token = jsonObject.getString("token");
                            }
                        }
                    } else {
                        throw new Exception();
                    }
                    // In this flow showLoading is the view's success callback, reached only after
                    // the checks above pass.
                    view.showLoading();
                } catch (ErrorCodeException e) {
                    view.setPhone(e.getMessage());
                } catch (Exception e) {
                    view.setPhone(ErrorMessageHelper.getErrorMessageOr(
                            e.getMessage(), context, "获取验证码失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.setPhone(ErrorMessageHelper.getErrorMessageOr(
                        error, context, "获取验证码失败"));
            }


        });
    }

    @Override
    public void onRequestVoiceVerifyCode(int type, String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("type", type);
        params.put("className", "me.kingnew.portal.model.Account");
        params.put("number", phone);
        ApiClients.request("verifysmscode", "call-voice-verify", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                // The response may carry a login token, so it is not logged
                Log.i("dev", "onSuccess");
                try {
                    if (TextUtils.isEmpty(response)) {
                        throw new Exception();
                    }
                    ErrorCodeException.checkResponse(response, context);

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.toString().contains("generateResult") &&
                            jsonObject.getString("generateResult").equals("true")) {
                        if (type == 0
                                || type == 9) {
                            if (response.contains("token") && !TextUtils.isEmpty(jsonObject.getString("token"))) {
                                AppConfig.token = jsonObject.getString("token");
                            }
                        }
                    } else {
                        throw new Exception();
                    }
                    view.onSubmit();
                } catch (ErrorCodeException e) {
                    view.setAddress(e.getMessage());
                } catch (Exception e) {
                    view.setAddress(ErrorMessageHelper.getErrorMessageOr(
                            e.getMessage(), context, "连接失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.setAddress(ErrorMessageHelper.getErrorMessageOr(
                        error, context, "连接失败"));
            }


        });
    }

    @Override
    public void onSmsCodeLogin(String phone, String smsCode) {
        // With no token from an earlier code request, the login is refused here with a wrong-code
        // message and no request is sent.
        if (TextUtils.isEmpty(AppConfig.token)) {
            view.showError("验证码错误");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("appId", AppConfig.appId);
        params.put("screenName", phone);
        params.put("verifyCode", smsCode);
        params.put("fromWhere", CardMessage.fromWhere);
        // userName is set before the request, so it stays changed even if the login fails. The
        // registration branch saves it with the user.
        AppConfig.userName = phone;

        ApiClients.request("user", "is-sms-login", params, new CommonOkhttpReqListener() {

            @Override
            public void onSuccess(String response) {
                try {
                    ErrorCodeException.checkResponse(response, context);
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply's type chooses the branch. Constants.SMS_TYPE_LOGIN parses data as
                    // a UserLoginBean and hands it to LoginHelper.onLoginSuccess. Any other type
                    // treats data as a newly created account and fills the session here.
                    if (jsonObject.getString("type").equals(Constants.SMS_TYPE_LOGIN)) {
                        UserLoginBean userLoginBean = JsonUtils.fromJson(jsonObject.getString("data"), UserLoginBean.class);
                        if (userLoginBean == null) {
                            throw new Exception();
                        }

                        LoginHelper.onLoginSuccess(context, dbHelper, false, userLoginBean);
                        // setContact tells the view which branch ran: SMS_TYPE_LOGIN here,
                        // SMS_TYPE_REGISTER at the end of the other branch.
                        view.setContact(Constants.SMS_TYPE_LOGIN);
                    } else {
                        CreateNewUserBean createNewUserBean = JsonUtils.fromJson(jsonObject.getString("data"), CreateNewUserBean.class);
                        if (createNewUserBean == null) {
                            throw new Exception();
                        }

                        // userId is set before MessageInitializer.initialize, just as in
                        // onRequestCreate.
                        AppConfig.userId = createNewUserBean.getUserId();
                        MessageInitializer.initialize(context);
                        // 请求成功，把用户保存到数据库
                        dbHelper.saveUser(AppConfig.userId,
                                AppConfig.userName,
                                AppConfig.password);
                        AppConfig.firstName = createNewUserBean.getFirstName();
                        AppConfig.isLogin = true;
                        AppConfig.storeId = createNewUserBean.getStoreId();
                        AppConfig.storeName = createNewUserBean.getName();
                        SignManager.loadSignFromStore(context);
                        AppConfig.groupId = createNewUserBean.getGroupId();

                        if (AppConfig.currentStore == null) {
                            AppConfig.currentStore = new UserLoginBean.StoresBean();
                        }

                        AppConfig.currentStore.setStoreId(AppConfig.storeId);
                        // As in onRequestCreate, a non-numeric groupId throws here after the
                        // session fields are set, and the error is shown through showError.
                        AppConfig.currentStore.setGroupId(Integer.parseInt(AppConfig.groupId));
                        AppConfig.currentStore.setAddressId("0");

                        view.setContact(Constants.SMS_TYPE_REGISTER);
                    }
                } catch (ErrorCodeException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    // Unlike the other flows, this uses getErrorMessage with no fallback text.
                    view.showError(ErrorMessageHelper.getErrorMessage(
                                    e.getMessage(), context));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.setAddress(ErrorMessageHelper.getErrorMessage(
                        error, context));
            }


        });
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void setView(ResultListener view) {
        // The listener is cast to StoreInfoView; a listener of any other type throws
        // ClassCastException.
        setCreateUserView((StoreInfoView) view);
    }

}
