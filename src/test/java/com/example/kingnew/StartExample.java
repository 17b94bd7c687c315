package com.example.kingnew;

import android.app.Activity;

import com.example.kingnew.user.aboutuser.CreateNewUserActivityStep1;
import com.example.kingnew.user.aboutuser.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import me.kingnew.nongdashi.R;

/** The start: `mvn -B test -Dtest=StartExample`. Launches the launcher activity against the backend stand-in and
 *  goes the first-run way: splash, the guide's pages, registration, login (a demo account), the main screen
 *  with its first-run hint, then without;
 *  prints each screen's text and writes target/screens/N-Name.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    private int n;

    private void show(Activity screen) throws Exception {
        String name = ++n + "-" + screen.getClass().getSimpleName();
        System.out.println("== " + name + "\n" + AppHost.visibleText(screen));
        AppHost.screenshot(screen, new File("target/screens/" + name + ".png"));
    }

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        show(host.launch());
        GuideActivity guide = host.until(GuideActivity.class, 15000);
        for (int page = 0; page < 3; page++) {
            show(guide);
            AppHost.click(guide, R.id.btn_guide);
            AppHost.idleUntil(() -> false, 600);
        }
        CreateNewUserActivityStep1 registration = host.until(CreateNewUserActivityStep1.class, 5000);
        show(registration);
        AppHost.click(registration, R.id.register_login);
        UserLoginActivity login = host.until(UserLoginActivity.class, 5000);
        AppHost.backend().store.newUser("13000000001", "demo");
        AppHost.type(login, R.id.login_phone, "13000000001");
        AppHost.type(login, R.id.login_password, "demo");
        show(login);
        AppHost.click(login, R.id.login_btn);
        MainActivity main = host.until(MainActivity.class, 15000);
        show(main);
        AppHost.click(main, R.id.yindao_id); // the first-run hint closes on a tap
        show(main);
    }
}
