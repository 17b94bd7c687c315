/*
 * Keeps a static reference to the running service, and on each start command switches JPush to
 * debug mode and initializes it with the application context, logging the push registration id.
 * Returning START_STICKY asks the system to recreate the service after it is killed.
 */
package com.example.kingnew.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class StartService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static StartService instance = null;

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
        Log.d("wjy", "StartService onCreate");
    }

    public void onDestroy() {
        instance = null;
        super.onDestroy();
        Log.d("wjy", "StartService onDestroy");
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("wjy", "StartService onStartCommand");
        JPushInterface.setDebugMode(true);
        // spin until the application context is available
        Context locContext = getApplicationContext();
        while (locContext == null) {
            locContext = getApplicationContext();
        }
        JPushInterface.init(locContext);
        Log.d("wjy", "JPush init");
        Log.d("wjy", "RID: " + JPushInterface.getRegistrationID(locContext));
        // START_STICKY makes the system restart the service after it is killed, running
        // onStartCommand and the JPush setup again.
        return Service.START_STICKY;
    }
}
