/*
 * Drives the store-management screens end to end under Robolectric against an in-process backend,
 * and checks both what the screens show and what the backend store holds afterwards. Each test
 * logs in, either as a new owner through the rule or as a prepared user through login. It then
 * opens a screen from the drawer and walks child screens started for a result, handing each result
 * back with returnTo before asserting on the parent. Backend state is seeded directly on the
 * shared store while holding its lock, and saves are verified through shop and member fields and
 * AppConfig statics.
 */
package com.example.kingnew;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.backend.Store;
import com.example.kingnew.enums.States;
import com.example.kingnew.user.assistant.InsiderManager;
import com.example.kingnew.user.assistant.PermissionDetailActivity;
import com.example.kingnew.user.store.MyStoreActivity;
import com.example.kingnew.user.store.MyStoreConactActivity;
import com.example.kingnew.user.store.MyStoreEditActivity;
import com.example.kingnew.user.store.MyStoreNameActivity;
import com.example.kingnew.user.store.MyStorePlaceActivity;
import com.example.kingnew.user.store.MyStoreVipActivity;
import com.example.kingnew.user.store.NewStoreVipActivity;
import com.example.kingnew.user.store.StoreMemberEditActivity;
import com.example.kingnew.user.store.StoreMemberInfoActivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.picture.PhotoSelect;
import com.example.kingnew.util.timearea.CitySelect;
import com.example.kingnew.user.videoweb.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import static com.example.kingnew.AppHost.click;
import static com.example.kingnew.AppHost.idleUntil;
import static com.example.kingnew.AppHost.type;
import static me.kingnew.nongdashi.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store name, address and contact, VIP status and application (stays in audit), staff list, invite, view, edit, remove. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * The rule supplies login, screen waiting and drawer helpers; JUnit only applies it because it
     * is a public field.
     */
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Backend store shared with the app; the tests change it only inside blocks synchronized on
     * this object.
     */
    final Store st = AppHost.backend().store;

    @Test
    public void editStoreNameAddressAndContact() {
        MainActivity main = host.loginAsNewOwner("13600030001", "pass1234");
        // The new owner's first shop is kept as a live object, so the later assertions read fields
        // that the backend updated in place.
        Store.Shop sh = st.shopsOf(st.users.get("13600030001")).get(0);
        AppHost.drawer(main, mynongzill);
        MyStoreActivity stores = host.until(MyStoreActivity.class, 5000);
        RecyclerView rv = (RecyclerView) stores.findViewById(recycler_my_shop);
        // The list fills asynchronously; waiting for exactly one row confirms the new owner has a
        // single shop before its edit button is clicked.
        assertTrue(idleUntil(() -> rv.getChildCount() == 1, 5000));
        rv.getChildAt(0).findViewById(edit_btn).performClick();
        MyStoreEditActivity edit = host.until(MyStoreEditActivity.class, 3000);

        click(edit, dianpunamell);
        MyStoreNameActivity name = host.until(MyStoreNameActivity.class, 3000);
        type(name, dianpuname, "丰收农资");
        click(name, savenongziname);
        // The name is checked both on the backend shop and in the app-wide config, after the
        // result has reached the edit screen.
        returnTo(name, edit);
        assertEquals("丰收农资", sh.name);
        assertEquals("丰收农资", AppConfig.storeName);

        click(edit, conactinfo_ll);
        MyStoreConactActivity contact = host.until(MyStoreConactActivity.class, 3000);
        type(contact, dianpuname, "0531-88886666");
        click(contact, savenongziname);
        returnTo(contact, edit);
        assertEquals("0531-88886666", sh.contactInfo);

        editAddress(edit);
        // The five address parts joined must equal the chosen region plus the typed street; the
        // town code and an address id other than "0" show that an address record was saved.
        assertEquals("山东省济南市历下区解放路街道泉城路1号", sh.province + sh.city + sh.county + sh.town + sh.street1);
        assertEquals(370102001, sh.townCode);
        assertFalse("0".equals(sh.addressId));
        // The whole visible text is passed as the assertion message, so a failure shows what the
        // edit screen actually displayed.
        String shown = AppHost.visibleText(edit);
        assertTrue(shown, shown.contains("丰收农资") && shown.contains("0531-88886666") && shown.contains("泉城路1号"));
    }

    /** Picks the first region of the wheels (the town defaults to its first), types the street and saves. */
    void editAddress(MyStoreEditActivity edit) {
        click(edit, dianpuplacell);
        MyStorePlaceActivity place = host.until(MyStorePlaceActivity.class, 3000);
        click(place, cityselect);
        CitySelect city = host.until(CitySelect.class, 5000);
        // Confirming without turning any wheel accepts the defaults, which is why the town field
        // is then expected to hold the first town.
        click(city, btn_confirm);
        returnTo(city, place);
        assertEquals("解放路街道", text(place, districtselect));
        type(place, street1, "泉城路1号");
        click(place, savenongziplace);
        returnTo(place, edit);
    }

    @Test
    public void anotherStoresAddressIsSavedToThatStore() {
        Store.User u;
        // The user gets a second shop, so after login the shop picker appears instead of the main
        // screen's store.
        synchronized (st) {
            u = st.newUser("13600030005", "pass1234");
            st.newShop(u, "二店");
        }
        MainActivity main = login("13600030005");
        MyStoreActivity pick = host.until(MyStoreActivity.class, 5000);
        RecyclerView list = (RecyclerView) pick.findViewById(recycler_my_shop);
        assertTrue(idleUntil(() -> list.getChildCount() == 2, 5000));
        // Selecting the first row makes it the current store, and its id is captured once the pick
        // has been returned to the main screen.
        list.getChildAt(0).findViewById(select_store_ll).performClick();
        returnTo(pick, main);
        String current = AppConfig.storeId;
        AppHost.drawer(main, mynongzill);
        MyStoreActivity stores = host.until(MyStoreActivity.class, 5000);
        RecyclerView rv = (RecyclerView) stores.findViewById(recycler_my_shop);
        assertTrue(idleUntil(() -> rv.getChildCount() == 2, 5000));
        // Only the row whose title differs from the current store name gets its edit button
        // clicked, so the address edit targets the other shop; this relies on the two shop names
        // differing.
        for (int i = 0; i < 2; i++)
            if (!AppConfig.storeName.equals(((TextView) rv.getChildAt(i).findViewById(item_title)).getText().toString()))
                rv.getChildAt(i).findViewById(edit_btn).performClick();
        editAddress(host.until(MyStoreEditActivity.class, 3000));
        // Only the non-current shop gets the street and the current one keeps an empty street; the
        // current store id must also stay unchanged, so the edit neither lands on nor switches to
        // the selected store.
        for (Store.Shop sh : st.shopsOf(u)) assertEquals(sh.storeId.equals(current) ? "" : "泉城路1号", sh.street1);
        assertEquals(current, AppConfig.currentStore.getStoreId());
    }

    @Test
    public void vipApplicationStaysInAuditUntilTheAuditOpensIt() throws Exception {
        MainActivity main = host.loginAsNewOwner("13600030002", "pass1234");
        Store.Shop sh = st.shopsOf(st.users.get("13600030002")).get(0);
        AppHost.drawer(main, myshopvip);
        MyStoreVipActivity vip = host.until(MyStoreVipActivity.class, 3000);
        assertEquals("申请 VIP", ((TextView) vip.findViewById(gonewvipbtn)).getText().toString());
        click(vip, gonewvipbtn);
        NewStoreVipActivity apply = host.until(NewStoreVipActivity.class, 3000);
        click(apply, newvipbtn);
        // Submitting before a licence picture is uploaded is refused, and the refusal shows only
        // as a toast.
        assertEquals("请先上传营业执照", ShadowToast.getTextOfLatestToast());
        click(apply, license_ll);
        PhotoSelect photos = host.until(PhotoSelect.class, 3000);
        click(photos, photo_pick);
        // The photo screen asks for a gallery pick; the test reads that recorded intent and
        // answers it itself.
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7"); // the gallery's answer: a picture in the content resolver
        // The decoded bytes are registered as the content of the picked URI, so the app can read
        // the picture through the content resolver.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")));
        // Feeding the pick result to the photo screen stands for the gallery returning; the photo
        // screen then finishes and its result goes on to the application screen.
        shadowOf(photos).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        returnTo(photos, apply);
        // The upload runs asynchronously, and its success is visible only through the latest
        // toast, so that toast is polled.
        assertTrue(idleUntil(() -> "上传营业执照成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        type(apply, shopname_Edit, "丰收农资");
        click(apply, newvipbtn);
        assertTrue(idleUntil(apply::isFinishing, 5000));
        assertEquals(WebViewActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Audit status is expected both on the shop and in AppConfig, and the last row of the
        // applications table must carry the typed store name.
        assertEquals(States.AUDIT, sh.vipAuditStatus);
        assertEquals(States.AUDIT, AppConfig.vipState);
        assertEquals("丰收农资", st.table("vipapplications").get(st.table("vipapplications").size() - 1).get("storeName").getAsString());

        // in audit the staff list stays closed and the VIP screen only waits
        AppHost.drawer(main, managerinsiders);
        // The condition never holds, so this only lets pending work run for 300 ms; no started
        // activity afterwards means the drawer entry opened nothing.
        idleUntil(() -> false, 300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        vip.finish();
        AppHost.drawer(main, myshopvip);
        MyStoreVipActivity waiting = host.until(MyStoreVipActivity.class, 3000);
        // The button text changes only after a backend fetch, so it is polled; clicking it in this
        // state starts no screen.
        assertTrue(idleUntil(() -> "审核中 ...".equals(((TextView) waiting.findViewById(gonewvipbtn)).getText().toString()), 5000));
        click(waiting, gonewvipbtn);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waiting.finish();

        // the operator's audit opens it
        long end = System.currentTimeMillis() + 365L * 86400000;
        synchronized (st) {
            sh.vipAuditStatus = States.OPEN;
            sh.vipEndDate = String.valueOf(end);
        }
        AppHost.drawer(main, myshopvip);
        MyStoreVipActivity open = host.until(MyStoreVipActivity.class, 3000);
        // Once opened, the button shows the applied text, the validity text is filled and the VIP
        // card is visible.
        assertTrue(idleUntil(() -> "已申请".equals(((TextView) open.findViewById(gonewvipbtn)).getText().toString())
                && ((TextView) open.findViewById(validtime)).getText().length() > 0, 5000));
        assertEquals(View.VISIBLE, open.findViewById(vipcart1).getVisibility());
    }

    @Test
    public void staffInviteViewEditAndRemove() {
        Store.User owner;
        synchronized (st) {
            owner = st.newUser("13600030003", "pass1234");
            // VIP is opened directly in the backend because, while in audit, the staff entry in
            // the drawer starts nothing.
            st.shopsOf(owner).get(0).vipAuditStatus = States.OPEN;
        }
        Store.Shop sh = st.shopsOf(owner).get(0);
        MainActivity main = login("13600030003");
        AppHost.drawer(main, managerinsiders);
        InsiderManager staff = host.until(InsiderManager.class, 3000);
        ListView lv = (ListView) staff.findViewById(member_lv);
        // Before any invite the member list holds one row.
        assertTrue(idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1, 5000));
        click(staff, invite_btn);
        type(staff, invite_phone_et, "13600030013");
        click(staff, invite_code_btn);
        // The invite code is produced by the backend; it is read back through lastCode and polled
        // because the request is asynchronous.
        assertTrue(idleUntil(() -> AppHost.backend().lastCode("13600030013") != null, 5000));
        type(staff, invite_code_et, AppHost.backend().lastCode("13600030013"));
        type(staff, invite_name_et, "小张");
        click(staff, invite_confirm_btn);
        assertTrue(idleUntil(() -> lv.getAdapter().getCount() == 2, 5000));
        String clerkId = st.users.get("13600030013").userId;
        // Here viewOwn 1 goes with the info text allowing other people's bills, and the value 0
        // after toggling goes with the own-bills-only text; the test pins that mapping.
        assertEquals(1, sh.members.get(clerkId).viewOwn);

        // Position 1 is the second row, the newly invited clerk.
        lv.performItemClick(null, 1, 1);
        StoreMemberInfoActivity info = host.until(StoreMemberInfoActivity.class, 3000);
        assertEquals("小张", text(info, name_tv));
        assertEquals("店员", text(info, type_tv));
        assertEquals("可以查看其他人开的单据", text(info, other_tv));
        click(info, btn_permission_detail);
        host.until(PermissionDetailActivity.class, 3000);
        click(info, btn_edit);
        StoreMemberEditActivity edit = host.until(StoreMemberEditActivity.class, 3000);
        type(edit, name_et, "张三");
        // Toggling the checkbox flips viewOwn from 1 to 0, as checked after saving.
        click(edit, checkbox_permission);
        click(edit, btn_save);
        returnTo(edit, info);
        assertEquals("张三", text(info, name_tv));
        assertEquals("只可查看本人开的单据", text(info, other_tv));
        assertEquals(0, sh.members.get(clerkId).viewOwn);
        assertEquals("张三", sh.members.get(clerkId).name);

        click(info, btn_delete);
        // A short pause lets the confirmation dialog fragment be added before it is looked up.
        idleUntil(() -> false, 300);
        // The confirm button belongs to the dialog fragment's view, not the activity's, so it is
        // found there.
        dialog(info).getView().findViewById(common_dialog_ok).performClick();
        assertTrue(idleUntil(info::isFinishing, 5000));
        assertFalse(sh.members.containsKey(clerkId));
    }

    @Test
    public void staffScreensClosedToNonOwners() {
        Store.User boss, clerk;
        synchronized (st) {
            boss = st.newUser("13600030004", "pass1234");
            clerk = st.newUser("13600030014", "pass1234");
            Store.Shop sh = st.shopsOf(boss).get(0);
            sh.vipAuditStatus = States.OPEN;
            // The clerk is added straight into the boss's shop members with the given role string,
            // without an invite.
            sh.members.put(clerk.userId, new Store.Member("Organization Assistant"));
        }
        MainActivity main = login("13600030014");
        // As a clerk the user is not boss, works in the boss's shop and has the staff entry
        // hidden.
        assertFalse(AppConfig.isBoss);
        assertEquals(st.shopsOf(boss).get(0).storeId, AppConfig.storeId);
        assertEquals(View.GONE, main.findViewById(managerinsiders).getVisibility());
        assertNull(ReportJobsTest.find(main.getWindow().getDecorView(), 1046));
    }

    /**
     * Every prepared user shares one password; reaching the main screen is given up to 15 seconds.
     */
    MainActivity login(String phone) {
        Activity login = host.openLogin();
        type(login, login_phone, phone);
        type(login, login_password, "pass1234");
        click(login, login_btn);
        return host.until(MainActivity.class, 15000);
    }

    /** Waits for a screen started for a result to finish, and hands its result back to the screen that started it. */
    static void returnTo(Activity child, Activity parent) {
        // The child's class name is the assertion message, so a timeout names the screen that did
        // not finish.
        assertTrue(child.getClass().getSimpleName(), idleUntil(child::isFinishing, 5000));
        ShadowActivity s = shadowOf(child);
        // The child's recorded result code and data are delivered to the parent under the child's
        // own starting intent, as if its request had returned.
        shadowOf(parent).receiveResult(child.getIntent(), s.getResultCode(), s.getResultIntent());
        // A short pause lets the parent act on the result before the caller asserts.
        idleUntil(() -> false, 200);
    }

    /**
     * Returns the first CommonDialog among the activity's fragments, and fails the test with an
     * assertion error when there is none.
     */
    static Fragment dialog(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof CommonDialog) return f;
        throw new AssertionError("no dialog");
    }

    /**
     * Casts the found view to TextView, so an id that is missing or belongs to another kind of
     * view fails with an exception instead of returning text.
     */
    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
}
