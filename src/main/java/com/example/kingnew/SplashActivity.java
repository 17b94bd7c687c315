/*
 * Runs the app's startup screen and picks the next screen. onCreate calls initDependencies, which
 * sets global AppConfig values, loads preferences and reads the first-run flag. On first run, a
 * background thread checks the stored city table and, if it is short, queues an import on a static
 * worker thread. Every branch then calls checkLoginState, which either posts a delayed handler
 * message or asks the presenter for a company ID; the presenter answers through the DetailView
 * callbacks. The delayed message ends in either the guide (first run) or autoLogin, which leads to
 * the login, lock or main screen. readyToNavigate gates navigation so that only one message acts.
 */
package com.example.kingnew;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.kingnew.contract.DetailView;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.CustomProgressDialog;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.service.StartService;
import com.example.kingnew.service.UpdateVersionService;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.user.lock.SetLockAcitivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoginState;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.network.JsonRpcClient;
import com.example.kingnew.other.message.MessageInitializer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import me.kingnew.dian.User;
import me.kingnew.dian.WheelCity;
import me.kingnew.nongdashi.R;

public class SplashActivity extends BaseActivity implements DetailView{

    /**
     * These four values are message codes for the handler's what field, not delays; the one-second
     * delay is passed separately in scheduleNextStep.
     */
    private static final int INIT_LOAD_CITY = 1;
    private static final int DELAY_GOTO_NEXT_ACTIVITY = 1000;
    private static final int DELAY_GOTO_GUIDE_ACTIVITY = 1001;
    private static final int LOAD_CITY = 250;
    private DataManager dbHelper;
    /**
     * Set to true only after the city-data check or import has finished, so no navigation message
     * acts before then.
     */
    private boolean readyToNavigate = false;
    /**
     * Chooses which delayed message scheduleNextStep posts: the guide message when true, the
     * next-activity message otherwise.
     */
    boolean isFirstIn = false;
    private RelativeLayout progressArea;
    private ProgressBar loadCityProgress;
    private String username;
    private PresenterUserLogin presenter;
    /**
     * Static, so a single thread is started once per process and shared by every SplashActivity
     * instance; handler is bound to its looper, so all messages run off the main thread.
     */
    private static HandlerThread workerThread = new HandlerThread("localThread");
    static {
        workerThread.start();
    }
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case INIT_LOAD_CITY:
                    // The callback runs on workerThread, so the view change is posted to the UI
                    // thread while the import itself stays on the worker.
                    runOnUiThread(() -> progressArea.setVisibility(View.VISIBLE));
                    importCityData();
                    break;
                case LOAD_CITY:
                    incrementProgress();
                    break;
                case DELAY_GOTO_NEXT_ACTIVITY:
                    // readyToNavigate is cleared before navigating, so a second queued message
                    // cannot open another screen; nothing opens once the user has left.
                    if(readyToNavigate && !isFinishing()) {
                        readyToNavigate = false;
                        autoLogin();
                    }
                    break;
                case DELAY_GOTO_GUIDE_ACTIVITY:
                    if(readyToNavigate && !isFinishing()) {
                        readyToNavigate = false;
                        goToGuide();
                    }
                    break;
            }
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called as well.
            return true;
        }
    };
    private Handler handler = new Handler(workerThread.getLooper(), messageCallback);
    private CustomProgressDialog loadingDialog = null;

    public void showInfo(String info) {}

    /**
     * Clears the global credentials first. An empty message means there is nothing to show, so the
     * user goes straight to login; autoLogin uses this path when there is no stored user or when
     * it throws.
     */
    @Override
    public void showError(String errorMessage) {
        AppConfig.password = "";
        AppConfig.userName = "";
        if(!TextUtils.isEmpty(errorMessage)){
            showErrorAndProceed(errorMessage);
        }else{
           goToUserLogin();
        }
    }

    private void showErrorAndProceed(String errorMessage) {
        // Only the exact network-error text keeps the user going on to the lock or main screen;
        // any other error text sends the user to login.
        if(errorMessage.equals("网络异常")){
            ErrorMessageHelper.showToast(mContext,"网络异常");
            goToMainOrLock();
        }else{
            ErrorMessageHelper.showToast(mContext,errorMessage);
            goToUserLogin();
        }
    }

    @Override
    public void showMessage(String msg) {
        ErrorMessageHelper.showToast(mContext,msg);
        // After the toast, startup continues on the normal one-second schedule.
        scheduleNextStep();
    }

    @Override
    public Context getActivityContext() {
        return null;
    }

    /**
     * Read by hideLoading to decide how to resume. checkLoginState sets it to 1 before requesting
     * the company ID, so value 1 resumes the schedule and value 2 requests login.
     */
    private int loginState = 0;

    @Override
    public void showEmpty() {
        // An empty result skips login and goes to the lock or main screen.
        goToMainOrLock();
    }

    @Override
    public void hideLoading() {
        switch (loginState){
            case 1:
                scheduleNextStep();
                break;
            case 2:
                presenter.onRequestLogin(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViews();
        initDependencies();
        // Both checks are given empty callbacks, so their outcome does not change the startup
        // flow.
        LoginState.check(mContext, new LoginState.LoginCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
        LoginState.check(mContext, new LoginState.LogoutCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes only this handler's pending messages from the shared worker thread, so a queued
        // navigation cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        startUpdateService();
        super.onDestroy();
    }

    private void findViews() {
        loadCityProgress = (ProgressBar) findViewById(R.id.progress_loadcity);
        progressArea = (RelativeLayout) findViewById(R.id.progress_area);
    }

    public void initDependencies(){
        // The service is started only when its static instance is not yet set.
        if(StartService.instance == null){
            startService(new Intent(mContext,StartService.class));
        }
        presenter = mActivityComponent.getUserLoginPresenter();
        presenter.setView(this);
        dbHelper = DataManager.getInstance(this);
        AppConfig.apiClient = new JsonRpcClient();
        // Both permission callbacks are empty, so startup continues whether or not the user grants
        // the permission.
        requestAppPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, new PermissionCallback() {
            @Override
            public void onGranted() {}
            @Override
            public void onDenied(List<String> permission) {}
        });
        //获取屏幕大小
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stored globally; TianjiaActivity sizes its grid cells from AppConfig.screenWidth.
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
        isFirstIn = mHelper.getBoolean("isFirstIn");
        // Runs before the branch, so companyId and appId are already loaded when checkLoginState
        // reads them.
        loadPreferences();
        if(isFirstIn){
            // The database query and the comparison run on a plain background thread; any import
            // is handed to the worker thread through handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initCityData();
                }
            }).start();
        }
        else{
            readyToNavigate = true;
            checkLoginState();
        }
    }

    private void initCityData(){
        try {
            List<WheelCity> cities = dbHelper.getAllWheelCity();
            // 城市数据不完整时重新导入
            if (CollectionUtils.isEmpty(cities) || cities.size() < 47495){
                handler.obtainMessage();
                // Clears any queued INIT_LOAD_CITY message (code 1) before posting a new one, so
                // only one import is queued.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 0);
            }
            else{
                readyToNavigate = true;
                checkLoginState();
            }
        }catch (Exception e){
            Log.i("SplashActivity","initCityData: e = "+e.getMessage());
            readyToNavigate = true;
            checkLoginState();
        }
    }

    /**
     * Copies company, app, print and printer-device settings into AppConfig. Each of the four
     * "isRead…Status" flags adds its shortcut entry once and then records the flag, so later
     * launches skip that step. Defaults are printing off, print size 1, and null for the printer
     * address and name.
     */
    private void loadPreferences(){
        SharedPreferences sp = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE);
        AppConfig.companyId = sp.getString("companyId", "");
        AppConfig.appId = sp.getString("appId", "");
        boolean isReadSMS = sp.getBoolean("isReadSmsStatus", false);
        if (!isReadSMS){
            dbHelper.addTubiaoChoseIfAbsent("faduanxin");
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isReadSmsStatus", true);
            editor.apply();
        }
        boolean isReadChanonzi = sp.getBoolean("isReadChaStatus", false);
        if (!isReadChanonzi){
            dbHelper.addTubiaoChoseIfAbsent("chanongzi");
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isReadChaStatus", true);
            editor.apply();
        }
        boolean isReadCharge = sp.getBoolean("isReadChargeStatus", false);
        if (!isReadCharge){
            dbHelper.addTubiaoChoseIfAbsent("kuaisuchongzhi");
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isReadChargeStatus", true);
            editor.apply();
        }
        boolean isReadBarCode = sp.getBoolean("isReadBarCodeStatus", false);
        if (!isReadBarCode){
            dbHelper.addTubiaoChoseIfAbsent("shengchengtiaomabiaoqian");
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isReadBarCodeStatus", true);
            editor.apply();
        }
        //打印设置
        SharedPreferences spPrint = getSharedPreferences(Constants.PRINTPREFERENCES, MODE_PRIVATE);
        AppConfig.printEnabled = spPrint.getBoolean("isprint", false);
        AppConfig.printSize = spPrint.getInt("printsize", 1);
        //设备地址与名称
        SharedPreferences deviceAddressPreferences = getSharedPreferences(Constants.DEVICEADDRESSPREFERENCES, MODE_PRIVATE);
        AppConfig.printerAddress = deviceAddressPreferences.getString("deviceAddress", null);
        AppConfig.deviceName = deviceAddressPreferences.getString("deviceName", null);
    }

    /**
     * Every path either schedules the next step or hands control to the presenter. Online with
     * both IDs known, it schedules directly. Online with either ID missing, it sets loginState to
     * 1 and requests the company ID; hideLoading then schedules. Offline or on any exception, it
     * schedules.
     */
    private void checkLoginState() {
        try {
            if(NetworkUtil.isNetworkAvailable(this)){
                // Both IDs default to an empty string in loadPreferences, so they are non-null
                // here.
                if(!AppConfig.companyId.equals("") && !AppConfig.appId.equals("")){
                    scheduleNextStep();
                }
                else{
                    loginState = 1;
                    presenter.onRequestCompanyID();
                }
            }
            else{
                scheduleNextStep();
            }
        }
        catch (Exception e){
            Log.i("SplashActivity","getAppVersionFromServer init: e = "+e.toString());
            scheduleNextStep();
        }
    }

    /**
     * Runs on workerThread through INIT_LOAD_CITY. It empties wheelcity, then inserts one row per
     * line of the citydata.csv asset inside a single transaction. The progress bar advances by one
     * for every 474 lines read; for example, 47495 lines give 100 steps, and the last 95 lines add
     * none.
     */
    private void importCityData() {
        SQLiteDatabase localDb = null;
        BufferedReader reader = null;
        try {
            localDb = openOrCreateDatabase("kingnewTest", Context.MODE_PRIVATE, null);
            // The delete runs before beginTransaction, so it is committed by itself and is not
            // undone if the inserts later roll back.
            localDb.execSQL("delete from wheelcity");
            InputStream asset = getAssets().open("citydata.csv");
            reader = new BufferedReader(new InputStreamReader(asset));
            // This first line is read and discarded, so it is never inserted.
            String line = reader.readLine();
            // Each insert joins this transaction. The inserts are committed only by
            // setTransactionSuccessful; if an exception skips that call, the endTransaction in
            // finally rolls them all back.
            localDb.beginTransaction();
            boolean needLoop = true;
            int count = 0;
            while (needLoop) {
                line = reader.readLine();
                if (line != null) {
                    count++;
                    // 每474行推进一次进度
                    if(count == 474){
                        incrementProgress();
                        count = 0;
                    }
                    if(line.split(",").length == 0)
                        continue;
                    // Each line is split on commas, and its first five fields fill the five
                    // columns; only cityname is quoted as text. A line with fewer than five fields
                    // throws, which jumps to the catch and rolls back the whole import.
                    localDb.execSQL("INSERT INTO wheelcity (regionid,higherid,cityname,lvl,thelast) VALUES (" +
                            line.split(",")[0] + ","
                            + line.split(",")[1] + ","
                            + "'" + line.split(",")[2] + "',"
                            + line.split(",")[3] + ","
                            + line.split(",")[4] + ")");
                } else {
                    needLoop = false;
                }
            }
            localDb.setTransactionSuccessful();
            localDb.endTransaction();
            if(loadingDialog != null)
                loadingDialog.dismiss();
        }catch (Exception e){
            // On failure the bar is set straight to 100.
            if(loadCityProgress != null)
                loadCityProgress.setProgress(100);
        }finally {
            // Runs whether the import succeeded or failed, so startup always moves on to the login
            // check; this happens before the reader and the database are closed.
            readyToNavigate = true;
            checkLoginState();
            if(reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            // Still being in a transaction here means an exception skipped the normal
            // endTransaction, so this call rolls back the inserts.
            if(localDb != null && localDb.inTransaction())
                localDb.endTransaction();
            if(localDb != null)
                localDb.close();
        }
    }

    private void startUpdateService() {
        startService(new Intent(SplashActivity.this, UpdateVersionService.class));
    }

    /**
     * Removes any pending copy of the same message before posting, so repeated calls leave a
     * single message and restart its one-second delay.
     */
    private void scheduleNextStep() {
        handler.obtainMessage();
        if(isFirstIn) {
            handler.removeMessages(DELAY_GOTO_GUIDE_ACTIVITY);
            handler.sendEmptyMessageDelayed(DELAY_GOTO_GUIDE_ACTIVITY, 1000);
        }
        else{
            handler.removeMessages(DELAY_GOTO_NEXT_ACTIVITY);
            handler.sendEmptyMessageDelayed(DELAY_GOTO_NEXT_ACTIVITY, 1000);
        }
    }

    private void incrementProgress() {
        if(loadCityProgress != null)
            loadCityProgress.incrementProgressBy(1);
    }

    /**
     * Loads the stored user. The experience account is sent to login with its credentials cleared.
     * Any other user has its base64-stored password and token decoded into AppConfig, its lock
     * password looked up by user ID and messaging initialized, and then logs in online or goes to
     * the lock or main screen offline. A missing user or any exception goes through showError("")
     * to the login screen.
     */
    private void autoLogin() {
        try {
            User user = dbHelper.getCurrentUser();
            if (user != null && !TextUtils.isEmpty(user.getUsername())) {
                username = user.getUsername();
                if(username.equals(Constants.ExperienceZH)) {
                    AppConfig.userName = "";
                    AppConfig.password = "";
                    goToUserLogin();
                }
                else {
                    AppConfig.userName = username;
                    AppConfig.password = TextHelper.base64Decode(user.getPassword());
                    AppConfig.token = TextHelper.base64Decode(user.getToken());
                    // Concatenating with an empty string turns the numeric ID into the string key
                    // used for the lock-password lookup.
                    AppConfig.userId = user.getUserid() + "";
                    SharedPreferences sp = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE);
                    AppConfig.lockPassword = sp.getString(AppConfig.userId, "");
                    MessageInitializer.initialize(mContext);
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        presenter.onRequestLogin(true);
                    } else {
                        ErrorMessageHelper.showToast(mContext, "网络异常");
                        goToMainOrLock();
                    }
                }
            } else {
                showError("");
            }
        } catch (Exception e){
            showError("");
        }
    }

    /**
     * Seeds seven default shortcut entries, then clears the first-run flag and opens the guide.
     */
    private void goToGuide() {
        try {
            dbHelper.addTubiaoChoseIfAbsent("kaidan");
            dbHelper.addTubiaoChoseIfAbsent("xiaoshouliushui");
            dbHelper.addTubiaoChoseIfAbsent("jinhuo");
            dbHelper.addTubiaoChoseIfAbsent("jingyinggaikuang");
            dbHelper.addTubiaoChoseIfAbsent("kehuguanli");
            dbHelper.addTubiaoChoseIfAbsent("shangjiaguanli");
            dbHelper.addTubiaoChoseIfAbsent("shangpinguanli");
        }catch (Exception e){
            Log.i("SplashActivity","goGuide: 420 e = "+e.toString());
        }finally {
            // Placed in finally so the first-run flag is cleared and the guide opens even if
            // seeding fails.
            mHelper.putBoolean("isFirstIn",false);
            Intent intent = new Intent(SplashActivity.this,GuideActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The lock password is stored under the user ID in the company preferences. If it is
     * non-empty, the lock screen opens with locktype 3; otherwise the main screen opens. Both
     * branches finish the splash screen.
     */
    private void goToMainOrLock(){
        SharedPreferences sp = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE);
        AppConfig.lockPassword = sp.getString(AppConfig.userId, "");
        if(!TextUtils.isEmpty(AppConfig.lockPassword)){
            Intent intent = new Intent(mContext, SetLockAcitivity.class);
            intent.putExtra("locktype",3);
            startActivity(intent);
            finish();
        }else{
            Intent intent = new Intent(SplashActivity.this,MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void goToUserLogin(){
        Intent intent = new Intent(SplashActivity.this,UserLoginActivity.class);
        // The extra is the string "true", not a boolean.
        intent.putExtra("addskipbtn", "true");
        startActivity(intent);
        finish();
    }
}
