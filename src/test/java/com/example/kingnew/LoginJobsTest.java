/*
 * Drives the login screen through the AppHost rule in Robolectric tests: each test first seeds
 * accounts in the backend store, then types into the form and clicks. It then waits either for a
 * toast or for MainActivity to start. refused() is the shared failure check: the expected toast
 * must appear, and the next queued activity start must not be MainActivity. Success is read from
 * AppConfig's static login fields and the user DataManager saves. The last test goes further: it
 * follows the experience account into its trial dialog, then restarts the process to confirm that
 * login does not survive.
 */
package com.example.kingnew;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.WindowManager;

import com.example.kingnew.stats.DataManager;
import com.example.kingnew.user.aboutuser.CreateNewUserActivityStep1;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.text.TextHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.kingnew.dian.User;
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

/** Password login, SMS / voice code login and registration, the experience account (phones 1300002xxxx). */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * A JUnit rule, so it runs around every test here. Its helpers open screens and wait for the
     * next started activity.
     */
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Robolectric's application, used to peek at queued activity starts and to reach DataManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Gives true only when a toast with this exact text shows within 10000 ms and no MainActivity
     * start is queued. peekNextStartedActivity leaves the intent in the queue, so a later
     * host.next or until still sees it.
     */
    private boolean refused(String message) {
        if (!idleUntil(() -> ShadowToast.showedToast(message), 10000)) return false;
        Intent next = shadowOf(app).peekNextStartedActivity();
        // A null intent, or one without a component, counts as refused. Any other start counts as
        // refused unless it targets MainActivity.
        return next == null || next.getComponent() == null || !MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndAnUnknownAccount() {
        String phone = "13000020001";
        // The account is seeded under the store's lock, as the tests' other store changes are.
        synchronized (backend().store) {
            backend().store.newUser(phone, "pw-a3");
        }
        UserLoginActivity login = host.openLogin();
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, "wrong");
        click(login, R.id.login_btn);
        assertTrue(refused("密码错误"));
        // The password typed here belongs to the seeded account, so only the unknown phone can
        // cause the refusal.
        type(login, R.id.login_phone, "13000020099");
        type(login, R.id.login_password, "pw-a3");
        click(login, R.id.login_btn);
        assertTrue(refused("账号不存在"));
        // The failed attempt must not leave the unknown phone marked as logged in.
        assertFalse(AppConfig.isLogin && "13000020099".equals(AppConfig.userName));
        // The password field still holds "pw-a3" from the step before, so only the phone is
        // retyped.
        type(login, R.id.login_phone, phone);
        click(login, R.id.login_btn);
        assertNotNull(host.until(MainActivity.class, 15000));
        assertTrue(AppConfig.isLogin);
        assertEquals(phone, AppConfig.userName);
        User saved = DataManager.getInstance(app).getCurrentUser();
        assertEquals(phone, saved.getUsername());
        // The saved user keeps its password base64 encoded, so it is decoded before comparing.
        assertEquals("pw-a3", TextHelper.base64Decode(saved.getPassword()));
    }

    @Test
    public void codeLoginRefusesAReplacedCodeAndRegistersAnUnknownPhone() {
        String phone = "13000020002";
        synchronized (backend().store) {
            backend().store.newUser(phone, "pw-a4");
        }
        UserLoginActivity login = host.openLogin();
        // Switches the form to code login; the rest of this login types into login_code.
        click(login, R.id.login_switch);
        type(login, R.id.login_phone, phone);
        // requestCode answers the code issued for this phone, which the test later types back in.
        String first = AppHost.requestCode(login, R.id.login_get_code, phone);
        // Advances the main looper's clock so the get-code button accepts a second request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the resend wait
        String second = AppHost.requestCode(login, R.id.login_get_code, phone);
        // The first code was replaced by the second, so typing it must be refused.
        type(login, R.id.login_code, first);
        click(login, R.id.login_btn);
        assertTrue(refused("验证码错误"));
        type(login, R.id.login_code, second);
        click(login, R.id.login_btn);
        MainActivity main = host.until(MainActivity.class, 15000);
        assertEquals(phone, AppConfig.userName);
        assertTrue(AppConfig.isLogin);
        // after logging out, an unknown phone with a voice code is registered, then sets its password
        String fresh = "13000020003";
        // logOut from AccountJobsTest leaves the app on a fresh login screen.
        UserLoginActivity login2 = AccountJobsTest.logOut(host, main);
        click(login2, R.id.login_switch);
        type(login2, R.id.login_phone, fresh);
        // This time the code is requested with the voice button rather than the SMS one.
        type(login2, R.id.login_code, AppHost.requestCode(login2, R.id.login_voice, fresh));
        click(login2, R.id.login_btn);
        // Because this phone has no account, the code login creates one. The form then moves on to
        // a step where the referral field shows.
        assertTrue(idleUntil(() -> login2.findViewById(R.id.login_referral).isShown(), 5000));
        // The store now holds the new user, and AppConfig already carries its id before any
        // password is set.
        String userId = backend().store.users.get(fresh).userId;
        assertEquals(userId, AppConfig.userId);
        // The password step reuses the same field and button as the login form.
        type(login2, R.id.login_password, "pw-a4b");
        click(login2, R.id.login_btn);
        assertNotNull(host.until(MainActivity.class, 15000));
        // The backend store keeps the password as typed, whereas the local saved user keeps it
        // encoded.
        assertEquals("pw-a4b", backend().store.users.get(fresh).password);
        assertEquals(fresh, DataManager.getInstance(app).getCurrentUser().getUsername());
    }

    @Test
    public void theExperienceAccountKeepsItsTrialLimits() {
        UserLoginActivity login = host.openLogin();
        // Logs in without typing anything, using the experience account the login screen offers.
        clickText(login, "使用体验账号");
        MainActivity main = host.until(MainActivity.class, 15000);
        assertNotNull(main);
        assertTrue(ListViewUtil.isTrialAccount());
        // Opening this drawer item as a trial account starts no screen. Instead it shows the
        // CommonDialog tagged TAG2.
        AppHost.drawer(main, R.id.usermesll);
        // The condition never holds, so this just runs the looper for 300 ms and lets the drawer
        // act.
        idleUntil(() -> false, 300);
        assertNull(shadowOf(app).peekNextStartedActivity());
        DialogFragment trial = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG2);
        // the full-screen dialog lays its own window out without limits
        assertTrue("the dialog is not full screen", (trial.getDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0);
        // Confirming the trial dialog leads to registration step 1, with fromMain set to true.
        trial.getDialog().findViewById(R.id.common_dialog_ok).performClick();
        Activity reg = host.next(5000);
        assertTrue(reg instanceof CreateNewUserActivityStep1);
        assertTrue(reg.getIntent().getBooleanExtra("fromMain", false));
        // the next start does not log the experience account in
        AppHost.newProcess();
        // After newProcess, launching must land on the login screen with AppConfig.isLogin false.
        host.launch();
        assertTrue(host.next(15000) instanceof UserLoginActivity);
        assertFalse(AppConfig.isLogin);
    }
}
