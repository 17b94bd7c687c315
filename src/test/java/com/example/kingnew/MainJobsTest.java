/*
 * Tests the home screen's tile grid and the store choice around entry. tiles() walks the grid two
 * levels deep, rows then tiles, and keeps the TextViews tagged with a TubiaoMes; numbers() maps
 * those to tile numbers in grid order. Owners and staff are compared by the exact list of numbers.
 * Each owner tile is clicked and checked against the activity class and "flag" extra its TubiaoMes
 * declares. Other tests cover the guest path, the first-store dialog, and the picking and
 * switching of stores, with store records seeded in the backend store under its lock.
 */
package com.example.kingnew;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.backend.Store;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.user.store.MyStoreActivity;
import com.example.kingnew.util.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.kingnew.nongdashi.R;

import static com.example.kingnew.AppHost.backend;
import static com.example.kingnew.AppHost.click;
import static com.example.kingnew.AppHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home tiles, first store / store choice / store switch (phones 1310001xxxx). */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Supplies login helpers and waits for started activities, such as next, until and returnTo.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * The walk assumes every child of buttongroup is a ViewGroup row. Children without a TubiaoMes
     * tag, such as fillers, are skipped.
     */
    private static List<TextView> tiles(MainActivity main) {
        List<TextView> r = new ArrayList<>();
        ViewGroup grid = (ViewGroup) main.findViewById(R.id.buttongroup);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++)
                if (row.getChildAt(j).getTag() instanceof TubiaoMes) r.add((TextView) row.getChildAt(j));
        }
        return r;
    }

    /**
     * Numbers come out row by row, left to right, so the list also fixes the tiles' order.
     */
    private static List<Integer> numbers(MainActivity main) {
        List<Integer> r = new ArrayList<>();
        for (TextView t : tiles(main)) r.add(((TubiaoMes) t.getTag()).getNumber());
        return r;
    }

    @Test
    public void eachDefaultTileOpensItsScreenWithItsFlag() {
        MainActivity main = host.loginAsNewOwner("13100010001", "pw-b1");
        // An exact match: with 11 default tiles, any tile added, removed or moved fails this.
        assertEquals(Arrays.asList(1011, 1014, 1021, 1046, 1054, 1056, 1055, 1071, 1072, 1074, 1073), numbers(main));
        // Main stays open while each tile starts its screen, and host.next waits up to 5000 ms for
        // each start.
        for (TextView tile : tiles(main)) {
            TubiaoMes t = (TubiaoMes) tile.getTag();
            tile.performClick();
            Activity screen = host.next(5000);
            // The screen's class and its int extra "flag" must both match what the tile's
            // TubiaoMes declares.
            assertEquals(t.getActivity(), screen.getClass());
            assertEquals(t.getNumber(), screen.getIntent().getIntExtra("flag", 0));
        }
    }

    @Test
    public void staffDoNotSeeTheOwnersTiles() {
        String phone = "13100010002";
        synchronized (backend().store) {
            // The staff user joins another owner's shop as a member with the role string "Store
            // Member".
            Store.User staff = backend().store.newUser(phone, "pw-b1s");
            Store.Shop other = backend().store.newShop(backend().store.newUser("13100010003", "x"), "别人的店");
            other.members.put(staff.userId, new Store.Member("Store Member"));
        }
        MainActivity main = host.login(phone, "pw-b1s");
        // Logging in lands in the shop where the user is a member.
        assertEquals("别人的店", AppConfig.storeName);
        // Compared with the owner's list, 1021, 1046 and 1056 are missing, leaving 8 tiles.
        assertEquals(Arrays.asList(1011, 1014, 1054, 1055, 1071, 1072, 1074, 1073), numbers(main));
    }

    @Test
    public void withoutLoginATileLeadsToLogin() {
        host.openRegistration(); // the first run ends without an account
        // A new process with no login goes to the login screen, and skipping it gives guest access
        // to main.
        AppHost.newProcess();
        host.launch();
        Activity login = host.next(15000);
        assertTrue(login instanceof UserLoginActivity);
        click(login, R.id.login_skip);
        MainActivity guest = (MainActivity) host.next(5000);
        // For a guest, a tile leads back to login rather than to its screen.
        tiles(guest).get(0).performClick();
        Activity again = host.next(5000);
        assertTrue(again instanceof UserLoginActivity);
        // The extra is the string "false" rather than a boolean. Main finishes as login opens.
        assertEquals("false", again.getIntent().getStringExtra("addskipbtn"));
        assertTrue(guest.isFinishing());
    }

    @Test
    public void anAccountWithoutAStoreCreatesItsFirstStore() {
        String phone = "13100010004";
        Store.User u;
        synchronized (backend().store) {
            u = backend().store.newUser(phone, "pw-b4");
            // Any shop the new user already has is removed, so the account enters with none.
            backend().store.shops.removeAll(backend().store.shopsOf(u));
        }
        MainActivity main = host.login(phone, "pw-b4");
        // A store-less account gets a dialog, found as the latest one Robolectric saw.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.content_text)).setText("新店");
        // The name typed into content_text becomes the first shop's name. That shop's id becomes
        // AppConfig.storeId, and the drawer label shows the name.
        d.findViewById(R.id.positiveButton).performClick();
        assertTrue(idleUntil(() -> !d.isShowing(), 5000));
        assertEquals("新店", backend().store.shopsOf(u).get(0).name);
        assertEquals(backend().store.shopsOf(u).get(0).storeId, AppConfig.storeId);
        assertEquals("新店", ((TextView) main.findViewById(R.id.left_storename)).getText().toString());
    }

    @Test
    public void aStoreIsPickedAtEntryAndSwitchedFromTheDrawer() {
        String phone = "13100010005";
        Store.Shop second;
        synchronized (backend().store) {
            Store.User u = backend().store.newUser(phone, "pw-b4b");
            // With two shops, entry opens MyStoreActivity in selection mode (isSelected) before
            // the main screen can be used.
            second = backend().store.newShop(u, "第二店");
        }
        MainActivity main = host.login(phone, "pw-b4b");
        MyStoreActivity pick = (MyStoreActivity) host.next(5000);
        assertTrue(pick.getIntent().getBooleanExtra("isSelected", false));
        // Rows show the shop name followed by the owner mark, so the full title is matched.
        choose(pick, "第二店(店主)");
        assertTrue(pick.isFinishing());
        // Hands the picker's result to main, after which the chosen shop is current and named in
        // the action bar.
        host.returnTo(main, pick);
        assertEquals(second.storeId, AppConfig.storeId);
        assertEquals("第二店", ((TextView) main.findViewById(R.id.actionbar_title)).getText().toString());
        // the drawer's "my stores" switches back
        AppHost.drawer(main, R.id.mynongzill);
        MyStoreActivity stores = (MyStoreActivity) host.next(5000);
        // The shop newUser created is named after the phone, followed by "的店铺".
        choose(stores, phone + "的店铺(店主)");
        stores.onBackPressed();
        host.returnTo(main, stores);
        assertEquals(phone + "的店铺", ((TextView) main.findViewById(R.id.left_storename)).getText().toString());
        // the next start enters the store used last
        AppHost.newProcess();
        host.launch();
        assertTrue(host.next(15000) instanceof MainActivity);
        assertEquals(phone + "的店铺", AppConfig.storeName);
    }

    private static void choose(MyStoreActivity screen, String title) {
        // Waits until the title is on screen, since the list is filled asynchronously.
        assertTrue(idleUntil(() -> AppHost.visibleText(screen).contains(title), 5000));
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the title, ignoring case. The
        // first match is taken.
        screen.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.getId() != R.id.select_store_ll) row = (View) row.getParent();
        // Climbing to the enclosing select_store_ll row means the row is clicked, not the text
        // view inside it.
        row.performClick();
    }
}
