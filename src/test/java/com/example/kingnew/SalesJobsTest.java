/*
 * Runs sales jobs end to end on a new owner's shop seeded with two goods and a customer. newSale
 * drives the path from tile 1011 through the goods list, the quantity editor and the optional cart
 * to the chosen customer's order screen. save, returnOf and returnLine finish or reverse such
 * orders. Because results are delivered by hand, every screen that finishes is passed to back() so
 * its caller receives the result. Stock and customer balances are read from the backend store's
 * JSON records under its lock through num(). Printed output is collected from a paired Bluetooth
 * printer.
 */
package com.example.kingnew;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.backend.Store;
import com.example.kingnew.goodsout.order.GoodsoutorderActivity;
import com.example.kingnew.model.TubiaoMes;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowActivity;
import me.kingnew.nongdashi.R;

@RunWith(RobolectricTestRunner.class)
public class SalesJobsTest {
    /**
     * Bumped by each Shop, so each gets its own phone: the first is "13400000001".
     */
    static int phones;

    /**
     * A match needs isShown, which needs every ancestor visible, so nothing inside a hidden
     * subtree is returned.
     */
    static View find(View v, java.util.function.Predicate<View> p) {
        if (v.isShown() && p.test(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Gives the first shown view tagged with this tile number, or null when none is shown.
     */
    static View tile(Activity a, int n) {
        return find(a.getWindow().getDecorView(), v -> v.getTag() instanceof TubiaoMes && ((TubiaoMes) v.getTag()).getNumber() == n);
    }

    /** Taps the row: its innermost view that listens for clicks. */
    static boolean tap(View v) {
        // Children are tried before the view itself, and the first performClick that runs a
        // listener stops the search.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i))) return true;
        return v.hasOnClickListeners() && v.performClick();
    }

    /** The rows of a list (its direct children) that show this text. */
    static List<View> rows(Activity a, int listId, String text) {
        // Only laid-out children are searched, so list items scrolled out of view are not found. A
        // row matches when any shown TextView contains the text.
        List<View> r = new ArrayList<>();
        ViewGroup list = a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++)
            if (find(list.getChildAt(i), v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null) r.add(list.getChildAt(i));
        return r;
    }

    /**
     * Gives the first matching row, or null, so callers that click it directly need the row to be
     * on screen.
     */
    static View row(Activity a, int listId, String text) {
        List<View> r = rows(a, listId, text);
        return r.isEmpty() ? null : r.get(0);
    }

    @Rule
    public final AppHost host = new AppHost();

    /** A new owner logged in, with goods and customers in the stand-in. */
    class Shop {
        AppHost host = SalesJobsTest.this.host;
        MainActivity main;
        Store.Shop shop;
        /**
         * The tests check these record objects after the app has acted on them, so later balance
         * and stock checks see the updated values.
         */
        JsonObject rice, oil, zhang;
        /**
         * The bytes printed to the paired printer, or null when the shop was built without
         * printing.
         */
        ByteArrayOutputStream paper;

        /** With print, the printer is paired and printing turned on first. */
        Shop(boolean print) throws Exception {
            // Formats the counter to four digits, so 12 gives "13400000012".
            String phone = "1340000" + String.format("%04d", ++phones);
            main = host.loginAsNewOwner(phone, "pass1234");
            // The printer is set up from main's drawer before the tile picker opens, while main is
            // in front.
            if (print) paper = printer(this);
            // the return tiles, added on 添加快捷键: the 销售 group, then each tile's badge in its panel
            AppHost.clickText(main, "添加快捷键");
            Activity add = host.next(5000);
            AppHost.clickText(add, "销售");
            // Adds the return tiles that the return tests open as 1015 and 1016.
            for (String t : new String[]{"销售退货开单", "销售退货明细"})
                find(add.getWindow().getDecorView(), v -> v.getTag() instanceof TubiaoMes && t.equals(((TubiaoMes) v.getTag()).getTubiaoname())).performClick();
            // Back from the picker hands its result to main, so the new tiles appear there.
            add.onBackPressed();
            host.returnTo(main, add);
            Store st = AppHost.backend().store;
            synchronized (st) { shop = st.shopsOf(st.users.get(phone)).get(0); }
            // Rice is packed 25 kg to a bag at 100 per bag, with 50 in stock. Oil has no accessory
            // unit, costs 60 and has 20 in stock. The customer starts at balance 0.
            rice = goods("大米", "25", "袋", "kg", "100", 50);
            oil = goods("菜油", "", "桶", "", "60", 20);
            zhang = customer("张三", "13400001111", 0);
        }

        JsonObject goods(String name, String pack, String unit, String acc, String price, int stock) {
            return add("goods", "itemId", AppHost.backend().store.nextId(), "groupId", String.valueOf(shop.groupId), "storeId", shop.storeId,
                    "name", name, "goodsName", name, "packingQuantity", pack, "primaryUnit", unit, "accessoryUnit", acc, "salesGuidancePrice", price,
                    "status", "1", "repertoryQuantity", stock, "purchasePrice", 0, "categoryId", "", "categoryName", "", "description", "",
                    "barCode", "", "qrCode", "", "oneImageUrl", "", "twoImageUrl", "", "threeImageUrl", "", "oneImageId", "0");
        }

        JsonObject customer(String name, String phone, int account) {
            // userId is parsed as an int, so nextId must give a numeric string here.
            return add("customers", "customerId", AppHost.backend().store.nextId(), "storeId", shop.storeId, "groupId", shop.groupId,
                    "userId", Integer.parseInt(AppHost.backend().store.nextId()), "customerName", name, "screenName", phone, "customerNameSpell", name, "status", 1, "note", "", "address", "",
                    "addressId", "0", "account", account, "isAccountCSQK", 0, "isAccountCSYE", 0);
        }

        /** A record in a stand-in table, in the shape its area's methods keep. */
        JsonObject add(String table, Object... kv) {
            // Keys and values alternate. Numbers are stored as JSON numbers, and any other value
            // is cast to String, so other types or an odd count throw.
            JsonObject o = new JsonObject();
            for (int i = 0; i < kv.length; i += 2)
                if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
                else o.addProperty((String) kv[i], (String) kv[i + 1]);
            synchronized (AppHost.backend().store) { AppHost.backend().store.table(table).add(o); }
            return o;
        }
    }

    /**
     * The Bluetooth address from which the paired printer device is made.
     */
    static final String PRINTER = "00:11:22:33:44:55";

    /** The printer (Robolectric's Bluetooth shadows) paired and printing turned on, on the app's printer screen from the side
     *  menu; what is printed collects here. */
    static ByteArrayOutputStream printer(Shop s) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these permissions first lets the app's Bluetooth calls go through under
        // Robolectric.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter ad = BluetoothAdapter.getDefaultAdapter();
        // The adapter is turned on before the device is looked up and paired.
        shadowOf(ad).setEnabled(true);
        BluetoothDevice d = ad.getRemoteDevice(PRINTER);
        AppHost.drawer(s.main, R.id.printll);
        Activity setup = s.host.next(5000);
        AppHost.click(setup, R.id.print_connection);
        Activity con = s.host.next(5000);
        AppHost.pairPrinter(con, d);
        // Backing out twice returns to main, with printing set up.
        con.onBackPressed();
        setup.onBackPressed();
        return AppHost.paper(d);
    }

    /** From the home tile: picks 2 bags of rice (or 50 kg, the same 200 元) and 1 oil (changed to this many in the cart unless null),
     *  then the customer. */
    static GoodsoutorderActivity newSale(Shop s, String customer, String oil, boolean kg) {
        // Rice costs 200 either way: 2 bags at 100, or 50 kg at 100 / 25 = 4 per kg. Oil defaults
        // to 1 at 60, giving 260 in all.
        tile(s.main, 1011).performClick();
        Activity pick = s.host.next(5000);
        // A guide covers the list on first use and must be dismissed before any row can be tapped.
        AppHost.click(pick, R.id.yindao_id); // the first-time guide over the list
        assertTrue(AppHost.visibleText(pick), AppHost.idleUntil(() -> row(pick, R.id.goodsitem_list_recyclerview, "大米") != null, 20000));
        row(pick, R.id.goodsitem_list_recyclerview, "大米").performClick();
        Activity ed = s.host.next(5000);
        if (kg) AppHost.click(ed, R.id.accessory_unit_rb);
        AppHost.type(ed, R.id.quantity, kg ? "50" : "2");
        AppHost.click(ed, R.id.confirm_btn);
        // The editor's result is handed to the list by hand, or the rice would not be added.
        back(pick, ed);
        row(pick, R.id.goodsitem_list_recyclerview, "菜油").performClick();
        ed = s.host.next(5000);
        AppHost.click(ed, R.id.confirm_btn);
        back(pick, ed);
        // With no quantity change, the list's add button goes straight to the customer choice.
        if (oil == null) AppHost.click(pick, R.id.addgoodsarrbtn);
        else {
            AppHost.click(pick, R.id.select_item_bottom);
            Activity cart = s.host.next(5000);
            AppHost.idleUntil(() -> row(cart, R.id.addgoodslist_rv, "菜油") != null, 3000);
            // The cart row's item_view opens the editor for that line, where the quantity typed
            // replaces the 1.
            find(row(cart, R.id.addgoodslist_rv, "菜油"), v -> v.getId() == R.id.item_view).performClick();
            ed = s.host.next(5000);
            AppHost.type(ed, R.id.quantity, oil);
            AppHost.click(ed, R.id.confirm_btn);
            back(cart, ed);
            // Committing the cart returns to the list, which then moves on to the customer choice.
            AppHost.click(cart, R.id.commit_btn);
            back(pick, cart);
        }
        Activity cs = s.host.next(5000);
        AppHost.idleUntil(() -> row(cs, R.id.customer_rv, customer) != null, 10000);
        row(cs, R.id.customer_rv, customer).performClick();
        GoodsoutorderActivity order = (GoodsoutorderActivity) s.host.next(5000);
        // Idles 300 ms so the order screen has filled its totals before callers read them.
        AppHost.idleUntil(() -> false, 300);
        return order;
    }

    static void save(GoodsoutorderActivity order) {
        AppHost.click(order, R.id.goodsitemsave);
        // On failure, the latest toast text becomes the message, showing why the save was refused.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHost.idleUntil(order::isFinishing, 10000));
    }

    /**
     * Saves the 260 all on credit. Printing is turned off if the order screen starts with it on.
     */
    static void fullCreditSale(Shop s, String customer, boolean kg) {
        GoodsoutorderActivity order = newSale(s, customer, null, kg);
        tap(row(order, R.id.billType_list, "全部赊账"));
        if (((ToggleButton) order.findViewById(R.id.printtogglebtn)).isChecked()) AppHost.click(order, R.id.printtogglebtn);
        save(order);
    }

    /**
     * Reads under the store's lock, since the backend may be writing the same record.
     */
    static double num(JsonObject o, String key) {
        synchronized (AppHost.backend().store) { return Store.num(o, key).doubleValue(); }
    }

    @Test
    public void saleOnPartialCreditWithDiscountIsPrintedAndTexted() throws Exception {
        Shop s = new Shop(true);
        ByteArrayOutputStream paper = s.paper;
        // Three oils make 200 + 180 = 380. A discount of 10 gives 370, and paying 100 leaves 270
        // on credit.
        GoodsoutorderActivity order = newSale(s, "张三", "3", false);
        tap(row(order, R.id.billType_list, "部分赊账"));
        AppHost.type(order, R.id.discountAmount, "10");
        AppHost.type(order, R.id.actualAmount, "100");
        assertTrue(AppHost.visibleText(order).contains("赊账金额：\n270.00 元"));
        // Turns on the text message, so the save first asks for a shop signature in an alert
        // dialog.
        AppHost.click(order, R.id.sendtogglebtn);
        AppHost.click(order, R.id.goodsitemsave);
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog sign = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) sign.findViewById(R.id.sign_et)).setText("张记农资");
        sign.findViewById(R.id.negativeButton).performClick();
        assertTrue(AppHost.idleUntil(order::isFinishing, 10000));
        // AppHost.printed gives the printed text up to the closing line.
        String text = AppHost.printed(paper, "谢谢惠顾");
        assertEquals(270, num(s.zhang, "account"), 0.001);
        // Stock falls by the bags and oils sold: 50 − 2 = 48 and 20 − 3 = 17.
        assertEquals(48, num(s.rice, "repertoryQuantity"), 0.001);
        assertEquals(17, num(s.oil, "repertoryQuantity"), 0.001);
        // Each goods line prints its unit price, quantity with unit, and subtotal on the line
        // below its name.
        assertTrue(text, text.matches("(?s).*大米.*\\n +100 +2袋 +200\\.00.*菜油.*\\n +60 +3 +180\\.00.*"));
        assertTrue(text, text.contains("合计金额:380.00") && text.contains("优惠金额:10.00") && text.contains("赊账:270.00") && text.contains("欠款总金额为:270.00"));
        // The newest record in the "sms" table is the message this sale sent, quoting the 370
        // after discount.
        JsonObject sms = AppHost.backend().store.table("sms").get(AppHost.backend().store.table("sms").size() - 1);
        assertEquals("张三", sms.get("customerNames").getAsString());
        assertTrue(sms.toString(), sms.get("content").getAsString().contains("370.00"));
    }

    @Test
    public void creditSaleUsesPrepaidBalanceFirst() throws Exception {
        Shop s = new Shop(false);
        // A negative account is a prepaid balance, here 100.
        JsonObject li = s.customer("李四", "13400002222", -100);
        GoodsoutorderActivity order = newSale(s, "李四", null, false);
        AppHost.click(order, R.id.offsetToggleButton);
        // With the offset on, 260 − 100 prepaid leaves 160 to pay.
        assertEquals("160.00 元", ((TextView) order.findViewById(R.id.topayAmount)).getText().toString());
        tap(row(order, R.id.billType_list, "全部赊账"));
        save(order);
        // -100 prepaid: 100 offset against the bill, the 160 left is owed
        assertEquals(160, num(li, "account"), 0.001);
    }

    /** Confirms the common dialog the screen shows. */
    static void confirm(Activity a) {
        // Waits up to 3000 ms for the button, then clicks it. If no dialog came, the click throws.
        AppHost.idleUntil(() -> dialogButton(a) != null, 3000);
        dialogButton(a).performClick();
    }

    /**
     * Gives the OK button of the first fragment whose view holds one, or null.
     */
    static View dialogButton(Activity a) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getView().findViewById(R.id.common_dialog_ok) != null) return f.getView().findViewById(R.id.common_dialog_ok);
        return null;
    }

    /** From the tile 销售明细: the detail of this customer's sale. */
    static Activity saleDetail(Shop s, String customer) {
        // Opens the sales list from tile 1014 and taps the customer's row. It then waits until the
        // detail shows the rice line.
        tile(s.main, 1014).performClick();
        Activity list = s.host.next(5000);
        assertTrue(AppHost.idleUntil(() -> row(list, R.id.goods_out_rv, customer) != null, 10000));
        tap(row(list, R.id.goods_out_rv, customer));
        Activity mes = s.host.next(5000);
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleText(mes).contains("大米"), 10000));
        return mes;
    }

    @Test
    public void salesListRevokeRestoresStockAndAccountThenCopy() throws Exception {
        Shop s = new Shop(false);
        fullCreditSale(s, "张三", false);
        // The full credit sale puts 200 + 60 = 260 on the customer's account.
        assertEquals(260, num(s.zhang, "account"), 0.001);
        // made at 00:01 (yesterday): the detail shows the hour as 00, not 24
        long t = java.time.LocalDate.now().minusDays(1).atTime(0, 1).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The bill date is moved to one minute past midnight so the detail can be checked to show
        // the hour as 00.
        synchronized (AppHost.backend().store) { // this sale: the newest of the stand-in's orders
            List<JsonObject> orders = AppHost.backend().store.table("goodsoutorders");
            orders.get(orders.size() - 1).addProperty("billDate", t);
        }
        // The list is the screen opened just before the detail, as the host records them in order.
        Activity mes = saleDetail(s, "张三"), list = s.host.opened.get(s.host.opened.size() - 2).get();
        assertTrue(((TextView) mes.findViewById(R.id.outorderbilldate)).getText().toString().endsWith(" 00:01"));
        // No delete is offered; the same button revokes, then copies.
        assertFalse(AppHost.visibleText(mes).contains("删除"));
        AppHost.click(mes, R.id.goodsitemchexiao);
        confirm(mes);
        // Once the sale is revoked, the button's text turns into the copy action.
        assertTrue(AppHost.idleUntil(() -> "复制并新增".equals(((TextView) mes.findViewById(R.id.goodsitemchexiao)).getText().toString()), 10000));
        // Revoking undoes both effects of the sale: the debt goes back to 0 and the 2 bags return
        // to stock.
        assertEquals(0, num(s.zhang, "account"), 0.001);
        assertEquals(50, num(s.rice, "repertoryQuantity"), 0.001);
        AppHost.click(mes, R.id.goodsitemchexiao);
        GoodsoutorderActivity copy = (GoodsoutorderActivity) s.host.next(5000);
        AppHost.idleUntil(() -> false, 300);
        // The copy is settled in cash, so stock drops again while the account stays at 0.
        tap(row(copy, R.id.billType_list, "现金结算"));
        save(copy);
        assertEquals(48, num(s.rice, "repertoryQuantity"), 0.001);
        assertEquals(0, num(s.zhang, "account"), 0.001);
        back(mes, copy);
        assertTrue(mes.isFinishing());
        back(list, mes);
        // Revoked sales are hidden by default, so only the copy is listed, with its 260.
        assertTrue(AppHost.idleUntil(() -> rows(list, R.id.goods_out_rv, "张三").size() == 1 && AppHost.visibleText(list).contains("开单总金额：260.00 元"), 10000));
        AppHost.click(list, R.id.select_text_tv);
        // Asking for revoked sales in the filter brings the revoked one back, making two rows.
        AppHost.click(list, R.id.show_revoked_btn);
        AppHost.click(list, R.id.confirm_btn);
        assertTrue(AppHost.idleUntil(() -> rows(list, R.id.goods_out_rv, "张三").size() == 2, 10000));
    }

    @Test
    public void copyOfRevokedSaleKeepsTheRestWhenARowIsDeleted() throws Exception {
        Shop s = new Shop(false);
        fullCreditSale(s, "张三", false);
        Activity mes = saleDetail(s, "张三");
        AppHost.click(mes, R.id.goodsitemchexiao);
        confirm(mes);
        assertTrue(AppHost.idleUntil(() -> "复制并新增".equals(((TextView) mes.findViewById(R.id.goodsitemchexiao)).getText().toString()), 10000));
        AppHost.click(mes, R.id.goodsitemchexiao);
        GoodsoutorderActivity copy = (GoodsoutorderActivity) s.host.next(5000);
        AppHost.idleUntil(() -> false, 300);
        // the copy's goods carry goodsName: deleting 菜油 leaves 大米 and its 200 元
        row(copy, R.id.goodsitemlistview, "菜油").findViewById(R.id.btn_delete).performClick();
        // Lets the order recount its total after the row is deleted.
        AppHost.idleUntil(() -> false, 300);
        String text = AppHost.visibleText(copy);
        assertTrue(text, text.contains("(1 种)") && text.contains("大米(25 kg/袋)") && !text.contains("菜油"));
        assertEquals("200.00 元", ((TextView) copy.findViewById(R.id.totalAmount)).getText().toString());
        tap(row(copy, R.id.billType_list, "现金结算"));
        save(copy);
        // The copy held only rice, so oil stays at the 20 that revoking restored.
        assertEquals(48, num(s.rice, "repertoryQuantity"), 0.001);
        assertEquals(20, num(s.oil, "repertoryQuantity"), 0.001);
    }

    /** From the tile 销售退货开单: the sale of this customer, chosen in the sales list; answers the return screen. */
    static Activity returnOf(Shop s, String customer) {
        // Tile 1015 opens the list of sales to return from. Tapping the customer's sale opens its
        // return screen.
        tile(s.main, 1015).performClick();
        Activity list = s.host.next(5000);
        assertTrue(AppHost.idleUntil(() -> row(list, R.id.goods_out_rv, customer) != null, 10000));
        tap(row(list, R.id.goods_out_rv, customer));
        Activity ret = s.host.next(5000);
        AppHost.idleUntil(() -> false, 300);
        return ret;
    }

    /** Returns this many of the line in the line dialog. */
    static Activity returnLine(Shop s, Activity ret, String goods, String quantity) {
        // Gives the line editor so callers can check a refusal. When the editor finishes, its
        // result is handed back first.
        AppHost.idleUntil(() -> row(ret, R.id.goodsitemlistview, goods) != null, 3000);
        tap(row(ret, R.id.goodsitemlistview, goods));
        Activity add = s.host.next(5000);
        AppHost.type(add, R.id.quantity, quantity);
        AppHost.click(add, R.id.goodsoutreturnbtn);
        if (add.isFinishing()) back(ret, add);
        return add;
    }

    @Test
    public void salesReturnOffsetsDebtAndIsReprinted() throws Exception {
        Shop s = new Shop(true);
        ByteArrayOutputStream paper = s.paper;
        fullCreditSale(s, "张三", true);
        Activity ret = returnOf(s, "张三");
        // the line as it was sold, in kg
        assertTrue(AppHost.visibleText(ret).contains("4 元/kg × 50 kg"));
        // Half of the 50 kg is returned, which is 25 kg at 4 per kg, or 100.
        returnLine(s, ret, "大米", "25");
        assertTrue(AppHost.visibleText(ret), AppHost.visibleText(ret).contains("4 元/kg × 25 kg\n小计: 100.00 元"));
        // The offset sets the 100 against the customer's debt: 260 − 100 = 160.
        AppHost.click(ret, R.id.offsetToggleButton);
        AppHost.click(ret, R.id.printtogglebtn);
        AppHost.click(ret, R.id.goodsoutorderreturnbtn);
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHost.idleUntil(ret::isFinishing, 10000));
        assertEquals(160, num(s.zhang, "account"), 0.001);
        // 25 kg is one 25 kg bag, so stock goes from 48 to 49.
        assertEquals(49, num(s.rice, "repertoryQuantity"), 0.001);
        // Tile 1016 lists returns. Its detail shows the 100 set against debt and can print the
        // return again.
        tile(s.main, 1016).performClick();
        Activity list = s.host.next(5000);
        assertTrue(AppHost.idleUntil(() -> row(list, R.id.goods_out_order_return_rv, "张三") != null, 10000));
        assertTrue(AppHost.visibleText(list).contains("100.00 元"));
        tap(row(list, R.id.goods_out_order_return_rv, "张三"));
        Activity mes = s.host.next(5000);
        assertTrue(AppHost.idleUntil(() -> "100.00 元".contentEquals(((TextView) mes.findViewById(R.id.offsetArrears)).getText()), 10000));
        AppHost.click(mes, R.id.print_btn);
        String text = AppHost.printed(paper, "谢谢惠顾");
        assertTrue(text, text.contains("大米") && text.contains("100.00") && !text.contains("菜油"));
        // the filter panel opens over the list when asked
        assertFalse(AppHost.visibleText(list).contains("开始时间："));
        // The filter panel, with its start and end times, shows only after select_ll is tapped.
        AppHost.click(list, R.id.select_ll);
        assertTrue(AppHost.visibleText(list).contains("开始时间：") && AppHost.visibleText(list).contains("结束时间："));
    }

    @Test
    public void returnScreensRefuseWhatCannotBeReturned() throws Exception {
        Shop s = new Shop(false);
        // A second customer with a balance of 0, so the return's effect on the account is easy to
        // read.
        JsonObject li = s.customer("李四", "13400002222", 0);
        GoodsoutorderActivity order = newSale(s, "李四", null, false);
        tap(row(order, R.id.billType_list, "现金结算"));
        save(order);
        Activity ret = returnOf(s, "李四");
        // the line as it was sold, in bags
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleText(ret).contains("大米(25kg/袋)\n100 元/袋 × 2 袋"), 3000));
        // Saving with no line chosen is refused first.
        AppHost.click(ret, R.id.goodsoutorderreturnbtn);
        assertEquals("请选择要退货物", ShadowToast.getTextOfLatestToast());
        // A quantity of 0 is refused in the editor, which stays open.
        Activity add = returnLine(s, ret, "大米", "0");
        assertFalse(add.isFinishing());
        assertEquals("退货数量不能为0", ShadowToast.getTextOfLatestToast());
        AppHost.type(add, R.id.quantity, "3");
        AppHost.click(add, R.id.goodsoutreturnbtn);
        back(ret, add);
        // With a line chosen, a settlement choice is still required.
        AppHost.click(ret, R.id.goodsoutorderreturnbtn);
        assertEquals("请选择结算方式", ShadowToast.getTextOfLatestToast());
        tap(row(ret, R.id.billType_list, "存入账户"));
        AppHost.click(ret, R.id.goodsoutorderreturnbtn);
        // 3 bags of the 2 sold: the server refuses, nothing moves
        AppHost.idleUntil(() -> false, 2000);
        // Returning 3 bags when 2 were sold leaves the screen open, with stock still at 48.
        assertFalse(ret.isFinishing());
        assertEquals(48, num(s.rice, "repertoryQuantity"), 0.001);
        tap(row(ret, R.id.goodsitemlistview, "大米"));
        AppHost.idleUntil(() -> false, 300);
        // Returning the 2 bags sold goes through.
        returnLine(s, ret, "大米", "2");
        AppHost.click(ret, R.id.goodsoutorderreturnbtn);
        assertTrue(AppHost.idleUntil(ret::isFinishing, 10000));
        // With "存入账户" chosen, the 200 is credited to the account as −200, and stock returns to 50.
        assertEquals(-200, num(li, "account"), 0.001);
        assertEquals(50, num(s.rice, "repertoryQuantity"), 0.001);
        // a sale with a return is not revoked
        Activity mes = saleDetail(s, "李四");
        // A sale with a return cannot be revoked. The toast says so, and stock stays at 50.
        AppHost.click(mes, R.id.goodsitemchexiao);
        confirm(mes);
        assertTrue(AppHost.idleUntil(() -> "该单已退货，不能撤销".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(50, num(s.rice, "repertoryQuantity"), 0.001);
    }

    /** Hands a finished screen's result back to the screen that started it, as Android would. */
    static void back(Activity caller, Activity screen) {
        AppHost.idleUntil(screen::isFinishing, 3000);
        ShadowActivity r = shadowOf(screen);
        // Passes the caller the screen's own intent with its result code and data, as
        // Robolectric's delivery expects.
        shadowOf(caller).receiveResult(screen.getIntent(), r.getResultCode(), r.getResultIntent());
        // Idles 300 ms so the caller can act on the result before the test goes on.
        AppHost.idleUntil(() -> false, 300);
    }
}
