/*
 * Checks for a newer app version in the background and then stops itself. On each start command it
 * builds a splash presenter, sets itself as the view and asks for the app version; which view
 * callback then fires decides what follows. hideLoading may open the update dialog, when AppConfig
 * holds update info and VersionChecker says an update is required, and showError skips the dialog.
 * Both paths end in stopUpdateService, which clears stale goods choices only when a token is
 * stored and then stops the service.
 */
package com.example.kingnew.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.example.kingnew.basis.goodsitem.GoodsItemSync;
import com.example.kingnew.contract.SimpleListView;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.present.PresenterSplash;
import com.example.kingnew.presenter.SplashPresenter;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.VersionChecker;
import com.example.kingnew.util.dialog.UpdateVersionDialog;

import org.greenrobot.eventbus.Subscribe;

/********************
 * 检测更新的服务
 *******************/
public class UpdateVersionService extends Service
        implements SimpleListView {

    private PresenterSplash presenter;

    private void showUpdateDialog() {
        if (AppConfig.updateVersionBean != null && VersionChecker.isUpdateRequired(this)) {
            Intent intent = new Intent();
            // A service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(getApplicationContext(), UpdateVersionDialog.class);
            startActivity(intent);
        }

        stopUpdateService();
    }

    private void stopUpdateService() {
        // An empty or null token skips the cleanup; the service is stopped either way.
        if (!TextUtils.isEmpty(AppConfig.token)) {
            GoodsItemSync.clearStaleChoicesIfExpired(this);
        }
        stopSelf();
    }

    @Override
    public void hideLoading() {
        showUpdateDialog();
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showError(String message) {
        stopUpdateService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only logs the event's message; it changes no state.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        Log.i("Wyy", "onEventMainThread: event.getMsg = "+event.getMsg());

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A fresh presenter is made on every start command, so repeated starts each trigger their
        // own version request.
        presenter = new SplashPresenter(this);
        presenter.setView(this);
        presenter.onGetAppversion();
        return super.onStartCommand(intent, flags, startId);
    }
}
