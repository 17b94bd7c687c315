/*
 * Fetches the store's customers who owe money and opens MessageSendActivity so reminder SMS can be
 * sent to them. loadArrearsCustomers sends companyId, groupId and storeId from AppConfig to the
 * user service's get-arrears-customers-by-store call. Its listener signals the optional callback
 * first, then checks the response, parses it into CustomerSimpleBean objects and passes them to
 * sendSmsToCustomers. sendSmsToCustomers removes customers whose screen name is not a phone
 * number, reports how many were removed, and starts the activity with the rest. Request failures,
 * error responses and JSON errors each end in a toast.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.Intent;

import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.other.message.MessageSendActivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.text.TextHelper;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONException;

public class SmsReminderHelper {
    public static void loadArrearsCustomers(final Context context, final Callback2 callback){
        CommonOkhttpReqListener listener=new CommonOkhttpReqListener() {
            @Override
            public void onError(String currentUrl) {
                // The callback fires before any result handling on both paths, so the caller
                // learns the request has finished whatever the outcome.
                if(callback!=null)
                    callback.onComplete();
                ErrorMessageHelper.showToast(context,"获取欠款客户列表失败");
            }

            @Override
            public void onSuccess(String response) {
                if(callback!=null)
                    callback.onComplete();

                try {
                    // Error responses arrive as ErrorCodeException, and its message is shown as a
                    // toast.
                    ErrorCodeException.checkResponse(response,context);
                    Type type=new TypeToken<List<CustomerSimpleBean>>(){}.getType();
                    List<CustomerSimpleBean> datas = (List<CustomerSimpleBean>) JsonUtils.fromJson(response, type);
                    SmsReminderHelper.sendSmsToCustomers(context,datas);
                } catch (ErrorCodeException e) {
                    ErrorMessageHelper.showToast(context,e.getMessage());
                } catch (JSONException e) {
                    ErrorMessageHelper.showToast(context,"获取欠款客户列表失败");
                }
            }
        };

        Map<String, Object> params=new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("groupId",AppConfig.groupId);
        params.put("storeId", AppConfig.storeId);
        ApiClients.requestWithContext("user","get-arrears-customers-by-store", params, listener, false);
    }

    public static void sendSmsToCustomers(Context context,List<CustomerSimpleBean> customers){
        // A null or empty list only shows a toast; no activity is started.
        if(CollectionUtils.isEmpty(customers)){
            ErrorMessageHelper.showToast(context, context.getString(R.string.sms_reminders_no_customer));
        }else{
            //过滤掉不是手机号的
            Iterator<CustomerSimpleBean> iterator =customers.iterator();
            boolean isFilte=false;
            int filteCount=0;
            while (iterator.hasNext()){
                // Removes entries from the caller's list itself. For example, 5 customers with 2
                // non-phone names leave 3 in the list, and the toast reports 2.
                if(!TextHelper.isPhoneNumber(iterator.next().getScreenName())){
                    isFilte=true;
                    filteCount++;
                    iterator.remove();
                }
            }

            if(isFilte){
                String str = context.getString(R.string.sms_phone_num_filte);
                // Replaces every letter x in the template with the count.
                ErrorMessageHelper.showToast(context, str.replace("x",filteCount+""));
            }
            // The activity starts even if filtering removed every customer.
            Intent intent=new Intent(context, MessageSendActivity.class);
            intent.putExtra("smsType", 2);
            // The cast throws ClassCastException unless the list's class implements Serializable.
            intent.putExtra("customerList", (Serializable) customers);
            context.startActivity(intent);
        }
    }

    /**
     * Lets callers react once the request returns, for example to stop a loading indicator.
     */
    public interface Callback2{
        void onComplete();
    }
}
