/*
 * Robolectric tests that drive the app through the AppHost rule, steering a fake backend and
 * checking which screens, dialogs and services the app starts. Each test logs in a fresh owner,
 * then changes backend data (version, customers, banners, start page), the clock's day format, the
 * network state or the security manager. Helpers restart the process and relaunch, walk view trees
 * for views tagged with TubiaoMes, and poll with idleUntil until an asynchronous condition holds
 * or its timeout runs out. Tests restore most of the shared state they change in finally blocks,
 * so later tests start from the defaults.
 */
package com.example.kingnew;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kingnew.goodsin.order.GoodsInListActivity;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnActivity;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.myview.OptionsActivity;
import com.example.kingnew.other.message.MessageSendActivity;
import com.example.kingnew.service.UpdateVersionService;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.dialog.CheckPromptDialog;
import com.example.kingnew.util.dialog.HuoDongDialog;
import com.example.kingnew.util.dialog.UpdateVersionDialog;
import com.example.kingnew.util.timearea.TimeFormats;
import com.google.gson.JsonObject;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.kingnew.nongdashi.R;

import static com.example.kingnew.AppHost.backend;
import static com.example.kingnew.AppHost.click;
import static com.example.kingnew.AppHost.clickText;
import static com.example.kingnew.AppHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Update check, home shortcuts, the "more" menu, arrears prompt, silent re-login and banners, leaving the app,
 *  promotion pop-up (phones 1310003xxxx). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * As a JUnit rule it wraps each test; its opened list and next(timeout), which answers null
     * when no new screen appears in time, are how tests follow what the app starts.
     */
    @Rule
    public final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Depth-first walk: a view is added when its tag is an instance of type, then its children are
     * visited, so out keeps tree order and a non-group view ends the branch.
     */
    private static void views(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v.getTag())) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, out);
    }

    /**
     * Tree order matters here, since tests compare these lists with assertEquals, for example the
     * grid before and after a process restart.
     */
    private static List<Integer> tiles(MainActivity main) {
        List<View> found = new ArrayList<>();
        views(main.findViewById(R.id.buttongroup), TubiaoMes.class, found);
        List<Integer> r = new ArrayList<>();
        for (View v : found) r.add(((TubiaoMes) v.getTag()).getNumber());
        return r;
    }

    /**
     * The cast assumes the first screen within 15 seconds is the main one; a login or other screen
     * would fail the test with a ClassCastException.
     */
    private MainActivity restart() {
        AppHost.newProcess();
        host.launch();
        return (MainActivity) host.next(15000);
    }

    /** A later start: once the splash goes away, the update check it started runs to its end. */
    private UpdateVersionService updateCheck() {
        AppHost.newProcess();
        host.launch();
        // Taken right after launch, the last opened controller is the splash, before next() adds
        // the main screen.
        ActivityController<? extends Activity> splash = host.opened.get(host.opened.size() - 1);
        assertTrue(host.next(15000) instanceof MainActivity);
        splash.destroy();
        Intent start;
        // Robolectric only records started services, so the queue is searched for the update
        // service's intent; if none was queued the queue runs out and the loop fails on a null
        // intent.
        do start = shadowOf(app).getNextStartedService();
        while (!start.getComponent().getClassName().equals(UpdateVersionService.class.getName()));
        // The service is built and started by hand with that intent (flags 0, start id 1), because
        // the recorded start does not run it.
        UpdateVersionService service = Robolectric.buildService(UpdateVersionService.class, start).create().startCommand(0, 1).get();
        // Stopping itself marks the end of the check; five seconds is the limit.
        assertTrue(idleUntil(() -> shadowOf(service).isStoppedBySelf(), 5000));
        return service;
    }

    @Test
    public void theUpdateCheckOffersOnlyANewerVersion() {
        host.loginAsNewOwner("13100030001", "pw-a13");
        try {
            // Each of these is equal to or older than the served default, one with fewer parts, so
            // no update dialog may be queued; the version string is the failure message.
            for (String v : new String[]{"1.0.0", "0.9.12", "1.0"}) {
                backend().setCurrentVersion(v);
                updateCheck();
                assertNull(v, shadowOf(app).peekNextStartedActivity());
            }
            // A newer third part (10 against 0) must be offered.
            backend().setCurrentVersion("1.0.10");
            updateCheck();
            UpdateVersionDialog dialog = (UpdateVersionDialog) host.next(1000);
            assertTrue(AppHost.visibleText(dialog).contains("最新版本：1.0.10"));
            // Choosing "later" must close the dialog at once.
            clickText(dialog, "以后再说");
            assertTrue(dialog.isFinishing());
        } finally {
            // Resets the backend to its default version so later tests' update checks offer
            // nothing.
            backend().setCurrentVersion("1.0.0");
        }
    }

    /** Waits until one badge of this name shows, its panel slid in. */
    private static View badge(Activity a, String name) {
        List<View> found = new ArrayList<>();
        assertTrue(name, idleUntil(() -> {
            found.clear();
            views(a.getWindow().getDecorView(), TubiaoMes.class, found);
            found.removeIf(v -> !v.isShown() || !((TubiaoMes) v.getTag()).getTubiaoname().equals(name));
            // Exactly one shown badge must match, and the panel holding it (its grandparent) must
            // have finished sliding, so clicks and screen positions are not taken mid-animation.
            return found.size() == 1 && ((View) found.get(0).getParent().getParent()).getAnimation().hasEnded();
        }, 5000));
        return found.get(0);
    }

    @Test
    public void chosenShortcutsRebuildTheHomeGrid() {
        MainActivity main = host.loginAsNewOwner("13100030002", "pw-b2");
        assertTrue(tiles(main).contains(1021));
        clickText(main, "添加快捷键");
        TianjiaActivity add = (TianjiaActivity) host.next(5000);
        badge(add, "销售开单").performClick(); // the first group opens by itself; its 销售开单 is taken off
        ArrayList<View> group = new ArrayList<>();
        // Group headers are captured before the click so the new panel's position can be measured
        // against them.
        add.getWindow().getDecorView().findViewsWithText(group, "进货", View.FIND_VIEWS_WITH_TEXT);
        clickText(add, "进货");
        View in = badge(add, "进货开单");
        int[] g = new int[2], b = new int[2];
        group.get(0).getLocationOnScreen(g);
        in.getLocationOnScreen(b);
        // The badge's top must sit at or below the bottom edge of the 进货 header.
        assertTrue("the panel opens under its group", b[1] >= g[1] + group.get(0).getHeight());
        in.performClick();
        badge(add, "进货退货开单").performClick();
        add.onBackPressed();
        // Coming back to the main screen is what rebuilds the grid from the chosen shortcuts.
        host.returnTo(main, add);
        List<Integer> now = tiles(main);
        // Deselecting 销售开单 removed 1021; 1025 is the return-order shortcut, the number the more
        // menu also uses for it.
        assertFalse(now.contains(1021));
        assertTrue(now.contains(1025));
        // ten shortcuts and the add button: every row of the grid holds four cells
        ViewGroup grid = (ViewGroup) main.findViewById(R.id.buttongroup);
        for (int r = 0; r < grid.getChildCount(); r++) assertEquals("row " + r, 4, ((ViewGroup) grid.getChildAt(r)).getChildCount());
        // The chosen shortcuts and their order survive a process restart.
        assertEquals(now, tiles(restart()));
    }

    /** Opens the "more" menu, its group at this position, and taps the tile; answers the screen it starts. */
    private Intent more(MainActivity main, int group, String tile) {
        click(main, R.id.more_btn_id);
        OptionsActivity more = (OptionsActivity) host.next(5000);
        ListView list = (ListView) more.findViewById(R.id.list_options_id);
        // Polling until the list has more than group children makes getChildAt(group) valid.
        assertTrue(idleUntil(() -> list.getChildCount() > group, 3000));
        // Tapping a group's icon expands it so its tiles become clickable by text.
        list.getChildAt(group).findViewById(R.id.item_icon_id).performClick();
        clickText(more, tile);
        assertTrue(idleUntil(more::isFinishing, 3000));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theMoreMenuStartsEachTileWithItsOwnNumber() {
        MainActivity main = host.loginAsNewOwner("13100030003", "pw-b3");
        // Each case is group position, tile label (with its line break), expected screen and
        // expected flag extra.
        Object[][] cases = {{1, "进货\n明细", GoodsInListActivity.class, 1024}, {1, "进货\n退货开单", GoodsInOrderReturnActivity.class, 1025},
                {4, "供应商\n管理", SupplierListActivity.class, 1056}};
        for (Object[] c : cases) {
            Intent started = more(main, (Integer) c[0], (String) c[1]);
            assertEquals(((Class<?>) c[2]).getName(), started.getComponent().getClassName());
            // getIntExtra defaults to 0 here, so a missing flag fails the comparison.
            assertEquals(c[3], started.getIntExtra("flag", 0));
        }
    }

    @Test
    public void theArrearsPromptOnTheFirstDaysLeadsToTheReminderAndCanBeMutedForTheMonth() {
        MainActivity main = host.loginAsNewOwner("13100030004", "pw-b5");
        JsonObject debtor = new JsonObject();
        debtor.addProperty("storeId", AppConfig.storeId);
        debtor.addProperty("customerId", "b5-1");
        debtor.addProperty("customerName", "李四");
        debtor.addProperty("screenName", "13100030099");
        // A customer with a 120.5 balance gives the store arrears for the prompt to report.
        debtor.addProperty("account", 120.5);
        synchronized (backend().store) {
            backend().store.table("customers").add(debtor);
        }
        SimpleDateFormat day = TimeFormats.dayFormat;
        try {
            // A pattern made only of a quoted literal formats every date as "04", pinning today's
            // day of month without changing the clock.
            TimeFormats.dayFormat = new SimpleDateFormat("'04'");
            restart();
            // On day 04 no prompt appears.
            assertNull(host.next(2000));
            TimeFormats.dayFormat = new SimpleDateFormat("'02'");
            MainActivity again = restart();
            CheckPromptDialog prompt = (CheckPromptDialog) host.next(5000);
            // The prompt carries the current month in its "m" extra, the month the mute applies
            // to.
            assertEquals(TimeFormats.monthFormat.format(System.currentTimeMillis()), prompt.getIntent().getStringExtra("m"));
            // Ticking the box before OK mutes the prompt for that month; OK itself opens the
            // reminder screen.
            click(prompt, R.id.check_dialog_box);
            click(prompt, R.id.check_dialog_ok);
            host.returnTo(again, prompt);
            Activity sms = host.next(5000);
            assertTrue(sms instanceof MessageSendActivity);
            // smsType 2 selects the arrears reminder.
            assertEquals(2, sms.getIntent().getIntExtra("smsType", 0));
            // muted for this month
            restart();
            assertNull(host.next(2000));
        } finally {
            TimeFormats.dayFormat = day;
        }
    }

    private static boolean banners(MainActivity main, int count) {
        // The ViewPager is the slideshow's first child; the served banner count must reach its
        // adapter within five seconds.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.slideshowView)).getChildAt(0);
        return idleUntil(() -> pager.getAdapter().getCount() == count, 5000);
    }

    private static void serveBanner(int n) {
        JsonObject b = new JsonObject();
        b.addProperty("imageUrl", "/banner/" + n + ".jpg");
        // Numbering each banner keeps every entry distinct, so the counts below grow by one per
        // call.
        b.addProperty("url", "http://www.vendor.example/b" + n + ".html");
        backend().store.banners.add(b);
    }

    @Test
    public void everyStartShowsTheServedBannersAndReconnectingLogsInSilently() {
        String phone = "13100030005";
        serveBanner(1);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored, even on failure.
        NetworkInfo online = cm.getActiveNetworkInfo();
        try {
            assertTrue(banners(host.loginAsNewOwner(phone, "pw-b6"), 1)); // through the login screen
            // The fake backend records any credentials sent to other hosts; none may go to the
            // banner host.
            assertNull("no password to the plain-http banner host", backend().otherHostAuth);
            serveBanner(2);
            assertTrue(banners(restart(), 2)); // auto-login
            // With no active network the restart cannot log in, leaving isLogin false.
            shadowOf(cm).setActiveNetworkInfo(null);
            serveBanner(3);
            MainActivity main = restart();
            assertFalse(AppConfig.isLogin);
            assertTrue(banners(main, 3)); // loopback still answers: main's own load is in before the re-login's
            serveBanner(4);
            shadowOf(cm).setActiveNetworkInfo(online);
            // The connectivity broadcast triggers the silent re-login; the store name in the side
            // panel shows when it has finished.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            TextView store = (TextView) main.findViewById(R.id.left_storename);
            assertTrue(idleUntil(() -> store.getText().toString().equals(phone + "的店铺"), 10000));
            assertTrue(AppConfig.isLogin);
            // The re-login loads the banners again, now four.
            assertTrue(banners(main, 4));
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
            while (backend().store.banners.size() > 0) backend().store.banners.remove(0);
        }
    }

    @Test
    public void backOnTheMainScreenFinishesEveryScreenBeforeTheProcessEnds() {
        MainActivity main = host.loginAsNewOwner("13100030006", "pw-b7");
        try {
            // Every permission is allowed except exiting, which becomes a SecurityException naming
            // the status, so System.exit cannot end the test JVM.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
        } catch (UnsupportedOperationException e) {
            // Runtimes that refuse to install a security manager throw here; the test is then
            // skipped instead of failed.
            Assume.assumeNoException(e);
        }
        try {
            main.onBackPressed();
            fail("the process goes on");
        } catch (SecurityException e) {
            // The app must exit with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Every screen opened during the test must already be finishing when exit is called.
        for (ActivityController<? extends Activity> c : host.opened) assertTrue(c.get().isFinishing());
    }

    @Test
    public void thePromotionPopsUpOnTheFirstMainScreenAndOpensItsPage() {
        // The backend's start-page object is changed in place, so its keys are removed again in
        // finally.
        JsonObject ad = backend().store.startPage;
        ad.addProperty("imageUrl", "/ad/1.jpg");
        ad.addProperty("url", "http://www.vendor.example/act.html");
        AppConfig.showAdOnLaunch = true;
        try {
            host.loginAsNewOwner("13100030007", "pw-b8");
            HuoDongDialog pop = (HuoDongDialog) host.next(5000);
            // Tapping the image closes the pop-up and starts a page screen carrying the
            // promotion's url.
            click(pop, R.id.huodong_image);
            assertTrue(pop.isFinishing());
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals("http://www.vendor.example/act.html", page.getStringExtra("url"));
            restart();
            // The restarted launch must show no pop-up within a second.
            assertNull("once a launch", host.next(1000));
        } finally {
            ad.remove("imageUrl");
            ad.remove("url");
        }
    }
}
