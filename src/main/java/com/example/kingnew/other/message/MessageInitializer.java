/*
 * Keeps the three auto-send-SMS switches in AppConfig in step with the per-user record in
 * DataManager. The same initialize call either loads them for a user it hasn't seen yet or writes
 * the current values back for the user already loaded.
 */
package com.example.kingnew.other.message;

import android.content.Context;

import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.AppConfig;

import me.kingnew.dian.BtSwith;

/**
 * The user's SMS auto-send switches: loaded when a user logs in, saved when they are changed.
 */
public class MessageInitializer {

    /**
     * The user whose switches are currently in AppConfig. Being static, it lasts for the life of
     * the process.
     */
    private static String loadedUserId;

    public static void initialize(Context context) {
        DataManager dataManager = DataManager.getInstance(context);
        if (AppConfig.userId.equals(loadedUserId)) {
            dataManager.saveBtSwith(AppConfig.userId, String.valueOf(AppConfig.autoSendAfterGoodsout),
                    String.valueOf(AppConfig.autoSendAfterGathered), String.valueOf(AppConfig.autoSendAfterRefund));
            return;
        }
        loadedUserId = AppConfig.userId;
        BtSwith switches = dataManager.findBtSwith(AppConfig.userId);
        // Switches are stored as "true"/"false" strings and read back with parseBoolean, so a
        // missing record or any other text gives false.
        AppConfig.autoSendAfterGoodsout = switches != null && Boolean.parseBoolean(switches.getStash());
        AppConfig.autoSendAfterGathered = switches != null && Boolean.parseBoolean(switches.getTicket());
        AppConfig.autoSendAfterRefund = switches != null && Boolean.parseBoolean(switches.getCallMac());
    }
}
