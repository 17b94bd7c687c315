/*
 * Runs purchases, purchase returns, losses and stocktakes end to end through the app's screens,
 * then checks the results in the backend store and in what the app writes to a Bluetooth printer.
 * Each test calls start() to log in a new owner and add one goods item and one supplier straight
 * into the store. Screens are reached with open(), which finds the home tile whose TubiaoMes tag
 * names the activity and, for the goods picker, the job number, falling back to the more menu. The
 * helpers wait with AppHost.idleUntil up to T ms before acting or asserting, and stock() reads the
 * item's quantity back from the store. Printing is checked by pairing a shadow device once, then
 * reading a paper stream attached before the print.
 */
package com.example.kingnew;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.backend.Store;
import com.example.kingnew.goodsin.order.GoodsInListActivity;
import com.example.kingnew.goodsin.order.GoodsInmessageActivity;
import com.example.kingnew.goodsin.order.GoodsInorderActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnListActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnMesActivity;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.repertory.reportedloss.GoodsfrmlossAddActivity;
import com.example.kingnew.repertory.reportedloss.GoodsfrmlossListActivity;
import com.example.kingnew.repertory.reportedloss.GoodsfrmlossmesActivity;
import com.example.kingnew.repertory.stocktake.GoodsAllStockActivityNew;
import com.example.kingnew.repertory.stocktake.GoodsInStockDeatailActivity;
import com.example.kingnew.repertory.stocktake.GoodsstocktakeAddActivity;
import com.example.kingnew.repertory.stocktake.GoodsstocktakemesActivity;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.dialog.CommonDialog;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;

import me.kingnew.nongdashi.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Purchases, purchase returns, stock, losses and stocktakes, from the start through the app's screens. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class StockJobsTest {
    /**
     * Timeout in milliseconds for every wait and screen lookup in this class.
     */
    static final long T = 15000;
    /**
     * The one printer address; pairing and every later paper stream are made from it.
     */
    static final String MAC = "00:11:22:33:44:55";
    @Rule
    public final AppHost host = new AppHost();
    /**
     * The main screen after login, set by start() and searched by open() for tiles.
     */
    MainActivity main;
    /**
     * Id of the goods item start() seeds; stock() looks the item up by it.
     */
    String itemId;

    /** A new owner with one goods item (50 kg a bag) and one supplier in the stand-in, logged in. */
    void start(String phone) {
        // Bluetooth is switched on and coarse location granted before any screen opens the printer
        // setup.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        main = host.loginAsNewOwner(phone, "pass1234");
        Store st = AppHost.backend().store;
        // The seeded rows are added under the store's monitor, as the other store writes in these
        // tests are.
        synchronized (st) {
            Store.Shop sh = st.shopsOf(st.users.get(phone)).get(0);
            JsonObject g = new JsonObject(), c = new JsonObject();
            // The id is kept in the field as it is written, so stock() can find this row later.
            g.addProperty("itemId", itemId = st.nextId());
            g.addProperty("groupId", String.valueOf(sh.groupId));
            g.addProperty("storeId", sh.storeId);
            // A packing quantity of 50 with bag as the main unit and kg as the smaller one gives
            // the 50kg per bag spec that receipts and the stock screen show.
            for (String[] kv : new String[][]{{"name", "尿素"}, {"goodsName", "尿素"}, {"categoryId", "0"}, {"packingQuantity", "50"},
                    {"primaryUnit", "袋"}, {"accessoryUnit", "kg"}, {"salesGuidancePrice", "100"}, {"status", "1"}, {"oneImageUrl", ""},
                    {"twoImageUrl", ""}, {"threeImageUrl", ""}, {"barCode", ""}, {"inputCode", ""}}) g.addProperty(kv[0], kv[1]);
            st.table("goods").add(g);
            c.addProperty("supplierId", st.nextId());
            c.addProperty("storeId", sh.storeId);
            c.addProperty("groupId", sh.groupId);
            c.addProperty("supplierName", "农资公司");
            c.addProperty("storeUserName", "农资公司");
            c.addProperty("screenName", "13511112222");
            c.addProperty("status", 1);
            st.table("suppliers").add(c);
        }
    }

    /** On the printer screen that the app opens when a bill can't print: finds and pairs the printer, turns printing on. */
    void pairPrinter() {
        AppHost.pairPrinter(host.until(PrintConnectionActivity.class, T), ShadowBluetoothDevice.newInstance(MAC));
    }

    /** A first purchase (3 bags) saved with printing on, before any printer is paired: the app sends the user to pair one. */
    void firstPurchasePairsPrinter() {
        // 3 bags at 80 give 240; the order is saved, so it already adds 3 bags to stock.
        GoodsInorderActivity order = purchaseOrder("80", "3");
        // Printing is switched on for this bill only now, with no printer paired, so saving leads
        // to the printer screen.
        AppHost.click(order, R.id.printtogglebtn);
        save(order, R.id.goodsitemsave);
        pairPrinter();
    }

    /** A list's filter panel starts hidden and opens, labelled, with its bar; the bar closes it again. */
    static void filterPanel(Activity a, int bar, int panel, String label) {
        // The label is checked with the screen's text as the failure message, and the second tap
        // on the bar closes the panel again.
        assertFalse(a.findViewById(panel).isShown());
        AppHost.click(a, bar);
        assertTrue(a.findViewById(panel).isShown());
        assertTrue(AppHost.visibleText(a), AppHost.visibleText(a).contains(label));
        AppHost.click(a, bar);
    }

    BigDecimal stock() {
        // BigDecimal.equals compares scale, so trailing zeros are stripped: 6.00 becomes 6 and
        // 2.50 becomes 2.5, matching the expected values in the tests.
        return Store.num(AppHost.backend().store.find("goods", "itemId", itemId), "repertoryQuantity").stripTrailingZeros();
    }

    /**
     * Depth-first search of the view tree, returning the first view tagged with a TubiaoMes for
     * this screen, or null. The goods picker serves several jobs, so for it the tag's number must
     * also equal flag, such as 1021 for purchases and 1033 for losses.
     */
    static View tile(View v, Class<?> screen, int flag) {
        if (v.getTag() instanceof TubiaoMes && ((TubiaoMes) v.getTag()).getActivity() == screen
                && (screen != GoodsitemSelectActivity.class || ((TubiaoMes) v.getTag()).getNumber() == flag)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = tile(((ViewGroup) v).getChildAt(i), screen, flag);
            if (f != null) return f;
        }
        return null;
    }

    /** Opens a job from its home tile, or from the "more" menu when the tile is not on the home screen. */
    Activity open(Class<?> screen, int flag) {
        View t = tile(main.getWindow().getDecorView(), screen, flag);
        if (t == null) {
            // Not on the home screen: the more menu opens as the next activity, and its window is
            // searched the same way.
            AppHost.click(main, R.id.more_btn_id);
            t = tile(host.next(T).getWindow().getDecorView(), screen, flag);
        }
        t.performClick();
        // The tile's click opens the job, and the cast lets the caller's class be waited for as an
        // activity.
        return host.until((Class<? extends Activity>) screen, T);
    }

    static void waitText(Activity a, String text) {
        // On failure the message shows what the screen displayed.
        assertTrue(text + " in\n" + AppHost.visibleText(a), AppHost.idleUntil(() -> AppHost.visibleText(a).contains(text), T));
    }

    /** Taps the first list row showing this text. */
    static void rowWith(Activity a, int listId, String text) {
        View list = a.findViewById(listId);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Each position is scrolled to and waited for so the RecyclerView binds its row before it
        // is searched; findViewsWithText adds matches to found, and the first row with a match is
        // tapped.
        for (int i = 0; i < ((RecyclerView) list).getAdapter().getItemCount(); i++) {
            ((RecyclerView) list).scrollToPosition(i);
            int at = i;
            AppHost.idleUntil(() -> item(list, at) != null, T);
            item(list, i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                row(a, listId, i);
                return;
            }
        }
        // Reached only when no row in the adapter shows the text.
        fail("no row " + text);
    }

    /** Taps a list row where its handler sits: on the row or on a part of it. */
    static void row(Activity a, int listId, int pos) {
        View list = a.findViewById(listId);
        AppHost.idleUntil(() -> item(list, pos) != null, T);
        View r = item(list, pos);
        for (int id : new int[]{R.id.customerstylellid, R.id.item_view})
            if (r.findViewById(id) != null && r.findViewById(id).hasOnClickListeners()) r = r.findViewById(id);
        r.performClick();
    }

    static View item(View list, int pos) {
        // A ListView's child index counts only the rows on screen, so pos means a visible row; a
        // RecyclerView gives null until that position's holder is bound.
        if (list instanceof ListView) return ((ListView) list).getChildAt(pos);
        RecyclerView.ViewHolder h = ((RecyclerView) list).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    static void confirm(Activity a) {
        // The confirm dialog is found by its tag, then its view is waited for, since the fragment
        // can exist before its view is created.
        AppHost.idleUntil(() -> ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG2) != null, T);
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG2);
        AppHost.idleUntil(() -> f.getView() != null, T);
        f.getView().findViewById(R.id.common_dialog_ok).performClick();
    }

    static void toast(String text) {
        // Compares against the latest toast only, so an earlier matching toast is not enough once
        // another has replaced it.
        assertTrue(text, AppHost.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), T));
    }

    /** In the goods picker: the item, its price and quantity in the line editor, then "选好了". */
    void pickGoods(Activity pick, String price, String quantity) {
        pickGoods(pick, price, quantity, false);
    }

    void pickGoods(Activity pick, String price, String quantity, boolean kg) {
        waitText(pick, "尿素");
        row(pick, R.id.goodsitem_list_recyclerview, 0);
        Activity ed = host.next(T);
        // With the smaller unit chosen, price and quantity count in kg: price 2 and quantity 100
        // make a 200 line.
        if (kg) ((android.widget.RadioButton) ed.findViewById(R.id.accessory_unit_rb)).setChecked(true);
        AppHost.type(ed, R.id.price, price);
        AppHost.type(ed, R.id.quantity, quantity);
        AppHost.click(ed, R.id.confirm_btn);
        // Back on the picker once the line editor closes, then the add button ends picking.
        host.returnTo(pick, ed);
        AppHost.click(pick, R.id.addgoodsarrbtn);
    }

    /** A purchase up to the order screen: tile 1021, the goods, the supplier. */
    GoodsInorderActivity purchaseOrder(String price, String quantity) {
        // The goods picker opened from tile 1021, then the supplier list that follows, where the
        // first supplier is taken.
        pickGoods(open(GoodsitemSelectActivity.class, 1021), price, quantity);
        row(host.next(T), R.id.supplierlistview, 0);
        return host.until(GoodsInorderActivity.class, T);
    }

    void save(Activity a, int id) {
        AppHost.click(a, id);
        // A save counts as done only once the screen starts finishing.
        assertTrue(AppHost.idleUntil(a::isFinishing, T));
    }

    @Test
    public void purchaseOrderRaisesStockAndPrints() throws Exception {
        start("13500000001");
        // The pairing purchase already added 3 bags, so this second one brings stock to 6.
        firstPurchasePairsPrinter();
        // The paper stream is attached before saving so the print lands in it.
        ByteArrayOutputStream paper = AppHost.paper(ShadowBluetoothDevice.newInstance(MAC));
        GoodsInorderActivity order = purchaseOrder("80", "3");
        // 3 bags at 80 give a paid total of 240.00.
        waitText(order, "实付金额：\n240.00");
        save(order, R.id.goodsitemsave);
        toast("开单成功");
        assertEquals(new BigDecimal(6), stock());
        // Reads what was printed up to the closing line.
        String receipt = AppHost.printed(paper, "谢谢惠顾");
        assertTrue(receipt, receipt.contains("进货单据") && receipt.contains("供应商名称:农资公司") && receipt.contains("尿素(50kg/袋)")
                && receipt.contains("3袋     240.00") && receipt.contains("总金额:240.00 元"));
    }

    @Test
    public void purchaseListDetailPrintRevokeAndCopy() throws Exception {
        start("13500000002");
        save(purchaseOrder("80", "3"), R.id.goodsitemsave);
        Activity list = open(GoodsInListActivity.class, 1024);
        waitText(list, "开单总金额：240.00 元");
        assertTrue(AppHost.visibleText(list).contains("农资公司"));
        row(list, R.id.goods_out_rv, 0);
        GoodsInmessageActivity mes = host.until(GoodsInmessageActivity.class, T);
        waitText(mes, "现金结算");
        assertTrue(AppHost.visibleText(mes).contains("供应商：\n农资公司"));
        // No printer is paired yet in this test, so the first print opens the printer screen;
        // after pairing, the second print reaches paper.
        AppHost.click(mes, R.id.print_btn);
        pairPrinter();
        ByteArrayOutputStream paper = AppHost.paper(ShadowBluetoothDevice.newInstance(MAC));
        AppHost.click(mes, R.id.print_btn);
        assertTrue(AppHost.printed(paper, "谢谢惠顾").contains("尿素(50kg/袋)"));
        // Revoking takes the 3 bags back out, the list total drops to 0.00, and the same button
        // turns into the copy action.
        AppHost.click(mes, R.id.goodsitemchexiao);
        confirm(mes);
        waitText(mes, "复制并进货开单");
        assertEquals(BigDecimal.ZERO, stock());
        host.returnTo(list, mes);
        waitText(list, "开单总金额：0.00 元");
        // Tapping the button again now copies the revoked order into a new one, and saving it
        // brings stock back to 3.
        AppHost.click(mes, R.id.goodsitemchexiao);
        GoodsInorderActivity copy = host.until(GoodsInorderActivity.class, T);
        waitText(copy, "240.00");
        save(copy, R.id.goodsitemsave);
        assertEquals(new BigDecimal(3), stock());
    }

    @Test
    public void orderScreenChecksFullCreditAndSmallerUnit() throws Exception {
        start("13500000003");
        GoodsInorderActivity order = purchaseOrder("80", "3");
        ((Spinner) order.findViewById(R.id.spinnerbillType)).setSelection(2);
        // Tapping the order's line reopens the goods picker; it is closed unchanged.
        row(order, R.id.goodsitemlistview, 0);
        Activity again = host.next(T);
        assertTrue(again instanceof GoodsitemSelectActivity);
        again.finish();
        ((ListView) order.findViewById(R.id.goodsitemlistview)).getChildAt(0).findViewById(R.id.btn_delete).performClick();
        AppHost.click(order, R.id.goodsitemsave);
        toast("请选择商品");
        assertFalse(order.isFinishing());
        AppHost.click(order, R.id.add_goods);
        Activity pick = host.next(T);
        // 100 kg at 2 per kg: 200 in all, all of it on credit, and 100 kg over 50 kg a bag adds 2
        // bags.
        pickGoods(pick, "2", "100", true);
        host.returnTo(order, pick);
        waitText(order, "2 元/kg × 100kg");
        save(order, R.id.goodsitemsave);
        // The last order in the store's table is the one just saved.
        JsonObject o = AppHost.backend().store.table("goodsinorders").get(AppHost.backend().store.table("goodsinorders").size() - 1);
        assertEquals("3", o.get("billType").getAsString());
        assertEquals(0, new BigDecimal("200").compareTo(o.get("creditAmount").getAsBigDecimal()));
        assertEquals(new BigDecimal(2), stock());
    }

    /** A discount over the goods total bills 0, not a negative amount. */
    @Test
    public void discountOverTheTotalBillsZero() throws Exception {
        start("13500000009");
        GoodsInorderActivity order = purchaseOrder("80", "3");
        // 3 bags at 80 are 240, so a 300 discount would leave -60; both bill and payable amounts
        // must come out 0.
        AppHost.type(order, R.id.discountAmount, "300");
        save(order, R.id.goodsitemsave);
        JsonObject o = AppHost.backend().store.table("goodsinorders").get(AppHost.backend().store.table("goodsinorders").size() - 1);
        assertEquals("0", Store.num(o, "billAmount").stripTrailingZeros().toPlainString());
        assertEquals("0", Store.num(o, "payableAmount").stripTrailingZeros().toPlainString());
    }

    @Test
    public void purchaseReturnListDetailPrint() throws Exception {
        start("13500000004");
        // The pairing purchase leaves 3 bags, and returning 1 leaves 2.
        firstPurchasePairsPrinter();
        Activity ret = open(GoodsInOrderReturnActivity.class, 1025);
        // Choosing goods before a supplier is refused with a toast.
        AppHost.click(ret, R.id.select_goodsitem);
        toast("请先选择供应商");
        AppHost.click(ret, R.id.goodsoutorderll);
        Activity sup = host.next(T);
        row(sup, R.id.supplierlistview, 0);
        host.returnTo(ret, sup);
        AppHost.click(ret, R.id.select_goodsitem);
        Activity pick = host.next(T);
        pickGoods(pick, "80", "1");
        host.returnTo(ret, pick);
        waitText(ret, "80.00");
        ByteArrayOutputStream paper = AppHost.paper(ShadowBluetoothDevice.newInstance(MAC));
        save(ret, R.id.goodsinorderreturnbtn);
        assertEquals(new BigDecimal(2), stock());
        assertTrue(AppHost.printed(paper, "谢谢惠顾").contains("进货退货单据"));
        Activity list = open(GoodsInOrderReturnListActivity.class, 1026);
        waitText(list, "80.00");
        filterPanel(list, R.id.goods_list_select, R.id.select_pop_bg, "结束时间：");
        row(list, R.id.mRecyclerView, 0);
        Activity mes = host.until(GoodsInOrderReturnMesActivity.class, T);
        waitText(mes, "供应商：\n农资公司");
        // A fresh paper stream, so the detail print is read on its own.
        paper = AppHost.paper(ShadowBluetoothDevice.newInstance(MAC));
        AppHost.click(mes, R.id.print_btn);
        assertTrue(AppHost.printed(paper, "谢谢惠顾").contains("尿素"));
    }

    @Test
    public void stockQueryAndHistoryOpensThePurchase() throws Exception {
        start("13500000005");
        save(purchaseOrder("80", "3"), R.id.goodsitemsave);
        Activity stockList = open(GoodsAllStockActivityNew.class, 1031);
        // The list shows the item's name, its spec and its 3 bags on separate lines.
        waitText(stockList, "尿素\n规格: 50 kg/袋\n库存: 3 袋");
        filterPanel(stockList, R.id.selectll, R.id.allstockselect, "显示停用商品");
        row(stockList, R.id.myrecylerview, 0);
        Activity hist = host.until(GoodsInStockDeatailActivity.class, T);
        // The history row of the purchase shows +3 bags, and tapping it opens that purchase.
        waitText(hist, "+3 袋");
        assertTrue(AppHost.visibleText(hist).contains("库存：3 袋"));
        row(hist, R.id.goods_in_stock_rv, 0);
        waitText(host.until(GoodsInmessageActivity.class, T), "农资公司");
    }

    /** A loss up to its saving: tile 1033, the item, the quantity. */
    void loss(String quantity) {
        loss(open(GoodsitemSelectActivity.class, 1033), quantity);
    }

    /** A loss saved from this goods picker; answers the add screen. */
    Activity loss(Activity pick, String quantity) {
        // The picker row opens the loss screen for this item, where only the quantity is typed
        // before saving.
        waitText(pick, "尿素");
        row(pick, R.id.goodsitem_list_recyclerview, 0);
        Activity add = host.until(GoodsfrmlossAddActivity.class, T);
        waitText(add, "商品：\n尿素");
        AppHost.type(add, R.id.quantity, quantity);
        AppHost.click(add, R.id.goodsfrmlosssave);
        toast("报损成功");
        return add;
    }

    /** The soft keyboard shows (or hides) over the screen: the window's visible frame shrinks by its height, the screen lays out. */
    static void keyboard(Activity a, boolean shown) {
        View root = a.getWindow().getDecorView();
        // The display is made 300 px shorter than the window's root view, or back to the root's
        // height, then layout runs and the app idles 1 s.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(shown ? root.getHeight() - 300 : root.getHeight());
        root.requestLayout();
        AppHost.idleUntil(() -> false, 1000);
    }

    /** The loss picker, which has no scanner, stays usable when the keyboard shows for its search. */
    @Test
    public void lossPickerSurvivesTheKeyboard() throws Exception {
        start("13500000010");
        Activity pick = open(GoodsitemSelectActivity.class, 1033);
        // The keyboard shows and hides before the loss is saved from the same picker.
        keyboard(pick, true);
        keyboard(pick, false);
        loss(pick, "1");
    }

    /** A stocktake from the stock screen's stocktake button: the item, its help, the counted quantity. */
    void stocktake(Activity stockList, String quantity) {
        AppHost.click(stockList, R.id.new_btn);
        Activity pick = host.until(GoodsitemSelectActivity.class, T);
        waitText(pick, "尿素");
        row(pick, R.id.goodsitem_list_recyclerview, 0);
        Activity add = host.until(GoodsstocktakeAddActivity.class, T);
        // The help button opens the explanation screen, and saving without a counted quantity is
        // refused.
        AppHost.click(add, R.id.explain_btn);
        assertTrue(host.next(T) instanceof ExplainTextActivity);
        AppHost.click(add, R.id.goodsstocktakesave);
        toast("请输入实际库存数量");
        AppHost.type(add, R.id.quantity, quantity);
        // The typed count is shown under the actual-stock label before saving.
        assertTrue(AppHost.visibleText(add).contains("实际库存\n" + quantity));
        save(add, R.id.goodsstocktakesave);
    }

    @Test
    public void lossListDetailRevoke() throws Exception {
        start("13500000006");
        save(purchaseOrder("80", "3"), R.id.goodsitemsave);
        // 3 bags less 0.5 leave 2.5.
        loss("0.5");
        assertEquals(new BigDecimal("2.5"), stock());
        Activity list = open(GoodsfrmlossListActivity.class, 1034);
        waitText(list, "尿素");
        filterPanel(list, R.id.goodsoutlistselect, R.id.shaixuantextll, "显示已撤销");
        row(list, R.id.goods_frm_loss_rv, 0);
        Activity mes = host.until(GoodsfrmlossmesActivity.class, T);
        AppHost.click(mes, R.id.baosunchexiao);
        confirm(mes);
        AppHost.idleUntil(() -> mes.findViewById(R.id.testchexiaoimg).isShown(), T);
        // Revoking the loss puts the 0.5 bag back, giving 3.
        assertEquals(new BigDecimal(3), stock());
        // after the written-off filter changed, a loss added from the list shows on coming back
        host.returnTo(list, mes);
        // The filter panel is opened, its toggle flipped and the filter applied, after which the
        // revoked 0.5 bag loss shows in the list.
        AppHost.click(list, R.id.goodsoutlistselect);
        AppHost.click(list, R.id.btn_toggle);
        AppHost.click(list, R.id.goodsoutselect);
        waitText(list, "报损：0.5 袋");
        AppHost.click(list, R.id.actionbar_add_frmloss);
        // A 1 bag loss added from the list's own button must appear once the list is back in
        // front.
        host.returnTo(list, loss(host.until(GoodsitemSelectActivity.class, T), "1"));
        waitText(list, "报损：1 袋");
    }

    @Test
    public void stocktakeDetailRevoke() throws Exception {
        start("13500000007");
        save(purchaseOrder("80", "3"), R.id.goodsitemsave);
        Activity stockList = open(GoodsAllStockActivityNew.class, 1031);
        // Counting 5 against 3 in stock sets stock to 5, and the history shows a +2 bag stocktake
        // row.
        stocktake(stockList, "5");
        assertEquals(new BigDecimal(5), stock());
        row(stockList, R.id.myrecylerview, 0);
        Activity hist = host.until(GoodsInStockDeatailActivity.class, T);
        waitText(hist, "+2 袋");
        // The stocktake row is found by its label text, as it need not be the first row.
        rowWith(hist, R.id.goods_in_stock_rv, "盘盈");
        Activity mes = host.until(GoodsstocktakemesActivity.class, T);
        waitText(mes, "实际库存：5 袋");
        AppHost.click(mes, R.id.stocktake_revoke_btn);
        confirm(mes);
        toast("撤销成功");
        // Revoking the stocktake restores the 3 bags from before it.
        assertEquals(new BigDecimal(3), stock());
    }

    /** A stocktake or a purchase can't be revoked once the item moved after it; the stock stays. */
    @Test
    public void revocationsRefusedAfterLaterMovements() throws Exception {
        start("13500000008");
        save(purchaseOrder("80", "3"), R.id.goodsitemsave);
        Activity stockList = open(GoodsAllStockActivityNew.class, 1031);
        // 3 bags, counted up to 5, then a 1 bag loss leaves 4.
        stocktake(stockList, "5");
        loss("1");
        row(stockList, R.id.myrecylerview, 0);
        Activity hist = host.until(GoodsInStockDeatailActivity.class, T);
        waitText(hist, "库存：4 袋");
        rowWith(hist, R.id.goods_in_stock_rv, "盘盈");
        Activity take = host.until(GoodsstocktakemesActivity.class, T);
        waitText(take, "实际库存");
        AppHost.click(take, R.id.stocktake_revoke_btn);
        confirm(take);
        // The loss came after the stocktake, so its revocation is refused.
        toast("该盘点商品已有其它操作，不能撤销");
        rowWith(hist, R.id.goods_in_stock_rv, "进货");
        Activity mes = host.until(GoodsInmessageActivity.class, T);
        waitText(mes, "现金结算");
        AppHost.click(mes, R.id.goodsitemchexiao);
        confirm(mes);
        // The purchase is refused too, and stock stays at 4.
        toast("该商品已发生交易，不能撤销");
        assertEquals(new BigDecimal(4), stock());
    }
}
