package com.example.kingnew;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The start: `mvn -B test -Dtest=StartExample`. Launches the launcher activity against the backend
 *  stand-in, opens each screen the app itself starts, prints its text and writes target/screens/N-Name.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        Activity screen = host.launch();
        for (int n = 1; screen != null && n <= 5; n++) {
            String name = n + "-" + screen.getClass().getSimpleName();
            System.out.println("== " + name + "\n" + AppHost.visibleText(screen));
            AppHost.screenshot(screen, new File("target/screens/" + name + ".png"));
            screen = host.next(10000);
        }
    }
}
