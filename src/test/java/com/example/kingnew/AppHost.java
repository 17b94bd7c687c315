package com.example.kingnew;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.backend.BackendServer;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.user.aboutuser.CreateNewUserActivityStep1;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.util.AppConfig;

import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import me.kingnew.nongdashi.R;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's part under Robolectric: the backend stand-in, the app's server setting, and opening the
 *  screens that the app itself starts (Robolectric only records a started intent). */
public final class AppHost extends TestWatcher {
    private static BackendServer backend;
    /** The application the app's singletons were made in; a new test makes a new one (a new process). */
    private static Context app;
    public final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** The backend stand-in, started once per JVM; the other hosts reach it through the proxy setting. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = new BackendServer();
                backend.start();
                backend.proxyOtherHosts();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return backend;
    }

    /** Points the app's own server setting (prefs company:clientIp) at the stand-in. */
    public static void pointAppAtBackend() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("company", 0).edit().putString("clientIp", backend().url()).commit();
    }

    /** Starts the launcher activity as Android would. */
    public SplashActivity launch() {
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            try { // the DataManager singleton of the new process
                for (String f : new String[]{"instance", "appContext"}) {
                    java.lang.reflect.Field field = DataManager.class.getDeclaredField(f);
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            newProcess();
        }
        pointAppAtBackend();
        statusBar();
        return open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** A phone's status bar, 24dp at the top (Robolectric shows none unless asked), so that pages lie under it as on a phone. */
    static void statusBar() {
        try {
            Class<?> ui = Class.forName("org.robolectric.shadows.SystemUi");
            java.lang.reflect.Method get = ui.getMethod("systemUiForDefaultDisplay"), set = ui.getMethod("setStatusBarBehavior",
                    Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"));
            java.lang.reflect.Field standard = ui.getField("STANDARD_STATUS_BAR");
            get.setAccessible(true);
            set.setAccessible(true);
            standard.setAccessible(true);
            set.invoke(get.invoke(null), standard.get(null));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClassName(RuntimeEnvironment.getApplication(), type.getName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** A new process: the session held in memory is gone, what the app saved stays. */
    public static void newProcess() {
        AppConfig.isLogin = false;
        AppConfig.userName = AppConfig.password = AppConfig.userId = AppConfig.storeId = AppConfig.storeName = "";
        AppConfig.stores = null;
        AppConfig.currentStore = null;
    }

    /** Back from a screen that finished with a result to the one that started it: the result, then resume. */
    public void returnTo(Activity earlier, Activity finished) {
        for (ActivityController<? extends Activity> c : opened)
            if (c.get() == earlier) {
                c.pause().stop();
                shadowOf(earlier).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                c.restart().start().resume();
            }
    }

    /** Waits (bounded) for the app to start another screen, then builds it. */
    @SuppressWarnings("unchecked")
    public Activity next(long timeoutMs) {
        final Intent[] found = new Intent[1];
        boolean ok = idleUntil(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && found[0].getComponent() != null, timeoutMs);
        if (!ok) return null;
        Intent i = found[0];
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            return open(type, i);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Opens the screens that the app starts until one of the given type shows (null after the timeout). */
    public <T extends Activity> T until(Class<T> type, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        Activity a;
        while ((a = next(Math.max(1, end - System.currentTimeMillis()))) != null) {
            if (type.isInstance(a)) return type.cast(a);
        }
        return null;
    }

    /** A new owner account in the stand-in, logged in from the start through the app's own screens. */
    public MainActivity loginAsNewOwner(String phone, String password) {
        synchronized (backend().store) {
            backend().store.newUser(phone, password);
        }
        return login(phone, password);
    }

    /** An account of the stand-in logged in from the start through the app's own screens. */
    public MainActivity login(String phone, String password) {
        Activity login = openLogin();
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.login_btn);
        return until(MainActivity.class, 15000);
    }

    /** The registration screen reached on first run: Splash → the guide's three pages. */
    public CreateNewUserActivityStep1 openRegistration() {
        launch();
        GuideActivity guide = until(GuideActivity.class, 15000);
        for (int i = 0; i < 3; i++) {
            click(guide, R.id.btn_guide);
            idleUntil(() -> false, 600);
        }
        return until(CreateNewUserActivityStep1.class, 5000);
    }

    /** The login screen reached on first run: registration → "去登录". */
    public UserLoginActivity openLogin() {
        click(openRegistration(), R.id.register_login);
        return until(UserLoginActivity.class, 5000);
    }

    /** Taps a shown view, as a user can; one that is not shown is refused. */
    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (!v.isShown()) throw new AssertionError("not shown: " + a.getResources().getResourceEntryName(id));
        v.performClick();
    }

    /** Opens the side menu with the avatar, as a user does, and taps one of its entries. The menu slides in as
     *  frames are drawn (a screen draws each frame; Robolectric draws none unless asked). */
    public static void drawer(Activity main, int id) {
        click(main, R.id.btn_usermes_rl);
        View screen = main.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        if (!idleUntil(() -> {
            screen.draw(frame);
            return main.findViewById(id).isShown();
        }, 5000)) throw new AssertionError("side menu not open");
        click(main, id);
    }

    /** Asks for a code with this button and waits for the app's own answer ("验证码已发送") as well as the stand-in's
     *  code, so that the answer cannot land after, and hide, a later toast. Answers the code the phone received. */
    public static String requestCode(Activity a, int button, String phone) {
        String old = backend().lastCode(phone);
        int toasts = ShadowToast.shownToastCount();
        click(a, button);
        if (!idleUntil(() -> backend().lastCode(phone) != null && !backend().lastCode(phone).equals(old)
                && ShadowToast.shownToastCount() > toasts, 5000)) throw new AssertionError("no code sent to " + phone);
        return backend().lastCode(phone);
    }

    /** On the app's printer screen: finds this printer (Robolectric's Bluetooth shadows), pairs it and turns printing on. */
    public static void pairPrinter(Activity con, BluetoothDevice dev) {
        shadowOf(dev).setName("小票打印机");
        con.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, dev));
        RecyclerView found = (RecyclerView) con.findViewById(R.id.unbondDevices);
        assertTrue(idleUntil(() -> found.findViewHolderForAdapterPosition(0) != null, 5000));
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item).performClick();
        con.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, dev)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        assertTrue(idleUntil(() -> "小票打印机".contentEquals(((TextView) con.findViewById(R.id.bond_device)).getText()), 5000));
        click(con, R.id.printtogglebtn);
        assertTrue(((CompoundButton) con.findViewById(R.id.printtogglebtn)).isChecked());
    }

    /** What the app writes to the printer from now on: a new socket, as a connect makes on a device (Robolectric keeps
     *  one for every device). */
    public static ByteArrayOutputStream paper(BluetoothDevice dev) throws Exception {
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        InputStream in = shadowOf(dev.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        ByteArrayOutputStream paper = new ByteArrayOutputStream();
        Thread t = new Thread(() -> {
            byte[] b = new byte[4096];
            try {
                for (int n; (n = in.read(b)) > 0; ) synchronized (paper) { paper.write(b, 0, n); }
            } catch (Exception e) {
                // the socket was closed
            }
        });
        t.setDaemon(true);
        t.start();
        return paper;
    }

    /** The printed text, once it holds this last line. */
    public static String printed(ByteArrayOutputStream paper, String last) {
        BooleanSupplier done = () -> { synchronized (paper) { return new String(paper.toByteArray(), Charset.forName("GBK")).contains(last); } };
        assertTrue("nothing printed", idleUntil(done, 8000));
        synchronized (paper) { return new String(paper.toByteArray(), Charset.forName("GBK")); }
    }

    /** Clicks the shown view whose text is this (a control without an id). */
    public static void clickText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found)
            if (v.isShown() && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        throw new AssertionError("no control " + text);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Runs the main looper and lets real threads (OkHttp, AsyncTask) work until the condition holds. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The text of every shown TextView (buttons and edit texts included) of the screen. */
    public static String visibleText(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0) t = ((TextView) v).getHint();
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** With -Dscreens=DIR (and -Drobolectric.graphicsMode=NATIVE), each test leaves the pictures of the screens it opened. */
    @Override
    protected void finished(Description test) {
        String dir = System.getProperty("screens");
        for (int i = 0; dir != null && i < opened.size(); i++) {
            Activity a = opened.get(i).get();
            try {
                screenshot(a, new File(dir, test.getTestClass().getSimpleName() + "." + test.getMethodName() + "-" + i + "-" + a.getClass().getSimpleName() + ".png"));
            } catch (Exception e) {
                System.err.println("no picture of " + a + ": " + e);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static void screenshot(Activity a, File file) throws Exception {
        View root = a.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
