/*
 * Drives the app's start-up through Robolectric and checks what it leaves behind: the print
 * settings it copies from shared preferences into AppConfig, the tiles and city rows it seeds into
 * DataManager, the guide's pages, the saved-user paths on later starts, and registration against
 * the backend store. Each test works through the AppHost rule, which launches the launcher
 * activity and hands back the screens that open in turn; AppHost.newProcess() between launches
 * makes the next launch a later start of the same install. Each test that creates an account uses
 * its own phone number, so accounts in the store stay apart.
 */
package com.example.kingnew;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.example.backend.Store;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.user.aboutuser.CreateNewUserActivityStep1;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.user.lock.SetLockAcitivity;
import com.example.kingnew.util.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.kingnew.dian.TubiaoChose;
import me.kingnew.nongdashi.R;

import static com.example.kingnew.AppHost.backend;
import static com.example.kingnew.AppHost.click;
import static com.example.kingnew.AppHost.clickText;
import static com.example.kingnew.AppHost.idleUntil;
import static com.example.kingnew.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, first-run guide, registration (phones 1300001xxxx). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Declared as a JUnit rule, so JUnit applies it around each test method; the tests reach every
     * launched screen through it.
     */
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Robolectric's application, used to seed and read shared preferences and to open the bundled
     * assets.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunLoadsSettingsSeedsTilesAndRegionsThenTheGuideLeadsToRegistration() throws Exception {
        // The printer settings are written before launch, and printEnabled is forced false, so a
        // true value afterwards can only come from the start-up reading these preferences.
        app.getSharedPreferences("print_state", 0).edit().putBoolean("isprint", true).putInt("printsize", 2).commit();
        app.getSharedPreferences("driveraddress", 0).edit().putString("deviceAddress", "00:11:22:33:44:55").commit();
        AppConfig.printEnabled = false;
        host.launch();
        GuideActivity guide = host.until(GuideActivity.class, 15000);
        assertNotNull(guide);
        assertTrue(AppConfig.printEnabled);
        assertEquals(2, AppConfig.printSize);
        assertEquals("00:11:22:33:44:55", AppConfig.printerAddress);
        // The appId saved under the company preferences must match the first company in the
        // backend store, which shows the start-up fetched and stored it.
        assertEquals(backend().store.companies.get(0).appId, app.getSharedPreferences("company", 0).getString("appId", ""));
        Set<String> tags = new HashSet<>();
        for (TubiaoChose t : DataManager.getInstance(app).getAllTubiaoChose()) tags.add(t.getIschosename());
        assertEquals(new HashSet<>(Arrays.asList("kaidan", "xiaoshouliushui", "jinhuo", "jingyinggaikuang", "kehuguanli",
                "shangjiaguanli", "shangpinguanli", "faduanxin", "chanongzi", "kuaisuchongzhi", "shengchengtiaomabiaoqian")), tags);
        // Counting from -1 makes the result the file's line count minus one; for example a file of
        // 301 lines gives 300, the number of wheel-city rows expected in DataManager.
        int rows = -1;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(app.getAssets().open("citydata.csv")))) {
            while (r.readLine() != null) rows++;
        }
        assertEquals(rows, DataManager.getInstance(app).getAllWheelCity().size());
        assertTrue(app.getSharedPreferences("company", 0).getBoolean("isguide", false));
        // Before each of the three taps no activity has been started, so the guide only leaves for
        // registration after the third; the always-false condition makes idleUntil run for the
        // full 600 ms so each page change settles.
        for (int i = 0; i < 3; i++) {
            assertNull(shadowOf(app).peekNextStartedActivity());
            click(guide, R.id.btn_guide);
            idleUntil(() -> false, 600);
        }
        assertNotNull(host.until(CreateNewUserActivityStep1.class, 5000));
        // Finishing the guide also clears the first-run flag, so later launches skip it.
        assertFalse(app.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
    }

    @Test
    public void laterStartsLogInWithTheSavedUserOrGoToLockOrLogin() {
        String phone = "13000010001";
        host.loginAsNewOwner(phone, "pw-a1");
        String userId = AppConfig.userId;
        // A fresh process on the same install, so this launch has to rebuild the login from what
        // was saved on disk.
        AppHost.newProcess();
        host.launch();
        MainActivity main = (MainActivity) host.next(15000);
        assertTrue(AppConfig.isLogin);
        assertEquals(phone, AppConfig.userName);
        assertEquals(userId, AppConfig.userId);
        // The saved store name is the phone followed by the default suffix given to a new
        // account's first store.
        assertEquals(phone + "的店铺", AppConfig.storeName);
        // a gesture lock set in the settings is asked for first
        AppHost.drawer(main, R.id.shezhill);
        // The drawer opens the settings screen, whose lock entry opens the lock setter.
        click(host.next(5000), R.id.setting_lock);
        SetLockAcitivity set = (SetLockAcitivity) host.next(5000);
        // The same four-point pattern is drawn twice, entering it and then repeating it.
        AccountJobsTest.draw(set, 0, 1, 2, 4);
        AccountJobsTest.draw(set, 0, 1, 2, 4);
        AppHost.newProcess();
        host.launch();
        Activity lock = host.next(15000);
        assertTrue(lock instanceof SetLockAcitivity);
        // With a lock saved, the start opens the lock screen with locktype 3 instead of the main
        // screen.
        assertEquals(3, lock.getIntent().getIntExtra("locktype", 0));
        // offline, the saved user goes on without the server
        AppHost.newProcess();
        // The current network info is kept so connectivity can be put back after the offline part;
        // setting null makes the app see no active connection.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        host.launch();
        SetLockAcitivity offline = (SetLockAcitivity) host.next(15000);
        // Offline, the start still shows the lock screen with a network toast, and drawing the
        // pattern reaches the main screen without the server.
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        AccountJobsTest.draw(offline, 0, 1, 2, 4);
        assertTrue(host.next(5000) instanceof MainActivity);
        shadowOf(cm).setActiveNetworkInfo(online);
        // the password was changed elsewhere: refused, to login with the skip button
        synchronized (backend().store) {
            backend().store.users.get(phone).password = "changed";
        }
        AppHost.newProcess();
        host.launch();
        Activity login = host.next(15000);
        assertTrue(login instanceof UserLoginActivity);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_skip).getVisibility());
        // A refused saved login also clears the saved password in AppConfig.
        assertEquals("", AppConfig.password);
    }

    @Test
    public void backingOutOfTheSplashOpensNoScreen() {
        // a later start left with back before the 1 s delay: neither login nor any other screen opens after
        host.openRegistration();
        AppHost.newProcess();
        // Back on the splash before its 1 s delay; the last opened screen is then paused, stopped
        // and destroyed as the system would, and 2.5 s of idling must open nothing.
        host.launch().onBackPressed();
        host.opened.get(host.opened.size() - 1).pause().stop().destroy();
        assertNull(host.next(2500));
    }

    @Test
    public void registrationChecksTheCodeAndGivesTheAccountItsFirstStore() {
        String phone = "13000010002";
        CreateNewUserActivityStep1 reg = host.openRegistration();
        type(reg, R.id.register_phone, phone);
        String code = AppHost.requestCode(reg, R.id.register_get_code, phone);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The wrong code is chosen so it can never equal the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(reg, R.id.register_code, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.register_btn);
        assertTrue(idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The password field stays hidden until a code is accepted.
        assertEquals(View.GONE, reg.findViewById(R.id.register_password).getVisibility());
        type(reg, R.id.register_code, code);
        click(reg, R.id.register_btn);
        assertTrue(idleUntil(() -> reg.findViewById(R.id.register_password).isShown(), 5000));
        type(reg, R.id.register_password, "pw-a6");
        click(reg, R.id.register_btn);
        MainActivity main = host.until(MainActivity.class, 15000);
        assertNotNull(main);
        Store.User u = backend().store.users.get(phone);
        assertEquals("pw-a6", u.password);
        assertEquals(backend().store.shopsOf(u).get(0).storeId, AppConfig.storeId);
        assertEquals(u.userId, AppConfig.userId);
        assertTrue(AppConfig.isLogin);
        // the same phone again, from the login screen after logging out, is refused
        clickText(AccountJobsTest.logOut(host, main), "注册新账号");
        CreateNewUserActivityStep1 again = (CreateNewUserActivityStep1) host.next(5000);
        type(again, R.id.register_phone, phone);
        String second = AppHost.requestCode(again, R.id.register_get_code, phone);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(again, R.id.register_code, second);
        click(again, R.id.register_btn);
        assertTrue(idleUntil(() -> again.findViewById(R.id.register_password).isShown(), 5000));
        type(again, R.id.register_password, "other");
        click(again, R.id.register_btn);
        assertTrue(idleUntil(() -> "该号码已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The refused second registration keeps the first password and adds no second shop.
        assertEquals("pw-a6", u.password);
        assertEquals(1, backend().store.shopsOf(u).size());
    }
}
