/*
 * Moves the SMS signature between the shared AppConfig.sign field and per-store storage kept by
 * DataManager, keyed by AppConfig.storeId. Loading overwrites AppConfig.sign with the stored
 * value, or with an empty string when none is stored. Saving writes the current storeId and sign
 * pair back.
 */
package com.example.kingnew.other.message;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.AppConfig;

import me.kingnew.dian.Sign;

public class SignManager {

    public static void loadSignFromStore(Context context) {
        DataManager dataManager = DataManager.getInstance(context);
        // Without a store id nothing is looked up, and AppConfig.sign keeps whatever value it
        // already had.
        if(!TextUtils.isEmpty(AppConfig.storeId)) {
            Sign sign = dataManager.findSignByStoreId(AppConfig.storeId);
            if (sign == null || TextUtils.isEmpty(sign.getSign())) {
                AppConfig.sign = "";
            } else {
                AppConfig.sign = sign.getSign();
            }
        }

    }

    public static void saveSignToStore(Context context){
        try
        {
            DataManager dataManager = DataManager.getInstance(context);
            dataManager.saveSign(AppConfig.storeId, AppConfig.sign);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
