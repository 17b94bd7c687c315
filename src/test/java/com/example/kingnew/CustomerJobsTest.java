/*
 * Drives the customer screens end to end under Robolectric: each test logs in a new owner through
 * AppHost, taps through the real activities, and checks both what the screens show and the rows
 * kept in the backend's customers and sms tables. Static helpers find list rows, type, tap and
 * confirm the CommonDialog fragment. Waits go through AppHost.idleUntil or host.next with a time
 * limit, so that asynchronous loads can finish before an assertion. The nested Contacts provider
 * serves a fixed address book to the contact import tests, and the entry helpers below record
 * account entries against a customer's balance.
 */
package com.example.kingnew;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.dialog.CommonDialog;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.kingnew.nongdashi.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customers, from the start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {
    /**
     * The rule builds the app for each test. Screens that a tap opens are reached through its
     * next, and a finished screen is handed back through returnTo.
     */
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Counts logins so that each call to login builds a phone number no earlier call in this run
     * has used.
     */
    private static int phones;
    /**
     * Default limit passed to the AppHost waits in this class; the entry and pause helpers use
     * shorter limits of their own.
     */
    static final int T = 15000;

    /**
     * With prefix "13200" and phones at 0, the counter becomes 1 and the phone is "13200" +
     * "000001" = "13200000001", so each login registers a separate owner.
     */
    static MainActivity login(AppHost host, String prefix) {
        MainActivity main = host.loginAsNewOwner(prefix + String.format("%06d", ++phones), "pass1234");
        assertNotNull(main);
        return main;
    }

    /** Taps the home tile with this name. */
    static Activity tile(AppHost host, MainActivity main, String name) {
        AppHost.clickText(main, name);
        return host.next(T);
    }

    Activity customers() {
        return tile(host, login(host, "13200"), "客户管理");
    }

    /** Taps OK on the shown common dialog. */
    static void confirm(Activity a) {
        // First waits for the CommonDialog fragment under TAG2 to be attached, then for its view
        // to be inflated, because the OK button only exists once the view does.
        AppHost.idleUntil(() -> ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG2) != null, T);
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG2);
        AppHost.idleUntil(() -> f.getView() != null, T);
        f.getView().findViewById(R.id.common_dialog_ok).performClick();
    }

    static int rows(Activity a, int rvId) {
        // Counts data items through the ItemEvents adapter rather than child views, so rows that
        // are not laid out (for example, beyond the first screen of a paged list) are counted too.
        return ((ItemEvents<?>) ((RecyclerView) a.findViewById(rvId)).getAdapter()).getDataCount();
    }

    static String text(Activity a, int id) {
        // Searches the whole window, so the id may belong to any view on the screen.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A customer added through the list's add form. */
    Activity addCustomer(Activity list, String name, String phone) {
        // The count before the add lets the wait below look for exactly one new row, not just any
        // row.
        int before = rows(list, R.id.list_rv);
        AppHost.click(list, R.id.id_addcustomer);
        Activity add = host.next(T);
        AppHost.type(add, R.id.user_name_tv, name);
        AppHost.type(add, R.id.telphone_tv, phone);
        AppHost.click(add, R.id.customersave);
        // The add form closes itself only after a successful save, so finishing is the success
        // signal.
        assertTrue(AppHost.idleUntil(add::isFinishing, T));
        host.returnTo(list, add);
        // With before = 0 this waits for exactly 1 row; a second customer with the same data would
        // show up as 2 and keep waiting until the limit.
        assertTrue(AppHost.idleUntil(() -> rows(list, R.id.list_rv) == before + 1, T));
        return add;
    }

    /** Taps a view of a list row. */
    static void row(Activity a, int rvId, int pos, int id) {
        RecyclerView rv = (RecyclerView) a.findViewById(rvId);
        // findViewHolderForAdapterPosition only finds holders that have been laid out for the
        // current data, so this waits for pending adapter updates and layout to settle first.
        AppHost.idleUntil(() -> !rv.hasPendingAdapterUpdates() && !rv.isLayoutRequested(), T);
        // An id of 0 taps the whole row view; any other id taps that child inside the row.
        View v = rv.findViewHolderForAdapterPosition(pos).itemView;
        (id == 0 ? v : v.findViewById(id)).performClick();
    }

    /** Taps a view of the shown row of this customer. */
    static void row(Activity list, String name, int id) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.list_rv);
        // The one-element array lets the lambda below store the match, since it cannot assign a
        // local variable.
        View[] r = new View[1];
        assertTrue(AppHost.idleUntil(() -> {
            // Only laid-out children are scanned, and a later match overwrites an earlier one.
            // Rows without a user_name_tv, such as the walk-in entry's other layouts, are skipped.
            for (int i = 0; i < rv.getChildCount(); i++)
                if (rv.getChildAt(i).findViewById(R.id.user_name_tv) != null && name.equals(text(rv.getChildAt(i), R.id.user_name_tv))) r[0] = rv.getChildAt(i);
            return r[0] != null && !rv.isLayoutRequested();
        }, T));
        r[0].findViewById(id).performClick();
    }

    /** Opens the list's filter panel with its bar, as a user does. */
    static void filter(Activity list) {
        // The filter panel shaixuanpop opens from the goodsoutlistselect bar, and its btn_confirm
        // applies both the search text and the filter toggles.
        AppHost.click(list, R.id.goodsoutlistselect);
        assertTrue(list.findViewById(R.id.shaixuanpop).isShown());
    }

    static CustomerListBean item(Activity list, int i) {
        return (CustomerListBean) ((ItemEvents<?>) ((RecyclerView) list.findViewById(R.id.list_rv)).getAdapter()).getItem(i);
    }

    static CustomerListBean bean(Activity list, String name) {
        return item(list, pos(list, name));
    }

    /** The position of the customer row with this name. */
    static int pos(Activity list, String name) {
        // Linear scan over the data items; returns -1 when no customer has this name.
        for (int i = 0; i < rows(list, R.id.list_rv); i++) if (name.equals(item(list, i).getCustomerName())) return i;
        return -1;
    }

    static JsonObject stored(String name) {
        // Matching on AppConfig.storeId as well as the name keeps same-named customers of other
        // stores, from other logins, out of the result. Returns null when none is stored yet.
        for (JsonObject c : AppHost.backend().store.table("customers"))
            if (name.equals(c.get("customerName").getAsString()) && c.get("storeId").getAsString().equals(AppConfig.storeId)) return c;
        return null;
    }

    @Test
    public void addCustomerAndWalkInThenSearch() {
        Activity list = customers();
        // A new owner starts with no customers, so the count label must first show 0.
        assertTrue(AppHost.idleUntil(() -> text(list, R.id.khaccount).contains("0"), T));
        addCustomer(list, "张三", "13912345678");
        assertTrue(text(list, R.id.khaccount).contains("1"));
        // the walk-in customer, offered until there is one
        assertEquals(View.VISIBLE, list.findViewById(R.id.scattered_customer).getVisibility());
        // Adding the walk-in customer needs the dialog confirmed, and afterwards the list holds 张三
        // plus the walk-in row.
        AppHost.click(list, R.id.scattered_customer);
        confirm(list);
        assertTrue(AppHost.idleUntil(() -> rows(list, R.id.list_rv) == 2, T));
        assertEquals(View.GONE, list.findViewById(R.id.scattered_customer).getVisibility());
        // search by initials, applied with the filter panel
        ((CustomSearchEditTextNew) list.findViewById(R.id.search_et)).setText("zs");
        filter(list);
        AppHost.click(list, R.id.btn_confirm);
        assertTrue(AppHost.idleUntil(() -> rows(list, R.id.list_rv) == 1 && pos(list, "张三") == 0, T));
    }

    @Test
    public void regionAndTownPickersThenSaveAndAddStartsWithoutRegion() {
        Activity list = customers();
        AppHost.click(list, R.id.id_addcustomer);
        Activity add = host.next(T);
        AppHost.click(add, R.id.city_select_et);
        Activity city = host.next(T);
        // Confirming the city picker without moving any wheel keeps its default region, asserted
        // next.
        AppHost.click(city, R.id.btn_confirm);
        host.returnTo(add, city);
        assertEquals("山东省济南市历下区", text(add, R.id.city_select_et));
        AppHost.click(add, R.id.district_select_et);
        Activity town = host.next(T);
        AppHost.click(town, R.id.btn_confirm);
        host.returnTo(add, town);
        assertEquals("解放路街道", text(add, R.id.district_select_et));
        AppHost.type(add, R.id.street1_et, "1号");
        AppHost.type(add, R.id.user_name_tv, "李四");
        AppHost.type(add, R.id.telphone_tv, "13912340001");
        // Save-and-add stores the customer but keeps the add form open and clears it for the next
        // customer.
        AppHost.click(add, R.id.customersaveandadd);
        assertTrue(AppHost.idleUntil(() -> stored("李四") != null, T));
        // The stored address joins region, town and street in that order: "山东省济南市历下区" + "解放路街道" +
        // "1号".
        assertEquals("山东省济南市历下区解放路街道1号", stored("李四").get("address").getAsString());
        // An emptied city field shows that the form was reset after the save-and-add.
        assertTrue(AppHost.idleUntil(() -> text(add, R.id.city_select_et).isEmpty(), T));
        AppHost.type(add, R.id.user_name_tv, "王五");
        AppHost.type(add, R.id.telphone_tv, "13912340002");
        AppHost.click(add, R.id.customersave);
        assertTrue(AppHost.idleUntil(add::isFinishing, T));
        // 王五 was saved with no region picked, so its province is stored as JSON null, not as an
        // empty string.
        assertTrue(stored("王五").get("province").isJsonNull());
    }

    /** The phone's contacts, as the contacts provider serves them. */
    public static class Contacts extends ContentProvider {
        /**
         * Only query serves data. Inserts return null, and delete and update report 0 rows
         * changed.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        @Override
        public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            // The cursor's columns are the caller's projection, and each row must have one value
            // per column, in the order id, number, name.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{1, "+86 139-0000-1111", "赵六"});
            c.addRow(new Object[]{2, "139 0000 2222", "Amy"});
            // Adds Bob10 to Bob32 (23 contacts) with numbers such as "13900003010", giving 25
            // contacts in all with 赵六 and Amy.
            for (int i = 10; i < 33; i++) c.addRow(new Object[]{i, "139000030" + i, "Bob" + i});
            return c;
        }
    }

    @Test
    public void fillFromOneContactAndBulkImport() {
        // Read access is granted first, because the contact screens read from the provider only
        // with this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registering under ContactsContract.AUTHORITY routes the app's contacts queries to the
        // Contacts class above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity list = customers();
        AppHost.click(list, R.id.id_addcustomer);
        Activity add = host.next(T);
        AppHost.click(add, R.id.add_bytongxun_btn);
        Activity one = host.next(T);
        ListView lv = (ListView) one.findViewById(R.id.customerlistview);
        // Counting in the listed order, with headers included: A=0, Amy=1, B=2,
        // Bob10..Bob32=3..25, Z=26, so 赵六 is at position 27.
        assertTrue(AppHost.idleUntil(() -> lv.getAdapter() != null, T));
        // sorted by pinyin with letter headers: A, Amy, B, Bob10..Bob32, Z, 赵六
        lv.performItemClick(null, 27, 27);
        host.returnTo(add, one);
        // The number "+86 139-0000-1111" reaches the form stripped of its country prefix, spaces
        // and dashes.
        assertEquals("赵六", text(add, R.id.user_name_tv));
        assertEquals("13900001111", text(add, R.id.telphone_tv));
        AppHost.click(add, R.id.add_bygroup_btn);
        Activity group = host.next(T);
        ListView gl = (ListView) group.findViewById(R.id.customerlistview);
        assertTrue(AppHost.idleUntil(() -> gl.getAdapter() != null, T));
        // Select-all picks all 25 contacts; 赵六 in the unsaved form is not a customer yet, so the
        // import creates exactly 25.
        AppHost.click(group, R.id.groupselectall);
        AppHost.click(group, R.id.que_ding);
        assertTrue(AppHost.idleUntil(group::isFinishing, T));
        host.returnTo(add, group);
        host.returnTo(list, add);
        // paging: 25 customers come in pages of 20
        assertTrue(AppHost.idleUntil(() -> rows(list, R.id.list_rv) == 20, T));
        // The count label reports the full total of 25 even while only the first page of 20 is
        // loaded.
        assertTrue(text(list, R.id.khaccount).contains("25"));
        ((RecyclerView) list.findViewById(R.id.list_rv)).scrollBy(0, 5000);
        // The scroll reaches the end of the list, which loads the second page of 5.
        assertTrue(AppHost.idleUntil(() -> rows(list, R.id.list_rv) == 25, T));
    }

    @Test
    public void bulkImportWithContactsDeniedSearchAndSelectAll() {
        // With the permission denied, the group screen has no contacts to load.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        Activity list = customers();
        AppHost.click(list, R.id.id_addcustomer);
        Activity add = host.next(T);
        AppHost.click(add, R.id.add_bygroup_btn);
        Activity group = host.next(T);
        // no contacts loaded: select-all and search leave an empty list, no crash
        AppHost.click(group, R.id.groupselectall);
        ((CustomSearchEditTextNew) group.findViewById(R.id.search_et)).setText("zs");
        // A second select-all after the search text changes, both on an empty list.
        AppHost.click(group, R.id.groupselectall);
        // The condition is never true, so this is a fixed pause that lets posted work run before
        // the checks.
        AppHost.idleUntil(() -> false, 300);
        assertTrue(!group.isFinishing());
        assertEquals(0, ((ListView) group.findViewById(R.id.customerlistview)).getCount());
    }

    @Test
    public void viewCallEditDisableAndEnableCustomers() {
        // Placing a call goes straight to the dial intent only when CALL_PHONE is held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity list = customers();
        addCustomer(list, "张三", "13912345678");
        row(list, R.id.list_rv, 0, R.id.whole_ll);
        Activity mes = host.next(T);
        assertTrue(AppHost.idleUntil(() -> text(mes, R.id.telphone).equals("13912345678"), T));
        // The walk-in customer's block stays hidden for a regular customer.
        assertTrue(!mes.findViewById(R.id.scattered_custmer_ll).isShown());
        AppHost.click(mes, R.id.callone);
        confirm(mes);
        // The confirmed call starts an activity whose data is the tel: URI of the stored number.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13912345678", call.getDataString());
        AppHost.click(mes, R.id.edit_btn);
        Activity edit = host.next(T);
        assertTrue(AppHost.idleUntil(() -> text(edit, R.id.user_name_tv).equals("张三"), T));
        // An existing customer's form shows the enable toggle and no disabled note.
        assertTrue(edit.findViewById(R.id.enable_tb).isShown() && !edit.findViewById(R.id.disable_tip_tv).isShown());
        AppHost.type(edit, R.id.user_name_tv, "张三丰");
        AppHost.click(edit, R.id.customersave);
        assertTrue(AppHost.idleUntil(edit::isFinishing, T));
        host.returnTo(mes, edit);
        host.returnTo(list, mes);
        assertTrue(AppHost.idleUntil(() -> pos(list, "张三丰") == 0, T));
        // disable from the row menu: the row leaves the list, the disabled filter shows it again
        row(list, R.id.list_rv, 0, R.id.enable_btn);
        // Disabling needs the dialog confirmed; afterwards the default list shows enabled
        // customers only, so it empties.
        confirm(list);
        assertTrue(AppHost.idleUntil(() -> rows(list, R.id.list_rv) == 0, T));
        assertEquals(0, stored("张三丰").get("status").getAsInt());
        filter(list);
        // showstop adds disabled customers to the list once the panel is confirmed.
        AppHost.click(list, R.id.showstop);
        AppHost.click(list, R.id.btn_confirm);
        assertTrue(AppHost.idleUntil(() -> rows(list, R.id.list_rv) == 1, T));
        // Re-enabling from the row menu needs no confirmation, so the status changes straight
        // away.
        row(list, R.id.list_rv, 0, R.id.enable_btn);
        assertTrue(AppHost.idleUntil(() -> stored("张三丰").get("status").getAsInt() == 1, T));
        // the walk-in customer is disabled on its own screen, which tells the list to reload
        AppHost.click(list, R.id.scattered_customer);
        confirm(list);
        // The walk-in row is looked up by name because its position among the rows is not fixed.
        assertTrue(AppHost.idleUntil(() -> pos(list, "零散客户") >= 0, T));
        row(list, "零散客户", R.id.whole_ll);
        Activity ls = host.next(T);
        assertTrue(AppHost.idleUntil(() -> text(ls, R.id.scattered_status_tv).equals("已启用"), T));
        assertTrue(ls.findViewById(R.id.scattered_status_tv).isShown());
        // The first tap on edit_scattered_btn puts the screen into edit mode and shows the toggle;
        // the second saves.
        AppHost.click(ls, R.id.edit_scattered_btn);
        assertTrue(ls.findViewById(R.id.scattered_toggle_btn).isShown());
        AppHost.click(ls, R.id.scattered_toggle_btn);
        AppHost.click(ls, R.id.edit_scattered_btn);
        // After the save the screen finishes with RESULT_OK, which tells the list to reload.
        assertTrue(AppHost.idleUntil(() -> ls.isFinishing() && shadowOf(ls).getResultCode() == Activity.RESULT_OK, T));
        assertEquals(0, stored("零散客户").get("status").getAsInt());
    }

    /** The account entry screen of a row, with the entry type at typePos picked. */
    Activity entry(Activity list, String name, int typePos) {
        // Which entry type a position means depends on what the screen offers for the customer's
        // current state, as the test's own comments list.
        row(list, name, R.id.add_account_btn);
        Activity raa = host.next(T);
        row(raa, R.id.billType_list, typePos, R.id.content_ll);
        return raa;
    }

    /** True when the entry was saved and the screen closed. */
    boolean submit(Activity list, Activity raa, String amount, String discount) {
        // The discount field is typed only when a discount is given.
        AppHost.type(raa, R.id.accountAmount, amount);
        if (discount != null) AppHost.type(raa, R.id.preferentialAmount, discount);
        AppHost.click(raa, R.id.customerreturnadd);
        // A refused entry leaves the screen open, so after the 3000 wait this returns false
        // instead of failing the test.
        if (!AppHost.idleUntil(raa::isFinishing, 3000)) return false;
        host.returnTo(list, raa);
        return true;
    }

    static String account(Activity list, String name) {
        AppHost.idleUntil(() -> false, 300);
        // Pauses before reading the stored balance. stripTrailingZeros with toPlainString turns
        // 100.00 into "100" and -50.00 into "-50", avoiding both "100.00" and "1E+2".
        return stored(name).get("account").getAsBigDecimal().stripTrailingZeros().toPlainString();
    }

    @Test
    public void initialDebtPaymentPrepaymentRefundAndTheirLimits() {
        Activity list = customers();
        addCustomer(list, "张三", "13912345678");
        // [预收, 初始欠款, 初始余额]
        Activity raa = entry(list, "张三", 1);
        // Three types are offered before any initial entry, and position 1 is the initial debt.
        assertEquals(3, rows(raa, R.id.billType_list));
        assertTrue(submit(list, raa, "100", null));
        assertTrue(AppHost.idleUntil(() -> "100".equals(account(list, "张三")) && bean(list, "张三").getAccount().startsWith("100"), T));
        assertTrue(text(list, R.id.singleaccounttv).contains("100.00"));
        // initial entries are offered once: now [客户还款]; a payment can't exceed the debt
        raa = entry(list, "张三", 0);
        assertEquals(1, rows(raa, R.id.billType_list));
        // The payment screen shows the discount field, which an initial entry does not.
        assertTrue(AppHost.visibleText(raa).contains("优惠金额：\n"));
        // 150 exceeds the debt of 100, so the screen stays open with the toast checked next.
        assertTrue(!submit(list, raa, "150", null));
        assertEquals("销账金额应小于等于欠款金额", ShadowToast.getTextOfLatestToast());
        // The pair 60 and 70 is refused, while 60 with 10 is accepted. The balance then goes from
        // 100 to 100 − 60 = 40, so the discount counts inside the 60 (the ledger test shows 50
        // received).
        assertTrue(!submit(list, raa, "60", "70"));
        assertTrue(submit(list, raa, "60", "10"));
        assertTrue(AppHost.idleUntil(() -> "40".equals(account(list, "张三")), T));
        // settle exactly, prepay 50, then a refund can't exceed the balance
        assertTrue(submit(list, entry(list, "张三", 0), "40", null));
        // The list shows the balance as a decimal string, so it is parsed to check for exactly
        // zero whatever its formatting.
        assertTrue(AppHost.idleUntil(() -> Double.parseDouble(bean(list, "张三").getAccount()) == 0, T));
        assertTrue(submit(list, entry(list, "张三", 0), "50", null));
        // Paying 50 on a zero debt leaves the customer with a balance of 50, stored as -50.
        assertTrue(AppHost.idleUntil(() -> "-50".equals(account(list, "张三")) && bean(list, "张三").getAccount().startsWith("-50"), T));
        raa = entry(list, "张三", 1);
        // 80 exceeds the balance of 50.
        assertTrue(!submit(list, raa, "80", null));
        assertEquals("退款金额应小于等于账户余额", ShadowToast.getTextOfLatestToast());
        // the refund with its SMS: the signature is asked for first
        ((ToggleButton) raa.findViewById(R.id.sendtogglebtn)).setChecked(true);
        // With SMS on, the first save asks for a signature in a dialog instead of finishing, so
        // submit reports false.
        assertTrue(!submit(list, raa, "30", null));
        Dialog sign = ShadowDialog.getLatestDialog();
        ((TextView) sign.findViewById(R.id.sign_et)).setText("农资小店");
        // negativeButton is the button that sends the entry along with the signature.
        sign.findViewById(R.id.negativeButton).performClick();
        assertTrue(AppHost.idleUntil(raa::isFinishing, T));
        // Refunding 30 out of the balance of 50: -50 + 30 = -20.
        assertEquals("-20", account(list, "张三"));
        java.util.List<JsonObject> t = AppHost.backend().store.table("sms");
        JsonObject sms = t.get(t.size() - 1);
        // The newest sms row is the refund notice; its smsType is 3, and it names this customer.
        assertEquals(3, sms.get("smsType").getAsInt());
        assertEquals("张三", sms.get("customerNames").getAsString());
        host.returnTo(list, raa);
        addCustomer(list, "李四", "13912345679");
        // two entry screens at once: the server refuses the second initial debt
        Activity first = entry(list, "李四", 1), second = entry(list, "李四", 1);
        assertTrue(submit(list, first, "100", null));
        assertTrue(!submit(list, second, "30", null));
        assertEquals("初始欠款失败", ShadowToast.getTextOfLatestToast());
        assertEquals("100", account(list, "李四"));
        // Totals across customers: 张三's -20 counts as a balance of 20.00, and 李四's 100 as debt.
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleText(list).contains("余额总额：\n20.00\n欠款总额：\n100.00"), T));
    }

    @Test
    public void ledgerShowsEntriesAndRevokingAPaymentRestoresTheDebt() {
        Activity list = customers();
        addCustomer(list, "张三", "13912345678");
        // Initial debt 100, then a payment of 60 with discount 10 leaves 40.
        assertTrue(submit(list, entry(list, "张三", 1), "100", null));
        assertTrue(AppHost.idleUntil(() -> bean(list, "张三").getAccount().startsWith("100"), T));
        assertTrue(submit(list, entry(list, "张三", 0), "60", "10"));
        assertTrue(AppHost.idleUntil(() -> bean(list, "张三").getAccount().startsWith("40"), T));
        row(list, R.id.list_rv, 0, R.id.detail_btn);
        Activity ledger = host.next(T);
        ListView lv = (ListView) ledger.findViewById(R.id.customergetgroupaccountlistview);
        // Three ledger entries: the initial debt, the payment and its discount note.
        assertTrue(AppHost.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3, T));
        assertEquals("欠款 40.00 元", text(ledger, R.id.customeraccount));
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleText(ledger).contains("收款-优惠"), T));
        // newest first: the discount note, the payment, the initial debt
        lv.performItemClick(null, 1, 1);
        Activity count = host.next(T);
        assertTrue(AppHost.idleUntil(() -> text(count, R.id.accountAmount).startsWith("60.00"), T));
        // The received amount is the payment minus its discount: 60.00 − 10.00 = 50.00.
        assertTrue(AppHost.visibleText(count).contains("优惠金额：\n10.00 元\n实收金额：\n50.00 元"));
        AppHost.click(count, R.id.revert_btn);
        confirm(count);
        // Once revoked, an entry can't be revoked again, so its button is hidden.
        assertTrue(AppHost.idleUntil(() -> count.findViewById(R.id.revert_btn).getVisibility() == View.GONE, T));
        count.onBackPressed();
        host.returnTo(ledger, count);
        assertTrue(AppHost.idleUntil(() -> text(ledger, R.id.customeraccount).equals("欠款 100.00 元"), T));
        // Revoking the 60 restores the debt to 40 + 60 = 100.
        assertEquals("100", account(list, "张三"));
    }

    @Test
    public void pickSmsRecipientsAndTheCustomerOfTheSalesFilter() {
        // main is kept because the test opens several tiles from it.
        MainActivity main = login(host, "13200");
        Activity list = tile(host, main, "客户管理");
        addCustomer(list, "张三", "13912345678");
        addCustomer(list, "李四", "13912345679");
        row(list, "张三", R.id.whole_ll);
        Activity mes = host.next(T);
        assertTrue(AppHost.idleUntil(() -> text(mes, R.id.telphone).equals("13912345678"), T));
        AppHost.click(mes, R.id.send_msg_btn);
        Activity own = host.next(T);
        // the customer's own message keeps its recipient: no picker opens
        AppHost.click(own, R.id.receiver_list_ll);
        // No activity is started, so the queue of started activities is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity send = tile(host, main, "发短信");
        AppHost.click(send, R.id.receiver_list_ll);
        Activity pick = host.next(T);
        assertTrue(AppHost.idleUntil(() -> rows(pick, R.id.customer_rv) == 2, T));
        // Select-all marks both customers, and id_addcustomer on this screen confirms the pick.
        AppHost.click(pick, R.id.select_all_ll);
        AppHost.click(pick, R.id.id_addcustomer);
        host.returnTo(send, pick);
        // The result intent carries the picked customers as a serializable list.
        assertEquals(2, ((java.util.List<?>) shadowOf(pick).getResultIntent().getSerializableExtra("selectedSMSCustomerList")).size());
        // the customer filter of the sales list
        Activity sales = tile(host, main, "销售明细");
        AppHost.click(sales, R.id.select_text_tv);
        AppHost.click(sales, R.id.customer_name_tv);
        Activity pick2 = host.next(T);
        assertTrue(AppHost.idleUntil(() -> rows(pick2, R.id.customer_rv) == 2, T));
        // Row 0 of the picker is 李四, the customer added last, as the next assertion shows.
        row(pick2, R.id.customer_rv, 0, 0);
        host.returnTo(sales, pick2);
        assertEquals("李四", text(sales, R.id.customer_name_tv));
        // the customer of a sale, picked after the goods
        Activity goods = tile(host, main, "销售开单");
        AppHost.click(goods, R.id.addgoodsarrbtn);
        Activity pick3 = host.next(T);
        assertTrue(AppHost.idleUntil(() -> rows(pick3, R.id.customer_rv) == 2, T));
        // Row 1 is 张三. Picking a customer here starts the order screen directly, with the customer
        // inside the copyOrder extra.
        row(pick3, R.id.customer_rv, 1, 0);
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.example.kingnew.goodsout.order.GoodsoutorderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("copyOrder").contains("张三"));
    }
}
