/*
 * Robolectric end-to-end checks of account tasks, driven only through the app's own screens
 * against the in-process BackendServer that AppHost starts. Each test makes or logs in its own
 * phone number, types and clicks as a user would, then checks both the UI (toasts, tips, started
 * screens) and what was saved in the backend store or SharedPreferences. Screens the app starts
 * are built only when host.next or host.until picks up their intents, and results come back
 * through host.returnTo, so the steps must follow the order in which the app opens screens.
 * AppHost.newProcess followed by host.launch acts as a restart: the in-memory session is lost
 * while saved preferences stay.
 */
package com.example.kingnew;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.backend.Store;
import com.example.kingnew.other.message.MessageRemindSetActivity;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.user.KingnewSetting;
import com.example.kingnew.user.about.KingNewAbout;
import com.example.kingnew.user.about.UserFeedbackActivity;
import com.example.kingnew.user.aboutuser.MyInfoActivity;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.user.clean.CleanDataActivity;
import com.example.kingnew.user.lock.SetLockAcitivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.picture.PhotoSelect;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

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

/** Change password, reset it, gesture lock, settings and log out, profile, about and feedback
 *  (phones 1310002xxxx). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    /**
     * JUnit needs the rule to be public. It records every controller it opens, which returnTo and
     * the screenshots on finish rely on.
     */
    @Rule
    public final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the looper for up to 5 s until the latest toast equals text. A matching toast that a
     * newer one has already replaced does not count.
     */
    private static boolean toast(String text) {
        return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /**
     * Taps the side menu's settings entry and builds the screen it starts. If nothing starts
     * within 5 s, next returns null and the cast passes that null on.
     */
    private KingnewSetting settings(MainActivity main) {
        AppHost.drawer(main, R.id.shezhill);
        return (KingnewSetting) host.next(5000);
    }

    /** Logs out in the settings, as a user does; answers the login screen that main then opens. */
    static UserLoginActivity logOut(AppHost host, MainActivity main) {
        AppHost.drawer(main, R.id.shezhill);
        KingnewSetting set = (KingnewSetting) host.next(5000);
        clickText(set, "退出登录");
        // Settings finishes with a result. Handing it to main is what makes main start the login
        // screen.
        host.returnTo(main, set);
        return host.until(UserLoginActivity.class, 5000);
    }

    /**
     * Expects the login screen to be started already or shortly. It allows 15 s for MainActivity
     * because the login request and any screens in between are opened in that time.
     */
    private MainActivity loginAgain(String phone, String password) {
        UserLoginActivity login = host.until(UserLoginActivity.class, 5000);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.login_btn);
        return host.until(MainActivity.class, 15000);
    }

    /**
     * Gives a code that always differs from the issued one. "000000" maps to "111111" and anything
     * else maps to "000000", e.g. "482913" gives "000000".
     */
    private static String other(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void changedPasswordNeedsTheCodeAndLogsInNext() {
        String phone = "13100020001";
        MainActivity main = host.loginAsNewOwner(phone, "pw-a7");
        KingnewSetting set = settings(main);
        clickText(set, "修改登录密码");
        // requestCode also waits for the app's own "sent" toast, so that toast cannot arrive
        // after, and replace, the 验证码错误 toast asserted below.
        String code = AppHost.requestCode(set, R.id.setting_get_code, phone);
        type(set, R.id.setting_code, other(code));
        type(set, R.id.setting_new_psd, "pw-a7b");
        clickText(set, "确认修改");
        assertTrue(toast("验证码错误"));
        // The store is read right after the rejection, so the wrong code must not have changed the
        // password there.
        assertEquals("pw-a7", backend().store.users.get(phone).password);
        type(set, R.id.setting_code, code);
        clickText(set, "确认修改");
        assertTrue(toast("密码修改成功"));
        assertEquals("pw-a7b", backend().store.users.get(phone).password);
        clickText(set, "退出登录");
        host.returnTo(main, set);
        assertNotNull(loginAgain(phone, "pw-a7b"));
        // The new password is also what the session in memory holds after logging in again.
        assertEquals("pw-a7b", AppConfig.password);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheIssuedCode() {
        String phone = "13100020002";
        // Locks the store as AppHost.loginAsNewOwner does, so the insert does not overlap requests
        // the server is handling.
        synchronized (backend().store) {
            backend().store.newUser(phone, "pw-a8");
        }
        UserLoginActivity login = host.openLogin();
        // After 忘记密码 the same screen takes phone, code and new password, and login_btn submits the
        // reset instead of a login.
        clickText(login, "忘记密码");
        type(login, R.id.login_phone, phone);
        String code = AppHost.requestCode(login, R.id.login_get_code, phone);
        type(login, R.id.login_code, other(code));
        type(login, R.id.login_password, "pw-a8b");
        click(login, R.id.login_btn);
        assertTrue(toast("验证码错误"));
        type(login, R.id.login_code, code);
        click(login, R.id.login_btn);
        assertTrue(toast("密码已重置，请登录"));
        assertEquals("pw-a8b", backend().store.users.get(phone).password);
        // The reset password is then used for a normal login from the same screen.
        type(login, R.id.login_password, "pw-a8b");
        click(login, R.id.login_btn);
        assertNotNull(host.until(MainActivity.class, 15000));
    }

    /** Draws the dots (0-8, row by row) on the lock pad. */
    static void draw(SetLockAcitivity lock, int... dots) {
        // The touch target is lock_pad's first child. Its size is only known after layout, which
        // is why the code waits for a non-zero width.
        View pad = ((ViewGroup) lock.findViewById(R.id.lock_pad)).getChildAt(0);
        assertTrue(idleUntil(() -> pad.getWidth() > 0, 2000));
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int k = 0; k < dots.length; k++) {
            // Dot d is at column d%3 and row d/3, at the centre of its cell. On a 300x300 pad, dot
            // 5 gives x = (2+0.5)*100 = 250 and y = (1+0.5)*100 = 150.
            x = (dots[k] % 3 + 0.5f) * pad.getWidth() / 3;
            y = (dots[k] / 3 + 0.5f) * pad.getHeight() / 3;
            // The first dot is sent as DOWN and the rest as MOVE, all with one timestamp. The
            // closing UP repeats the last point, so an empty dots list sends only an UP at (0,0).
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String tip(SetLockAcitivity lock) {
        return ((TextView) lock.findViewById(R.id.lock_tip)).getText().toString();
    }

    /**
     * Restarts as a new process and builds the first screen the splash starts. The cast requires
     * that screen to be the lock screen.
     */
    private SetLockAcitivity restart() {
        AppHost.newProcess();
        host.launch();
        return (SetLockAcitivity) host.next(15000);
    }

    @Test
    public void gestureLockIsSetThenAskedAtStartAndForgettingItTurnsItOff() {
        MainActivity main = host.loginAsNewOwner("13100020003", "pw-a9");
        String userId = AppConfig.userId;
        KingnewSetting set = settings(main);
        click(set, R.id.setting_lock);
        SetLockAcitivity lock = (SetLockAcitivity) host.next(5000);
        // Settings opens the lock screen with locktype 1 to set a pattern. Unlocking at start,
        // below, comes with 3.
        assertEquals(1, lock.getIntent().getIntExtra("locktype", 0));
        draw(lock, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", tip(lock));
        draw(lock, 0, 1, 2, 5);
        // This drawing ends on 4 where the first ended on 5, so the confirmation fails and both
        // drawings must be made again.
        draw(lock, 0, 1, 2, 4);
        assertEquals("两次绘制不一致，请重新绘制", tip(lock));
        draw(lock, 0, 1, 2, 5);
        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        // The pattern is saved in prefs "company" under the userId key, as the dot digits in
        // order: 0,1,2,5 becomes "0125".
        assertEquals("0125", app.getSharedPreferences("company", 0).getString(userId, ""));
        // the next start asks for it
        SetLockAcitivity unlock = restart();
        assertEquals(3, unlock.getIntent().getIntExtra("locktype", 0));
        draw(unlock, 3, 4, 5, 8);
        assertEquals("手势密码错误，请重新绘制", tip(unlock));
        // A wrong pattern must start no screen, so the app stays on the lock.
        assertNull(shadowOf(app).peekNextStartedActivity());
        draw(unlock, 0, 1, 2, 5);
        assertTrue(host.next(5000) instanceof MainActivity);
        // forgotten: main offers to reset it or turn it off
        SetLockAcitivity again = restart();
        click(again, R.id.lock_forget);
        MainActivity m = (MainActivity) host.next(5000);
        // Forgetting the pattern reaches MainActivity with this extra, which shows the
        // CommonDialog under TAG2. Its cancel button turns the lock off.
        assertTrue(m.getIntent().getBooleanExtra("isForgetGestureLock", false));
        DialogFragment d = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG2);
        d.getDialog().findViewById(R.id.common_dialog_cancel).performClick();
        // The default "x" makes the check pass only when the key is still present and holds "",
        // not when it is missing.
        assertEquals("", app.getSharedPreferences("company", 0).getString(userId, "x"));
        AppHost.newProcess();
        host.launch();
        // With the pattern emptied, a restart goes straight to MainActivity with no lock screen.
        assertTrue(host.next(15000) instanceof MainActivity);
    }

    @Test
    public void settingsReachTheirScreensAndLogOutForgetsTheUser() {
        MainActivity main = host.loginAsNewOwner("13100020004", "pw-a10");
        KingnewSetting set = settings(main);
        // entries and screens are paired by index. Each screen is built but never closed, and
        // settings keeps taking the clicks.
        String[] entries = {"短信自动发送设置", "清空数据", "关于"};
        Class<?>[] screens = {MessageRemindSetActivity.class, CleanDataActivity.class, KingNewAbout.class};
        for (int i = 0; i < entries.length; i++) {
            clickText(set, entries[i]);
            assertEquals(screens[i], host.next(5000).getClass());
        }
        click(set, R.id.setting_show_image);
        // Defaults to true, so this passes only when the tap has stored isHided as false.
        assertFalse(app.getSharedPreferences("basic_pref", 0).getBoolean("isHided", true));
        clickText(set, "退出登录");
        // Logging out finishes settings with RESULT_OK. Main acts on that result only once
        // returnTo delivers it.
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        host.returnTo(main, set);
        Activity login = host.next(5000);
        assertTrue(login instanceof UserLoginActivity);
        assertEquals("true", login.getIntent().getStringExtra("addskipbtn"));
        assertTrue(main.isFinishing());
        assertFalse(AppConfig.isLogin);
        // Logging out must clear both the AppConfig flag and DataManager's current user, so a
        // restart opens the login screen.
        assertNull(DataManager.getInstance(app).getCurrentUser());
        AppHost.newProcess();
        host.launch();
        assertTrue(host.next(15000) instanceof UserLoginActivity);
    }

    @Test
    public void profileRenamesAndUploadsTheAvatarThatTheNextLoginShows() throws Exception {
        String phone = "13100020005";
        MainActivity main = host.loginAsNewOwner(phone, "pw-a11");
        AppHost.drawer(main, R.id.usermesll);
        MyInfoActivity info = (MyInfoActivity) host.next(5000);
        type(info, R.id.myinfo_name, "张三");
        clickText(info, "保存");
        assertTrue(toast("修改成功"));
        Store.User u = backend().store.users.get(phone);
        assertEquals("张三", u.firstName);
        assertEquals("张三", AppConfig.firstName);
        ((View) info.findViewById(R.id.myinfo_avatar).getParent()).performClick();
        PhotoSelect photos = host.until(PhotoSelect.class, 5000);
        click(photos, R.id.photo_pick);
        // An 80x60 red PNG in the cache directory is returned as the picked image. Its width of 80
        // is what identifies it after upload and reload.
        Bitmap picked = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // PhotoSelect starts a picker for a result. That intent is answered with RESULT_OK and the
        // file's URI.
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Returning to info hands over PhotoSelect's own result, after which the avatar is
        // uploaded.
        host.returnTo(info, photos);
        // On failure the message shows whichever toast came last.
        assertTrue(ShadowToast.getTextOfLatestToast(), toast("头像已更新"));
        assertEquals(80, AppConfig.avatarBitmap.getWidth());
        // The uploaded image is kept in the backend's files under the user's portraitURL key.
        assertTrue(backend().files.containsKey(u.portraitURL));
        // the next start loads it from the server
        AppHost.newProcess();
        // newProcess does not clear avatarBitmap, so it is cleared here. Only loading from the
        // server after login can fill it again.
        AppConfig.avatarBitmap = null;
        host.launch();
        assertTrue(host.next(15000) instanceof MainActivity);
        assertTrue(idleUntil(() -> AppConfig.avatarBitmap != null, 10000));
        assertEquals(80, AppConfig.avatarBitmap.getWidth());
        assertEquals("张三", AppConfig.firstName);
    }

    @Test
    public void aboutShowsTheVersionAndFeedbackIsStored() {
        MainActivity main = host.loginAsNewOwner("13100020006", "pw-a12");
        AppHost.drawer(main, R.id.aboutll);
        KingNewAbout about = (KingNewAbout) host.next(5000);
        // The version label is checked as full text, prefix included.
        assertEquals("当前版本：1.0.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        clickText(about, "意见反馈");
        UserFeedbackActivity fb = (UserFeedbackActivity) host.next(5000);
        clickText(fb, "提交");
        // Submitting with empty content is refused with a toast and stores nothing.
        assertTrue(toast("请输入反馈内容"));
        type(fb, R.id.feedback_content, "希望增加报表导出");
        type(fb, R.id.feedback_contact, "13100020006");
        clickText(fb, "提交");
        // The screen closes once the submission goes through, and only then is the table read.
        assertTrue(idleUntil(fb::isFinishing, 5000));
        List<JsonObject> stored = backend().store.table("feedback");
        // The last row is the newest one, because the backend is shared across the JVM and may
        // hold earlier feedback.
        JsonObject f = stored.get(stored.size() - 1);
        assertEquals("希望增加报表导出", f.get("content").getAsString());
        // The row must carry the logged-in user's id from the session.
        assertEquals(AppConfig.userId, f.get("userId").getAsString());
    }
}
