/*
 * Exercises the goods screens against the Store from AppHost.backend(): a test seeds goods into
 * the store under the new owner's group, logs in through the real form, and then checks lists,
 * details, edits, categories, barcode labels and scanning on both the server rows and the local
 * DataManager copy. login sets groupId, which serverGoods and onServer read afterwards, so login
 * must come first. Native graphics mode gives Bitmap drawing, PNG encoding and decoding real
 * pixels, which the image and barcode checks read. Helpers find views by predicate, perform swipes
 * with raw touch events, and pass activity results along by hand.
 */
package com.example.kingnew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.example.backend.Store;
import com.example.kingnew.basis.goodsitem.*;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.myadapter.HanziIndexAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.other.barcode.*;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.dialog.*;
import com.example.kingnew.util.picture.PhotoSelect;
import com.example.kingnew.util.qrcode.ScanActivity;
import com.google.gson.JsonObject;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Predicate;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.nongdashi.R;

import static com.example.kingnew.AppHost.click;
import static com.example.kingnew.AppHost.idleUntil;
import static com.example.kingnew.AppHost.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Goods list, details, add/edit/delete, store categories, barcode labels, scanning. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsJobsTest {
    /**
     * The goods list's RecyclerView id, shared by the list helpers.
     */
    private static final int LIST = R.id.myrecylerview;
    /**
     * Counts logins so that each owner gets a new phone number.
     */
    private static int phones;
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Tests change the store inside synchronized blocks.
     */
    private final Store store = AppHost.backend().store;
    /**
     * The current owner's shop group. serverGoods stamps it on new goods and onServer filters by
     * it.
     */
    private String groupId;

    /** A new owner whose store has these goods {name, code, status} on the server, logged in from the start. */
    private MainActivity login(String... goods) {
        // For the first login the phone is "1330000" + "0001" = "13300000001".
        String phone = "1330000" + String.format("%04d", ++phones);
        // Holding the store's lock while the user, the shop lookup and the goods are created keeps
        // other store users from seeing them half made.
        synchronized (store) {
            Store.User u = store.newUser(phone, "pass1234");
            // The shop whose members include the new user gives the group id.
            for (Store.Shop s : store.shops) if (s.members.containsKey(u.userId)) groupId = String.valueOf(s.groupId);
            // The goods arguments come in triples {name, code, status}, so their count must be a
            // multiple of 3.
            for (int i = 0; i < goods.length; i += 3) serverGoods(goods[i], goods[i + 1], goods[i + 2]);
        }
        Activity a = host.openLogin();
        type(a, R.id.login_phone, phone);
        type(a, R.id.login_password, "pass1234");
        click(a, R.id.login_btn);
        // Logging in through the form runs whatever loading follows a login, such as the goods
        // sync the tests wait for.
        return host.until(MainActivity.class, 15000);
    }

    private JsonObject serverGoods(String name, String code, String status) {
        JsonObject g = new JsonObject();
        // Keys and values alternate, and every value is stored as a JSON string, so a status is
        // compared as "1" or "0". The fixed packing, units, price and maker feed later checks such
        // as "40 kg/袋", "尿素|120" and "厂家磷酸二铵".
        String[] kv = {"itemId", store.nextId(), "groupId", groupId, "name", name, "goodsName", name, "inputCode", code, "status", status,
                "barCode", "", "qrCode", "", "packingQuantity", "40", "primaryUnit", "袋", "accessoryUnit", "kg", "salesGuidancePrice", "120",
                "manufacturer", "厂家" + name, "description", "", "categoryId", "201", "categoryName", "huafei", "categoryDescription", "化肥-氮肥",
                "oneImageId", "0", "twoImageId", "0", "threeImageId", "0", "oneImageUrl", "", "twoImageUrl", "", "threeImageUrl", ""};
        for (int i = 0; i < kv.length; i += 2) g.addProperty(kv[i], kv[i + 1]);
        store.table("goods").add(g);
        return g;
    }

    private JsonObject onServer(String name) {
        // Returns null when this group has no goods with that name, which is how deletion on the
        // server is asserted.
        for (JsonObject g : store.table("goods")) if (groupId.equals(g.get("groupId").getAsString()) && name.equals(g.get("name").getAsString())) return g;
        return null;
    }

    private static GoodsItemBean local(String name) {
        // Reads the local goods copy through DataManager; null means it is not stored locally.
        for (GoodsItemBean g : DataManager.getInstance(RuntimeEnvironment.getApplication()).queryGoods(true, "")) if (name.equals(g.getName())) return g;
        return null;
    }

    /** Taps the home tile with this number. */
    private <T extends Activity> T tile(MainActivity main, int number, Class<T> type) {
        // Home tiles carry a TubiaoMes tag, so a tile is found by its number rather than its
        // label.
        find(main.getWindow().getDecorView(), v -> v.getTag() instanceof TubiaoMes && ((TubiaoMes) v.getTag()).getNumber() == number).performClick();
        return host.until(type, 5000);
    }

    private GoodsitemAddActivity addScreen(MainActivity main) {
        // Tile 1055 opens the goods list; the add form opens above it, so the list stays in
        // host.opened.
        click(tile(main, 1055, GoodsitemListActivity.class), R.id.id_addgoodsitem);
        return host.until(GoodsitemAddActivity.class, 5000);
    }

    /** Pauses and resumes a screen, as when the one above it closes. */
    private void resume(Activity a) {
        // Pausing and resuming the controller of this activity runs its resume path, where a
        // screen reloads.
        for (ActivityController<? extends Activity> c : host.opened) if (c.get() == a) c.pause().resume();
    }

    private static View find(View v, Predicate<View> m) {
        // Depth-first, pre-order search that includes the root; the first match wins.
        if (m.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), m);
            if (f != null) return f;
        }
        return null;
    }

    /** The names shown in a goods list, top to bottom. */
    private static List<String> rows(Activity a, int listId) {
        RecyclerView rv = (RecyclerView) a.findViewById(listId);
        List<String> names = new ArrayList<>();
        // Returns an empty list while the RecyclerView is not shown, and it skips children that
        // have no name view.
        for (int i = 0; rv.isShown() && i < rv.getChildCount(); i++) {
            TextView t = (TextView) rv.getChildAt(i).findViewById(R.id.name);
            if (t != null) names.add(t.getText().toString());
        }
        return names;
    }

    private static void waitRows(Activity a, String... names) {
        // The order must match exactly. On failure the message holds the current rows and the
        // screen's text.
        assertTrue(rows(a, LIST) + " / " + AppHost.visibleText(a), idleUntil(() -> rows(a, LIST).equals(Arrays.asList(names)), 5000));
    }

    private static View row(Activity a, int listId, String name, int viewId) {
        RecyclerView rv = (RecyclerView) a.findViewById(listId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = (TextView) rv.getChildAt(i).findViewById(R.id.name);
            if (t != null && name.equals(t.getText().toString())) return rv.getChildAt(i).findViewById(viewId);
        }
        // The error lists the visible names so that a missing row can be told apart from an unlaid
        // list.
        throw new AssertionError(name + " not in " + rows(a, listId));
    }

    /** Swipes a goods row left, as a user does, and taps the menu button that the swipe shows. */
    private static void swipeTap(Activity a, String name, int buttonId) {
        View button = row(a, LIST, name, buttonId), r = (View) button.getParent();
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp: a press 10 px from the right edge, moves to the middle
        // and to x=10, and a release there, which drags the row left by nearly its full width.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, r.getWidth() - 10}, {MotionEvent.ACTION_MOVE, r.getWidth() / 2}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 10}})
            r.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], r.getHeight() / 2f, 0));
        // The menu button must be on screen after the swipe before it is tapped.
        assertTrue("menu shown", button.getGlobalVisibleRect(new Rect()));
        button.performClick();
    }

    /** The row of a list that shows this text. */
    private static View rowWith(Activity a, int listId, String text) {
        View list = a.findViewById(listId);
        Predicate<View> shows = v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
        assertTrue(AppHost.visibleText(a), idleUntil(() -> find(list, shows) != null, 5000));
        // Climbs from the matching text view to the list's direct child, so the whole row is
        // returned even when the text is nested.
        View t = find(list, shows);
        while (t.getParent() != list) t = (View) t.getParent();
        return t;
    }

    private static void categoryButton(Activity a, int listId, String name, String expect) {
        // With expect null the row's add or cancel button is tapped; otherwise this waits until
        // its label equals expect.
        if (expect == null) ((TextView) rowWith(a, listId, name).findViewById(R.id.addcategory_or_cancel)).performClick();
        else assertTrue(idleUntil(() -> expect.equals(text(rowWith(a, listId, name), R.id.addcategory_or_cancel)), 5000));
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Presses OK on the shown CommonDialog. */
    private static void confirm(Activity a) {
        assertTrue(idleUntil(() -> dialog(a) != null, 5000));
        // dialog only returns a fragment that is added and inflated, so the OK button exists here.
        dialog(a).getView().findViewById(R.id.common_dialog_ok).performClick();
    }

    private static CommonDialog dialog(Activity a) {
        CommonDialog d = (CommonDialog) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG2);
        // Treats a fragment that is attached but not yet inflated as absent.
        return d != null && d.isAdded() && d.getView() != null ? d : null;
    }

    private static boolean toast(String text) {
        // Only the latest toast is compared.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        // The request intent passed here is the finished screen's own intent, and the code and
        // data are whatever it set as its result.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static byte[] png(int w, int h, int color) {
        // Builds a solid w×h PNG, such as the 64×48 red picture served as a goods image.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // ZXing reads the pixels as luminance; decode throws when no code is found.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void listSyncedAfterLoginSearchPinEnableDisable() {
        // 草甘膦 is stored with status "0", so it is disabled from the start.
        MainActivity main = login("尿素", "6901000000011", "1", "复合肥", "6901000000028", "1", "草甘膦", "6901000000035", "0");
        // The goods reach the local table through the sync after login, including disabled goods.
        assertTrue("daily sync after login", idleUntil(() -> local("草甘膦") != null, 10000));
        GoodsitemListActivity list = tile(main, 1055, GoodsitemListActivity.class);
        waitRows(list, "复合肥", "尿素");
        // The list shows enabled goods only, so the count is 2.
        assertEquals("商品数量：2 种", text(list, R.id.khaccount));
        assertEquals("hand guide once", View.VISIBLE, list.findViewById(R.id.yindao_id).getVisibility());
        CustomSearchEditTextNew search = (CustomSearchEditTextNew) list.findViewById(R.id.search_et);
        // The search matches pinyin ("fuhe") and also part of a goods code ("0000011").
        search.setText("fuhe");
        waitRows(list, "复合肥");
        search.setText("0000011");
        waitRows(list, "尿素");
        search.setText("");
        waitRows(list, "复合肥", "尿素");

        // Pinning moves 尿素 above 复合肥.
        swipeTap(list, "尿素", R.id.btn_up);
        waitRows(list, "尿素", "复合肥");
        swipeTap(list, "尿素", R.id.btnenable);
        // Disabling asks for confirmation; afterwards the server and local status are both "0" and
        // the row leaves the list.
        confirm(list);
        assertTrue(idleUntil(() -> toast("已停用"), 5000));
        assertEquals("0", onServer("尿素").get("status").getAsString());
        assertEquals("0", local("尿素").getStatus());
        waitRows(list, "复合肥");

        // goodItemToggleButton in the filter panel includes disabled goods once it is confirmed
        // with yes.
        click(list, R.id.goodsoutlistselect);
        click(list, R.id.goodItemToggleButton);
        click(list, R.id.yes);
        waitRows(list, "尿素", "草甘膦", "复合肥");
        swipeTap(list, "草甘膦", R.id.btnenable);
        // Enabling needs no confirmation.
        assertTrue(idleUntil(() -> toast("已启用"), 5000));
        assertEquals("1", onServer("草甘膦").get("status").getAsString());
    }

    @Test
    public void syncKeepsThePinWhenAnotherGoodsIsDeletedElsewhere() {
        MainActivity main = login("尿素", "6901000000011", "1", "复合肥", "6901000000028", "1");
        assertTrue(idleUntil(() -> local("复合肥") != null, 10000));
        GoodsitemListActivity list = tile(main, 1055, GoodsitemListActivity.class);
        waitRows(list, "复合肥", "尿素");
        // Pinning stores a top number above 0 in the local row.
        swipeTap(list, "复合肥", R.id.btn_up);
        assertTrue(idleUntil(() -> local("复合肥").getTopNum() > 0, 5000));
        synchronized (store) {
            // 尿素 is removed on the server only, so the next sync has to drop it locally.
            store.table("goods").remove(onServer("尿素")); // the older goods, deleted on another phone
        }
        // A manual sync asks for confirmation first.
        click(list, R.id.btn_sync_goods);
        confirm(list);
        waitRows(list, "复合肥");
        // The sync that drops 尿素 leaves the pin of 复合肥 in place.
        assertTrue("still pinned", local("复合肥").getTopNum() > 0);
    }

    @Test
    public void detailsFullImageThenDeleteOrDisable() {
        MainActivity main = login("复合肥", "6901000000028", "1");
        synchronized (store) {
            JsonObject urea = serverGoods("尿素", "6901000000011", "1");
            String id = urea.get("itemId").getAsString();
            // The picture file is served from the backend's files at the same path that the goods'
            // oneImageUrl points to.
            AppHost.backend().files.put("/goodsimage/p" + id + ".png", png(64, 48, Color.RED));
            urea.addProperty("oneImageId", "1");
            urea.addProperty("oneImageUrl", "/goodsimage/p" + id + ".png");
            JsonObject move = new JsonObject();
            move.addProperty("itemId", id);
            // A stockmoves row that names this item makes it count as having records, which
            // changes what delete does.
            store.table("stockmoves").add(move);
        }
        GoodsitemListActivity list = tile(main, 1055, GoodsitemListActivity.class);
        click(list, R.id.btn_sync_goods);
        confirm(list);
        // A manual sync fetches 尿素, which was added after login.
        waitRows(list, "复合肥", "尿素");
        row(list, LIST, "尿素", R.id.customerstylellid).performClick();
        GoodsitemMessageActivity details = host.until(GoodsitemMessageActivity.class, 5000);
        assertTrue(idleUntil(() -> "尿素".equals(text(details, R.id.goodsname)), 5000));
        assertTrue(AppHost.visibleText(details).contains("40 kg/袋"));
        click(details, R.id.oneImage);
        GoodsImageActivity image = host.until(GoodsImageActivity.class, 5000);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((ImageView) image.findViewById(R.id.goods_image_large)).getDrawable()).getBitmap();
        // The full picture keeps its 64:48 shape: height = width × 3 / 4.
        assertEquals(shown.getWidth() * 3 / 4, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(10, 10));

        click(details, R.id.id_delgoodsitem);
        confirm(details);
        // The first confirm asks to delete; because the goods have records, a second dialog offers
        // to disable instead.
        assertTrue("has orders: offered to disable", idleUntil(() -> dialog(details) != null
                && text(dialog(details).getView(), R.id.common_dialog_content).contains("停用"), 5000));
        confirm(details);
        assertTrue(idleUntil(() -> toast("已停用商品"), 5000));
        assertEquals("0", onServer("尿素").get("status").getAsString());
        assertEquals("0", local("尿素").getStatus());

        row(list, LIST, "复合肥", R.id.customerstylellid).performClick();
        GoodsitemMessageActivity other = host.until(GoodsitemMessageActivity.class, 5000);
        click(other, R.id.id_delgoodsitem);
        confirm(other);
        assertTrue(idleUntil(() -> toast("删除商品成功"), 5000));
        // Goods without records are deleted on the server and from the local table.
        assertNull(onServer("复合肥"));
        assertNull("local table follows", local("复合肥"));
    }

    @Test
    public void addFromPublicLibraryWithPhotoThenEdit() throws Exception {
        GoodsitemAddActivity add = addScreen(login());
        // The list screen sits just below the add form in the opened screens.
        GoodsitemListActivity list = (GoodsitemListActivity) host.opened.get(host.opened.size() - 2).get();
        // The enable row and the disabled note belong to edit mode, so the add form hides both.
        assertFalse("enable row in edit mode only", add.findViewById(R.id.enable_ll).isShown() || add.findViewById(R.id.disable_tip_tv).isShown());
        type(add, R.id.goodsname, "尿素");
        click(add, R.id.add_public_goods);
        PublicGoodsSelcetActivity pub = host.until(PublicGoodsSelcetActivity.class, 5000);
        click(pub, R.id.company_tv); // the makers, grouped by letter: a row's group is its own, in any order asked
        HanziIndexAdapter makers = (HanziIndexAdapter) ((RecyclerView) pub.findViewById(R.id.company_rv)).getAdapter();
        // Header ids of the first two rows differ, and asking again for row 0 gives the same id.
        long first = makers.getHeaderId(0), second = makers.getHeaderId(1);
        assertNotEquals(first, second);
        assertEquals(first, makers.getHeaderId(0));
        click(pub, R.id.company_tv);
        RecyclerView found = (RecyclerView) pub.findViewById(R.id.goods_rv);
        // The typed name narrows the public goods to exactly one match.
        assertTrue(AppHost.visibleText(pub), idleUntil(() -> found.getChildCount() == 1, 5000));
        found.getChildAt(0).performClick();
        click(pub, R.id.confirm_btn);
        returnResult(pub, add);
        assertEquals("化肥-氮肥", text(add, R.id.categoryid));
        assertEquals("鲁西化工集团股份有限公司", text(add, R.id.manufacturer));

        click(add, R.id.oneImage);
        PhotoSelect photos = host.until(PhotoSelect.class, 5000);
        click(photos, R.id.photo_pick);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png(80, 60, Color.BLUE));
        // The photo screen starts a picker for its result; the test writes an 80×60 blue PNG and
        // answers the picker with that file's Uri.
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        returnResult(photos, add);

        type(add, R.id.packingQuantity, "40");
        type(add, R.id.salesGuidancePrice, "95.5");
        click(add, R.id.goodsitemsave);
        assertTrue(idleUntil(add::isFinishing, 10000));
        // Drains the started activities and checks that none of them is another goods list; the
        // list already open is resumed instead.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertNotEquals("back to the same list", GoodsitemListActivity.class.getName(), i.getComponent() == null ? null : i.getComponent().getClassName());
        resume(list);
        waitRows(list, "尿素");
        JsonObject g = onServer("尿素"), category = null;
        // packingQuantity, the units and the price are stored as typed, with the units from the
        // public goods.
        assertEquals("40|袋|kg|95.5", g.get("packingQuantity").getAsString() + "|" + g.get("primaryUnit").getAsString() + "|"
                + g.get("accessoryUnit").getAsString() + "|" + g.get("salesGuidancePrice").getAsString());
        for (JsonObject c : store.table("goodscategories")) if (groupId.equals(c.get("groupId").getAsString())) category = c;
        // Picking the public category made a store category whose parent is "2", and the new goods
        // point at it.
        assertEquals("store category made under 化肥", "2", category.get("parentCategoryId").getAsString());
        assertEquals(category.get("categoryId").getAsString(), g.get("categoryId").getAsString());
        byte[] uploaded = AppHost.backend().files.get(g.get("oneImageUrl").getAsString());
        // The uploaded picture keeps its width of 80.
        assertEquals(80, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());

        row(list, LIST, "尿素", R.id.customerstylellid).performClick();
        GoodsitemMessageActivity details = host.until(GoodsitemMessageActivity.class, 5000);
        assertTrue(idleUntil(() -> "尿素".equals(text(details, R.id.goodsname)), 5000));
        click(details, R.id.editgoodsitem);
        GoodsitemAddActivity edit = host.until(GoodsitemAddActivity.class, 5000);
        assertTrue(idleUntil(() -> "95.5".equals(text(edit, R.id.salesGuidancePrice)), 5000));
        assertTrue(edit.findViewById(R.id.enable_ll).isShown());
        type(edit, R.id.salesGuidancePrice, "99");
        click(edit, R.id.goodsitemsave);
        assertTrue(idleUntil(edit::isFinishing, 10000));
        assertEquals("99", onServer("尿素").get("salesGuidancePrice").getAsString());
        assertEquals("99", local("尿素").getSalesGuidancePrice());
        // Editing only the price keeps the stored picture URL.
        assertFalse("photo kept", onServer("尿素").get("oneImageUrl").getAsString().isEmpty());
    }

    @Test
    public void editWithAnImageThatFailsToLoad() {
        MainActivity main = login();
        synchronized (store) { // a stored picture whose file is gone: its download gets 404
            JsonObject urea = serverGoods("尿素", "6901000000011", "1");
            urea.addProperty("oneImageId", "1");
            // No file is put at this path, so downloading the picture fails.
            urea.addProperty("oneImageUrl", "/goodsimage/gone" + urea.get("itemId").getAsString() + ".png");
        }
        GoodsitemListActivity list = tile(main, 1055, GoodsitemListActivity.class);
        click(list, R.id.btn_sync_goods);
        confirm(list);
        waitRows(list, "尿素");
        row(list, LIST, "尿素", R.id.customerstylellid).performClick();
        GoodsitemMessageActivity details = host.until(GoodsitemMessageActivity.class, 5000);
        assertTrue(idleUntil(() -> "尿素".equals(text(details, R.id.goodsname)), 5000));
        click(details, R.id.editgoodsitem);
        GoodsitemAddActivity edit = host.until(GoodsitemAddActivity.class, 5000);
        // the failed picture is reported, and the edit screen is still filled
        assertTrue(idleUntil(() -> toast("图片加载失败"), 5000));
        // The price shows the seeded 120.
        assertEquals("尿素|120", text(edit, R.id.goodsname) + "|" + text(edit, R.id.salesGuidancePrice));
    }

    @Test
    public void storeCategoriesAddedAndCancelled() {
        GoodsitemAddActivity add = addScreen(login());
        click(add, R.id.categoryid);
        CategoriesSelectActivity select = host.until(CategoriesSelectActivity.class, 5000);
        click(select, R.id.edit_categories);
        CategoriesEditActivity edit = host.until(CategoriesEditActivity.class, 5000);
        int second = R.id.categories_list_second;
        // Adding a second-level category turns its button into a cancel button.
        categoryButton(edit, second, "杀虫剂", null);
        categoryButton(edit, second, "杀虫剂", "取消");
        // Picking a first-level category lists its second-level categories.
        rowWith(edit, R.id.categories_list_first, "化肥").performClick();
        categoryButton(edit, second, "氮肥", null);
        categoryButton(edit, second, "氮肥", "取消");
        String nitrogen = null;
        for (JsonObject c : store.table("goodscategories"))
            if (groupId.equals(c.get("groupId").getAsString()) && "氮肥".equals(c.get("description").getAsString())) nitrogen = c.get("categoryId").getAsString();
        synchronized (store) {
            // Goods that use 氮肥 make that category refuse to be cancelled.
            serverGoods("尿素", "", "1").addProperty("categoryId", nitrogen);
        }
        categoryButton(edit, second, "氮肥", null);
        assertTrue("in use: refused", idleUntil(() -> toast("该分类已添加商品，不能取消"), 5000));
        rowWith(edit, R.id.categories_list_first, "农药").performClick();
        categoryButton(edit, second, "杀虫剂", null);
        // A cancelled category shows its add label again and is gone from the store.
        categoryButton(edit, second, "杀虫剂", "添加");
        assertTrue(store.table("goodscategories").stream().noneMatch(c -> groupId.equals(c.get("groupId").getAsString()) && "杀虫剂".equals(c.get("description").getAsString())));
        click(edit, R.id.edit_categories_commit);

        // The category select screen reloads when it resumes after the edit screen.
        resume(select);
        ListView seconds = (ListView) select.findViewById(R.id.secondcategories);
        assertTrue(idleUntil(() -> seconds.getAdapter() != null && seconds.getAdapter().getCount() == 1, 5000));
        int[] left = new int[2], right = new int[2];
        select.findViewById(R.id.firstcategories).getLocationOnScreen(left);
        seconds.getLocationOnScreen(right);
        // Both category lists start at the same height on screen, side by side.
        assertEquals("sub-categories beside their parents", left[1], right[1]);
        seconds.performItemClick(seconds.getChildAt(0), 0, 0);
        returnResult(select, add);
        assertEquals("化肥-氮肥", text(add, R.id.categoryid));
    }

    @Test
    public void barcodeLabelsSavedToAlbumAndPreviewed() throws Exception {
        MainActivity main = login("尿素", "6901000000011", "1", "复合肥", "", "1", "草甘膦", "", "0");
        assertTrue(idleUntil(() -> local("草甘膦") != null, 10000));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GenerateBarcodeActivity labels = tile(main, 1074, GenerateBarcodeActivity.class);
        // Disabled 草甘膦 is left out, so only 2 goods are listed.
        assertTrue("enabled goods only", idleUntil(() -> rows(labels, R.id.goods_rv).size() == 2, 5000));
        // Generating is off until at least one goods is picked.
        assertFalse(labels.findViewById(R.id.generate_btn).isEnabled());
        click(labels, R.id.select_all_ll);
        // The button text counts the picked goods.
        assertEquals("生成条码标签并保存至相册(2)", text(labels, R.id.generate_btn));
        click(labels, R.id.generate_btn);
        assertTrue(idleUntil(() -> toast("已保存2张条码标签到相册"), 10000));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "barcode");
        // Goods with an empty code get a label with their item id encoded instead, as for 复合肥
        // here.
        for (String[] g : new String[][]{{"尿素", "6901000000011"}, {"复合肥", local("复合肥").getItemId()}}) {
            byte[] b = Files.readAllBytes(new File(dir, "barcode_" + local(g[0]).getItemId() + ".png").toPath());
            // Each label file is named after the item id and decodes to the expected code.
            assertEquals(g[1], decode(BitmapFactory.decodeByteArray(b, 0, b.length)));
        }
        row(labels, R.id.goods_rv, "复合肥", R.id.goodsimage).performClick();
        BarcodeImageActivity preview = host.until(BarcodeImageActivity.class, 5000);
        // For goods with no code, the preview shows the item id as the barcode text.
        assertEquals(local("复合肥").getItemId(), text(preview, R.id.goods_barcode_tv));
        assertEquals("规格: 40 kg/袋", text(preview, R.id.goods_unit_tv));
    }

    private static CaptureFragment scanner(FragmentActivity a) {
        // The scanner fragment sits in fl_my_container on both the scan screen and the goods
        // picker.
        return (CaptureFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
    }

    private static Result code(String text, BarcodeFormat format) {
        // A decoded result without raw bytes or result points, enough for handleDecode.
        return new Result(text, null, null, format);
    }

    @Test
    public void scannerFillsAddFormAndPickerScanFindsGoods() throws Exception {
        MainActivity main = login("尿素", "6901000000011", "1", "草甘膦", "6901000000035", "0");
        assertTrue(idleUntil(() -> local("草甘膦") != null, 10000));
        synchronized (store) {
            // serverGoods reads the groupId field, so it is switched to "0" for one goods item and
            // restored, putting that item outside the owner's store.
            String own = groupId;
            groupId = "0";
            serverGoods("磷酸二铵", "6902000000099", "1");
            groupId = own;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        GoodsitemAddActivity add = addScreen(main);
        click(add, R.id.barcode_iv);
        ScanActivity scan = host.until(ScanActivity.class, 5000);
        // A real barcode image is drawn at (40, 50) on a white 700×300 frame, which handleFrame
        // has to decode.
        Bitmap bars = BarcodeImageActivity.createBarcodeBitmap("6902000000099"), frame = Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        new Canvas(frame).drawBitmap(bars, 40, 50, null);
        // The decoded code, 6902000000099, belongs to the goods in group "0", whose data fills the
        // form.
        scanner(scan).handleFrame(frame);
        returnResult(scan, add);
        assertTrue("known code fills the form", idleUntil(() -> "磷酸二铵".equals(text(add, R.id.goodsname)), 5000));
        assertEquals("厂家磷酸二铵", text(add, R.id.manufacturer));
        assertEquals("scanned code kept", "6902000000099", text(add, R.id.barcode_name_et));
        click(add, R.id.barcode_iv);
        ScanActivity qr = host.until(ScanActivity.class, 5000);
        // A QR result fills the QR field and shows it.
        scanner(qr).handleDecode(code("http://example.com/q/1", BarcodeFormat.QR_CODE), null);
        returnResult(qr, add);
        assertEquals("http://example.com/q/1", text(add, R.id.qrcode_et));
        assertTrue(add.findViewById(R.id.qrcode_et).isShown());

        GoodsitemSelectActivity picker = tile(main, 1011, GoodsitemSelectActivity.class);
        click(picker, R.id.btn_show_scanbar);
        // The scan bar adds the scanner fragment only after it is shown, hence the wait.
        assertTrue(idleUntil(() -> scanner(picker) != null && scanner(picker).isAdded(), 5000));
        scanner(picker).handleDecode(code("6901000000011", BarcodeFormat.EAN_13), null);
        // A known enabled code opens the quantity screen with the goods in its itemsmess extra.
        assertTrue(host.until(GoodsoutitemaddActivity.class, 5000).getIntent().getStringExtra("itemsmess").contains("尿素"));
        scanner(picker).handleDecode(code("6901000000035", BarcodeFormat.EAN_13), null);
        // A disabled code asks whether to enable it; confirming enables it on the server and opens
        // the same screen.
        confirm(picker);
        assertTrue("disabled goods enabled", host.until(GoodsoutitemaddActivity.class, 5000).getIntent().getStringExtra("itemsmess").contains("草甘膦"));
        assertEquals("1", onServer("草甘膦").get("status").getAsString());
        // Waiting for the dialog to go keeps the next confirm from pressing the old dialog.
        assertTrue(idleUntil(() -> dialog(picker) == null, 5000));
        scanner(picker).handleDecode(code("6909999999999", BarcodeFormat.EAN_13), null);
        confirm(picker);
        // An unknown code, once confirmed, opens the add form with that code filled in.
        assertEquals("unknown code: add it", "6909999999999", text(host.until(GoodsitemAddActivity.class, 5000), R.id.barcode_name_et));
    }
}
