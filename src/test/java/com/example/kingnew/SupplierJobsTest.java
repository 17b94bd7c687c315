/*
 * Robolectric tests that run supplier tasks end to end: a new owner logs in, opens the supplier
 * tile, then adds, views, calls, edits, searches, disables and re-enables suppliers through the
 * real screens. Every step that waits does so through AppHost.idleUntil with the shared timeout T
 * from CustomerJobsTest. Results are checked in two places: on screen, and in the "suppliers"
 * table of the backend store, which stored() filters by AppConfig.storeId. Screens are chained
 * with host.next, and each finished child is handed back with host.returnTo before its parent is
 * checked again.
 */
package com.example.kingnew;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.basis.supplier.SupplierMessageActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.kingnew.nongdashi.R;

import static com.example.kingnew.CustomerJobsTest.T;
import static com.example.kingnew.CustomerJobsTest.confirm;
import static com.example.kingnew.CustomerJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Suppliers, from the start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SupplierJobsTest {
    /**
     * Per-test host that builds screens and reaches the backend; each test opens screens through
     * it.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Returns the first supplier row whose supplierName and storeId match the logged-in store, or
     * null if there is none, so other stores' suppliers with the same name are ignored.
     */
    static JsonObject stored(String name) {
        for (JsonObject c : AppHost.backend().store.table("suppliers"))
            if (name.equals(c.get("supplierName").getAsString()) && c.get("storeId").getAsString().equals(com.example.kingnew.util.AppConfig.storeId)) return c;
        return null;
    }

    /**
     * Gives -1 while the list has no adapter yet, so a wait on count == 0 only succeeds once an
     * empty list has actually loaded, not before loading.
     */
    static int count(Activity list) {
        ListView lv = (ListView) list.findViewById(R.id.supplierlistview);
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    /** Taps a view of a shown supplier row. */
    static void row(Activity list, int pos, int id) {
        ListView lv = (ListView) list.findViewById(R.id.supplierlistview);
        // Waits until row pos is laid out (child count at least pos + 1). Positions are therefore
        // visible child indexes, not adapter positions.
        assertTrue(AppHost.idleUntil(() -> lv.getChildCount() > pos, T));
        lv.getChildAt(pos).findViewById(id).performClick();
    }

    /** Applies the filter panel, opened as a user does, showing disabled suppliers or not. */
    static void filter(Activity list, boolean disabled) {
        // Opens the filter panel as a user would and checks that it appeared before touching the
        // toggle inside it.
        AppHost.click(list, R.id.btn_select);
        assertTrue(list.findViewById(R.id.select_pop).isShown());
        // The toggle is tapped only when disabled suppliers are wanted. This relies on the panel
        // opening with the toggle off, because a tap flips it.
        if (disabled) AppHost.click(list, R.id.supplier_toggle_btn);
        AppHost.click(list, R.id.confirm_btn);
    }

    /**
     * Adds one supplier through the add screen and waits until that screen finishes. It returns
     * the finished screen so callers can pass it to host.returnTo.
     */
    Activity add(Activity list, String name, String contact, String phone) {
        AppHost.click(list, R.id.addsupplier_btn);
        Activity add = host.next(T);
        AppHost.type(add, R.id.name_tv, name);
        AppHost.type(add, R.id.contact_name, contact);
        AppHost.type(add, R.id.telphone_tv, phone);
        AppHost.click(add, R.id.save_btn);
        assertTrue(AppHost.idleUntil(add::isFinishing, T));
        return add;
    }

    @Test
    public void addWithRegionSaveAndAddThenViewCallAndEdit() {
        // Without this permission the confirmed call at calltow could not start the tel: intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Activity list = CustomerJobsTest.tile(host, CustomerJobsTest.login(host, "13201"), "供应商管理");
        assertTrue(list instanceof SupplierListActivity);
        // A freshly registered store starts with no suppliers; -1 would mean the list has not
        // loaded yet.
        assertTrue(AppHost.idleUntil(() -> count(list) == 0, T));
        AppHost.click(list, R.id.addsupplier_btn);
        Activity add = host.next(T);
        // On a new supplier the enable switch row and the disabled tip are both hidden; the edit
        // screen below shows the switch instead.
        assertTrue(!add.findViewById(R.id.enable_ll).isShown() && !add.findViewById(R.id.disable_tip_tv).isShown());
        AppHost.click(add, R.id.cityselect_tv);
        Activity city = host.next(T);
        // Confirms the region the picker opens with, without choosing one. returnTo then delivers
        // it to the add screen, which fills district_tv.
        AppHost.click(city, R.id.btn_confirm);
        host.returnTo(add, city);
        assertTrue(AppHost.idleUntil(() -> text(add, R.id.district_tv).length() > 0, T));
        AppHost.type(add, R.id.name_tv, "化肥厂");
        AppHost.type(add, R.id.contact_name, "王经理");
        AppHost.type(add, R.id.telphone_tv, "13800000001");
        // Save-and-add stores the supplier and clears the form for the next one, so the wait is on
        // name_tv becoming empty, not on the screen finishing.
        AppHost.click(add, R.id.save_and_add_btn);
        assertTrue(AppHost.idleUntil(() -> text(add, R.id.name_tv).isEmpty(), T));
        // The confirmed default region ends up in the stored address as one joined string.
        assertEquals("山东省济南市历下区解放路街道", stored("化肥厂").get("address").getAsString());
        // the next supplier starts without the last one's region
        AppHost.type(add, R.id.name_tv, "种子站");
        AppHost.type(add, R.id.contact_name, "李站长");
        AppHost.type(add, R.id.telphone_tv, "13800000002");
        AppHost.click(add, R.id.save_btn);
        assertTrue(AppHost.idleUntil(add::isFinishing, T));
        // The second supplier was saved after the form was cleared, so its province is JSON null
        // rather than the previous region.
        assertTrue(stored("种子站").get("province").isJsonNull());
        host.returnTo(list, add);
        assertTrue(AppHost.idleUntil(() -> count(list) == 2, T));
        // Row 0 is 化肥厂, as the name check on the message screen below confirms.
        row(list, 0, R.id.customerstylellid);
        Activity mes = host.next(T);
        assertTrue(mes instanceof SupplierMessageActivity);
        assertTrue(AppHost.idleUntil(() -> text(mes, R.id.suppliername).equals("化肥厂"), T));
        AppHost.click(mes, R.id.calltow);
        // The call only starts after the common dialog's OK. The started intent dials the stored
        // phone as a tel: URI.
        confirm(mes);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13800000001", call.getDataString());
        AppHost.click(mes, R.id.id_editsupplier);
        Activity edit = host.next(T);
        assertTrue(AppHost.idleUntil(() -> text(edit, R.id.contact_name).equals("王经理"), T));
        // Editing an existing supplier shows the enable switch, but not the disabled tip.
        assertTrue(edit.findViewById(R.id.supplier_tg_btn).isShown() && !edit.findViewById(R.id.disable_tip_tv).isShown());
        AppHost.type(edit, R.id.contact_name, "赵经理");
        AppHost.click(edit, R.id.save_btn);
        assertTrue(AppHost.idleUntil(edit::isFinishing, T));
        host.returnTo(mes, edit);
        // Saving the edit also closes the message screen, so the list is the next screen to
        // receive a result.
        assertTrue(mes.isFinishing());
        host.returnTo(list, mes);
        // The list row shows the edited contact name before the phone number.
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleText(list).contains("赵经理:  13800000001"), T));
    }

    @Test
    public void searchFilterDisableAndEnableSuppliers() {
        MainActivity main = CustomerJobsTest.login(host, "13201");
        Activity list = CustomerJobsTest.tile(host, main, "供应商管理");
        // Each add returns its finished screen, which is handed straight back to the list.
        host.returnTo(list, add(list, "化肥厂", "王经理", "13800000001"));
        host.returnTo(list, add(list, "种子站", "李站长", "13800000002"));
        assertTrue(AppHost.idleUntil(() -> count(list) == 2, T));
        // search by pinyin, applied with the filter
        ((com.example.kingnew.myview.CustomSearchEditTextNew) list.findViewById(R.id.search_et)).setText("huafei");
        // The pinyin text in search_et only takes effect when the filter panel is confirmed, so
        // the panel is applied without the disabled toggle.
        filter(list, false);
        assertTrue(AppHost.idleUntil(() -> count(list) == 1 && AppHost.visibleText(list).contains("化肥厂"), T));
        ((com.example.kingnew.myview.CustomSearchEditTextNew) list.findViewById(R.id.search_et)).setText("");
        filter(list, false);
        assertTrue(AppHost.idleUntil(() -> count(list) == 2, T));
        // btnenable on an enabled row disables it after confirm. Because the filter hides disabled
        // suppliers, the count drops from 2 to 1 and the stored status becomes 0.
        row(list, 0, R.id.btnenable);
        confirm(list);
        assertTrue(AppHost.idleUntil(() -> count(list) == 1, T));
        assertEquals(0, stored("化肥厂").get("status").getAsInt());
        // The supplier_account label must contain 1 once only one supplier remains shown.
        assertTrue(text(list, R.id.supplier_account).contains("1"));
        // the supplier picker of a purchase (goods picked first) offers enabled suppliers only
        Activity goods = CustomerJobsTest.tile(host, main, "进货开单");
        AppHost.click(goods, R.id.addgoodsarrbtn);
        Activity pick = host.next(T);
        // The purchase flow's supplier picker lists only the one enabled supplier, 种子站.
        assertTrue(AppHost.idleUntil(() -> count(pick) == 1, T));
        row(pick, 0, R.id.customerstylellid);
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Picking a supplier starts the purchase order screen directly, carrying the chosen
        // supplier's data in the getgoodsinmes extra.
        assertEquals(com.example.kingnew.goodsin.order.GoodsInorderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("getgoodsinmes").contains("种子站"));
        // With disabled suppliers shown both rows appear again. Row 0 is the disabled 化肥厂, and
        // this time status returns to 1 with no confirm step.
        filter(list, true);
        assertTrue(AppHost.idleUntil(() -> count(list) == 2, T));
        row(list, 0, R.id.btnenable);
        assertTrue(AppHost.idleUntil(() -> stored("化肥厂").get("status").getAsInt() == 1, T));
    }
}
