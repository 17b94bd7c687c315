/*
 * Loads and edits the store's customer list for a CustomerListView: it adds a walk-in customer,
 * fetches the whole list or a filtered page with totals, and toggles a customer's status. Most
 * requests take the company, group or store id from the static AppConfig session. Each reply
 * passes through ErrorCodeException.checkResponse before parsed beans or an error text reach the
 * view. Add errors go to showWarning, status errors to showMessage and list errors to showError.
 * Every callback calls the view without a null check, so setView must run first.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.contract.CustomerListView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterCustomerList;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 顾客列表表现层
 */
public class CustomerListPresenter implements PresenterCustomerList {

    private CustomerListView view;
    private Context context;

    public CustomerListPresenter(Context context) {
        this.context=context;
    }

    public void setCustomerListView(CustomerListView view){
        this.view=view;
    }

    @Override
    public void onAddNewScatteredCustomer() {
        // The walk-in customer's screen name is "ls" plus the current user name, so the user alice
        // gives lsalice. The same value is reused below for the local bean's screen name and user
        // name.
        Map<String, Object> parmas=new HashMap<>();
        parmas.put("companyId", AppConfig.companyId);//公司Id
        parmas.put("appId", AppConfig.appId);
        parmas.put("storeId", AppConfig.storeId);//商家Id
        parmas.put("screenName","ls"+ AppConfig.userName);
        parmas.put("name","零散客户");
        parmas.put("remark","");//备注信息
        parmas.put("membershipNumber","");//会员卡号
        parmas.put("addresses","");//地址
        parmas.put("comments","");
        parmas.put("status",1);
        ApiClients.request("user","add-customer-with-app",parmas,new CommonOkhttpReqListener(){
            @Override
            public void onError(String error) {
                view.showWarning(ErrorMessageHelper.getErrorMessageOr(
                        error,context, "添加失败"));
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ErrorCodeException.checkResponse(response, context);
                    JSONObject jsonObject=new JSONObject(response);
                    // The bean is built locally from the values sent, with status 1 and balance
                    // "0.0". Only customerId comes from the reply, and getString throws if it is
                    // absent, which shows the fallback warning.
                    CustomerListBean customerListBean=new CustomerListBean();
                    customerListBean.setStatus(1);
                    customerListBean.setCustomerName("零散客户");
                    customerListBean.setStoreUserName("零散客户");
                    customerListBean.setCustomerId(jsonObject.getString("customerId"));
                    customerListBean.setAccount("0.0");
                    customerListBean.setScreenName("ls"+ AppConfig.userName);
                    customerListBean.setUserName("ls"+ AppConfig.userName);
                       view.showCustomer(customerListBean);
                } catch (ErrorCodeException ex) {
                    view.showWarning(ex.getMessage());
                } catch (Exception e) {
                    view.showWarning(ErrorMessageHelper.getErrorMessageOr(
                            e.getMessage(),context, "添加失败"));
                    e.printStackTrace();
                }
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
    public void pause() {

    }

    @Override
    public void onGetCustomerList() {
        Map<String, Object> parmas=new HashMap<>();
        parmas.put("companyId", AppConfig.companyId);//公司Id
        parmas.put("groupId", AppConfig.groupId);
        parmas.put("storeId", AppConfig.storeId);//商家Id
        ApiClients.request("user","get-store-customers-with-app-new",parmas,new CommonOkhttpReqListener(){
            @Override
            public void onError(String error) {
                view.showError(ErrorMessageHelper.getErrorMessageOr(
                        error,context, "获取失败"));
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ErrorCodeException.checkResponse(response, context);
                    // The whole reply is parsed as a JSON array of CustomerListBean, unlike the
                    // paged call, which reads an object with a nested array.
                    List<CustomerListBean> customerListBeanList = JsonUtils.fromJson(response, new TypeToken<List<CustomerListBean>>() {}.getType());
                    view.showCustomers(customerListBeanList);
                } catch (ErrorCodeException ex) {
                    view.showError(ex.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessageHelper.getErrorMessageOr(
                            e.getMessage(),context, "获取失败"));
                    e.printStackTrace();
                }
            }

        });
    }
    @Override
    public void onGetCustomerListByPage(String theKewWord, int status,int delItem, String theAddress,int start, int pageSize) {
        Map<String, Object> parmas=new HashMap<>();
        parmas.put("companyId", AppConfig.companyId);//公司Id
        parmas.put("groupId", AppConfig.groupId);
        parmas.put("storeId", AppConfig.storeId);//商家Id
        parmas.put("keyword",theKewWord);
        parmas.put("status",status);
        parmas.put("showAccount",delItem);
        parmas.put("addressStr",theAddress);
        parmas.put("start",start);
        parmas.put("pageSize",pageSize);
        ApiClients.request("user","get-store-customers-with-app-new",parmas,new CommonOkhttpReqListener(){
            @Override
            public void onError(String error) {
                view.showError(ErrorMessageHelper.getErrorMessageOr(
                        error,context, "获取失败"));
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ErrorCodeException.checkResponse(response, context);
                    JSONObject jsonObject = new JSONObject(response);
                    // The opt getters tolerate absent keys: no jsonArray leaves an empty list, and
                    // hasls is true only for the exact string "true". count defaults to 0, and
                    // each sum defaults to NaN.
                    JSONArray jsonArray = jsonObject.optJSONArray("jsonArray");
                    boolean hasls = "true".equals(jsonObject.optString("hasls"));
                    long count = jsonObject.optLong("count");
                    double sumYE = jsonObject.optDouble("sumYE");
                    double sumQK = jsonObject.optDouble("sumQK");
                    List<CustomerListBean> customerListBeanList = new ArrayList<>();
                    if (jsonArray != null) {
                         // A present array replaces the empty list with the parsed list.
                         customerListBeanList = JsonUtils.fromJson(jsonArray.toString(), new TypeToken<List<CustomerListBean>>() {}.getType());
                    }
                    view.showCustomerPage(hasls ,count,sumYE,sumQK,customerListBeanList);
                } catch (ErrorCodeException ex) {
                    view.showError(ex.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessageHelper.getErrorMessageOr(
                            e.getMessage(),context, "获取失败"));
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void onModifyStatus(final CustomerListBean customer, final int position) {
        int newStatus;
        // Status 1 flips to 0 and any other value becomes 1, so a customer at 0 or 2 is sent 1.
        if (customer.getStatus() == 1) {
            newStatus = 0;
        } else {
            newStatus = 1;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("status", newStatus);
        params.put("storeId", customer.getCustomerId());
        // The callback captures this so the view gets the same status that was sent.
        final int finalNewStatus = newStatus;
        ApiClients.request("organization" ,"update-status",params,new CommonOkhttpReqListener(){

            @Override
            public void onError(String error) {
                view.showMessage(ErrorMessageHelper.getErrorMessageOr(
                        error, context, "操作失败"));
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ErrorCodeException.checkResponse(response, context);
                    // The view receives the unchanged bean, the sent status and the position
                    // passed in; the bean itself is not modified here.
                    view.showCustomerAt(customer, finalNewStatus, position);
                } catch (ErrorCodeException ex) {
                    view.showMessage(ex.getMessage());
                } catch (Exception e) {
                    view.showMessage(ErrorMessageHelper.getErrorMessageOr(
                            e.getMessage(), context, "操作失败"));
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void resume() {

    }

    @Override
    public void setView(ResultListener view) {
        // The listener is cast to CustomerListView; a listener of any other type throws
        // ClassCastException.
        setCustomerListView((CustomerListView) view);
    }
}
