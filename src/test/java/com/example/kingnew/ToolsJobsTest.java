/*
 * Robolectric tests for the tool screens: sending SMS and reminders, the SMS balance and package
 * purchase, send history, signatures and auto-send switches, the registry lookup, the data wipe
 * guarded by a verification code, web pages, the push service and Bluetooth receipt printing.
 * Every test starts with login(), which registers a new owner with a new phone number. Test data
 * is seeded straight into the backend store st, always under the monitor of st. The shared helpers
 * (find, rows, row, confirm, back, toast) drive screens that host.next or host.until produce.
 * Results are checked both on screen and in the store's tables (sms, smsstores, smsorders,
 * clearrequests), filtered by the static AppConfig.storeId of the logged-in store.
 */
package com.example.kingnew;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.backend.Store;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.other.message.MessageChargeActivity;
import com.example.kingnew.other.message.MessageChargeHistoryActivity;
import com.example.kingnew.other.message.MessageHistoryActivity;
import com.example.kingnew.other.message.MessageSendActivity;
import com.example.kingnew.service.StartService;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.dialog.CommonDialog;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import me.kingnew.nongdashi.R;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.example.kingnew.AppHost.click;
import static com.example.kingnew.AppHost.idleUntil;
import static com.example.kingnew.AppHost.type;

/** Messages, printer, registry lookup and the other tools, from the start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobsTest {
    /**
     * Default wait in milliseconds for idleUntil; a few helpers use shorter fixed waits such as
     * 5000 or 3000.
     */
    static final long T = 15000;
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Counter shared by all tests in the JVM. It is added to the time-based part so that two
     * logins in quick succession still get different phone numbers.
     */
    private static int phones;
    /**
     * The backend store every test seeds and inspects; reads and writes of its tables lock on it.
     */
    private final Store st = AppHost.backend().store;

    MainActivity login() {
        // Builds an 11-character number. For example, with phones becoming 1 and nanoTime % 100000
        // equal to 12345, the value is 123451, padded to "0123451", giving "13700123451". Values
        // up to 99999 * 10 + phones stay within 7 digits.
        MainActivity main = host.loginAsNewOwner("1370" + String.format("%07d", ++phones + (int) (System.nanoTime() % 100000) * 10), "pass1234");
        assertNotNull(main);
        return main;
    }

    /** Taps the home tile with this tag and builds the screen it starts. */
    Activity tile(MainActivity main, String tag) {
        // Locates the home tile by the tag string stored in its TubiaoMes tag, not by position or
        // text.
        View v = find(main.getWindow().getDecorView(), t -> t.getTag() instanceof TubiaoMes && tag.equals(((TubiaoMes) t.getTag()).getTubiaotag()));
        assertNotNull("tile " + tag, v);
        v.performClick();
        // Returns the screen the tile's click started, waiting up to 5000 ms.
        return host.next(5000);
    }

    /**
     * Depth-first, pre-order search from v. It returns the first view that satisfies p, checking a
     * parent before its children and children in index order, and returns null if none matches.
     */
    static View find(View v, java.util.function.Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    /** A customer of the current store, as the customer screens would have added it. */
    void customer(String name, String phone, int owed) {
        JsonObject c = new JsonObject();
        // Locks st so the insert does not interleave with other code that locks the same store
        // while using its tables.
        synchronized (st) {
            // Alternating key/value pairs. The id comes from st.nextId() and the store and group
            // come from the logged-in AppConfig, so the customer belongs to the current store.
            Object[] kv = {"customerId", st.nextId(), "storeId", AppConfig.storeId, "groupId", AppConfig.groupId, "customerName", name,
                    "customerNameSpell", name, "screenName", phone, "status", 1, "address", "", "note", "", "account", owed};
            // Every value is stored as a JSON string through String.valueOf; for example, owed 50
            // is stored as "50".
            for (int i = 0; i < kv.length; i += 2) c.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
            st.table("customers").add(c);
        }
    }

    /**
     * The SMS balance record of the current store, or null if the store has none yet.
     */
    JsonObject balance() {
        synchronized (st) {
            for (JsonObject o : st.table("smsstores")) if (o.get("storeId").getAsString().equals(AppConfig.storeId)) return o;
        }
        return null;
    }

    /** Records of the current store in a stand-in table that match. */
    int count(String table, java.util.function.Predicate<JsonObject> p) {
        int n = 0;
        synchronized (st) {
            // Only records whose storeId matches the logged-in store count, so records left by
            // earlier tests under other stores are ignored.
            for (JsonObject o : st.table(table)) if (o.get("storeId").getAsString().equals(AppConfig.storeId) && p.test(o)) n++;
        }
        return n;
    }

    int sent() { return count("sms", o -> true); }

    /**
     * The last record appended to the sms table, whatever its store. With an empty table the index
     * would be -1, so it is only read after a send has been awaited.
     */
    JsonObject lastSms() { return st.table("sms").get(st.table("sms").size() - 1); }

    static int rows(Activity a, int rvId) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(rvId)).getAdapter();
        // Uses getDataCount when the adapter implements ItemEvents, and otherwise counts every
        // adapter item.
        return ad instanceof ItemEvents ? ((ItemEvents<?>) ad).getDataCount() : ad.getItemCount();
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** Hands the finished screen's result to the screen that started it. */
    static void back(Activity child, Activity parent) {
        // The child must already be finishing; its result code and result intent are then
        // delivered to the parent as an activity result.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps a view of a list row. */
    static void row(Activity a, int rvId, int pos, int id) {
        RecyclerView rv = (RecyclerView) a.findViewById(rvId);
        // Waits until the row at adapter position pos has a bound view holder, so its child view
        // can be clicked.
        assertTrue(idleUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null, T));
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id).performClick();
    }

    /** Taps OK on the shown common dialog. */
    static void confirm(Activity a) {
        android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager();
        // Waits at most 3000 ms for the dialog fragment tagged CommonDialog.TAG2 to exist and have
        // a view before pressing its OK button.
        assertTrue(idleUntil(() -> fm.findFragmentByTag(CommonDialog.TAG2) != null && fm.findFragmentByTag(CommonDialog.TAG2).getView() != null, 3000));
        fm.findFragmentByTag(CommonDialog.TAG2).getView().findViewById(R.id.common_dialog_ok).performClick();
    }

    static boolean toast(String part) {
        // False when no toast has been shown yet.
        return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(part);
    }

    /** The send screen from the home tile, with the balance shown. */
    MessageSendActivity sendScreen(MainActivity main) {
        MessageSendActivity send = (MessageSendActivity) tile(main, "faduanxin");
        // A new store's send screen shows a balance of 10. Later checks count down from this, for
        // example 8 after one send to two customers.
        assertTrue(idleUntil(() -> text(send, R.id.msg_left).equals("剩余短信10条"), T));
        return send;
    }

    /** Picks every customer in the picker the send screen opens. */
    void pickAll(MessageSendActivity send, int count) {
        click(send, R.id.receiver_list_ll);
        Activity sel = host.next(5000);
        // Waits until the picker has loaded exactly count customers before selecting them.
        assertTrue(idleUntil(() -> rows(sel, R.id.customer_rv) == count, T));
        click(sel, R.id.select_all_ll);
        // Select-all toggles, so if the confirm button does not read "确定(" + count + ")" (for
        // example "确定(2)"), a second tap is needed.
        if (!text(sel, R.id.id_addcustomer).equals("确定(" + count + ")")) click(sel, R.id.select_all_ll);
        click(sel, R.id.id_addcustomer);
        // The picker's result must reach the send screen through back, or no recipients are set.
        back(sel, send);
    }

    /** The first customer's own screen, from the customer list. */
    Activity customerScreen(MainActivity main) {
        // Opens the customer list tile and taps row 0's whole_ll, which opens the first customer's
        // own screen.
        row(tile(main, "kehuguanli"), R.id.list_rv, 0, R.id.whole_ll);
        return host.next(5000);
    }

    /** The settings screen from the drawer. */
    Activity settings(MainActivity main) {
        AppHost.drawer(main, R.id.shezhill);
        return host.next(5000);
    }

    @Test
    public void sendToChosenCustomers_takesFromTheBalanceAndKeepsTheSignature() {
        MainActivity main = login();
        // Two customers with no debt; picking all of them makes one send reach two numbers.
        customer("王五", "13912340001", 0);
        customer("赵六", "13912340002", 0);
        MessageSendActivity send = sendScreen(main);
        pickAll(send, 2);
        type(send, R.id.msg_edit, "新到化肥，欢迎选购");
        type(send, R.id.sign_et, "丰收农资");
        click(send, R.id.send_msg_btn);
        assertTrue(idleUntil(() -> sent() == 1, T));
        // One message to two recipients takes 2 from the balance, so 10 becomes 8, both on screen
        // and in smsstores.
        assertTrue(idleUntil(() -> text(send, R.id.msg_left).equals("剩余短信8条"), T));
        assertEquals(8, balance().get("quantity").getAsInt());
        assertEquals("丰收农资", DataManager.getInstance(send).findSignByStoreId(AppConfig.storeId).getSign());
    }

    @Test
    public void aStoreWithNoneLeft_isRefusedAndSentToBuyAPackage() {
        MainActivity main = login();
        customer("王五", "13912340001", 50);
        MessageSendActivity send = sendScreen(main);
        // The stored quantity is zeroed only after the screen has shown 10. The refusal below
        // comes at send time and no sms record is written.
        balance().addProperty("quantity", 0);
        pickAll(send, 1);
        type(send, R.id.msg_edit, "新到化肥");
        type(send, R.id.sign_et, "丰收农资");
        click(send, R.id.send_msg_btn);
        assertTrue(idleUntil(() -> toast("不足"), T));
        assertEquals(0, sent());
        // the customer's own screen checks the balance first and opens the package screen
        Activity cm = customerScreen(main);
        // The reminder first asks for confirmation. With no balance left, the package screen
        // MessageChargeActivity opens and still nothing is sent.
        click(cm, R.id.reminders_btn);
        confirm(cm);
        assertTrue(host.until(MessageChargeActivity.class, T) != null);
        assertEquals(0, sent());
    }

    @Test
    public void signatureDialog_renamesTheStoreAndSendsTheReminder() {
        MainActivity main = login();
        customer("王五", "13912340001", 50);
        Activity cm = customerScreen(main);
        click(cm, R.id.reminders_btn);
        // Without a saved signature the reminder opens a dialog asking for the shop name and the
        // signature; this test fills both.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((TextView) d.findViewById(R.id.shopname_et)).setText("丰收农资店");
        ((TextView) d.findViewById(R.id.sign_et)).setText("丰收农资");
        assertTrue(d.findViewById(R.id.negativeButton).isShown());
        // negativeButton is the button that saves here: the shop name in the store changes, and
        // the reminder then continues to its confirm dialog.
        d.findViewById(R.id.negativeButton).performClick();
        assertTrue(idleUntil(() -> !d.isShowing(), T));
        assertEquals("丰收农资店", st.shop(AppConfig.storeId).name);
        confirm(cm);
        assertTrue(idleUntil(() -> sent() == 1, T));
        // The signature entered in the dialog is stored as the sms note, and one reminder costs 1
        // of the 10.
        assertEquals("丰收农资", lastSms().get("note").getAsString());
        assertEquals(9, balance().get("quantity").getAsInt());
    }

    @Test
    public void arrearsReminder_sendsEachDebtorItsAmountAndCloses() {
        MainActivity main = login();
        customer("王五", "13912340001", 50);
        customer("赵六", "13912340002", 0);
        // The list's reminder button opens the send screen with only customers who owe money as
        // recipients: 王五 owes 50 and 赵六 owes nothing.
        Activity list = tile(main, "kehuguanli");
        click(list, R.id.reminders_btn);
        MessageSendActivity send = host.until(MessageSendActivity.class, T);
        assertTrue(text(send, R.id.receiver_list_tv).contains("王五"));
        assertFalse(text(send, R.id.receiver_list_tv).contains("赵六"));
        assertTrue(idleUntil(() -> text(send, R.id.msg_left).equals("剩余短信10条"), T));
        type(send, R.id.sign_et, "丰收农资");
        click(send, R.id.send_msg_btn);
        // A reminder send closes the send screen when done. The record has smsType 5, and its
        // content names the debtor and the amount of 50.
        assertTrue(idleUntil(send::isFinishing, T));
        assertEquals(5, lastSms().get("smsType").getAsInt());
        String sms = lastSms().get("content").getAsString();
        assertTrue(sms, sms.contains("王五") && sms.contains("50"));
    }

    /** Switches to this one of the owner's two stores, in the list that login opens or in 我的店铺 of the side menu. */
    void pickStore(MainActivity main, String store, boolean fromMenu) {
        // From the menu the store list opens through the drawer; after login it is already on
        // screen, so host.until just waits for it.
        if (fromMenu) AppHost.drawer(main, R.id.mynongzill);
        Activity pick = host.until(com.example.kingnew.user.store.MyStoreActivity.class, 5000);
        RecyclerView rv = (RecyclerView) pick.findViewById(R.id.recycler_my_shop);
        // Expects exactly two rows, the two stores of the owner, because the loop below checks
        // only indexes 0 and 1.
        assertTrue(idleUntil(() -> rv.getChildCount() == 2, T));
        // Taps the row whose title starts with the store name followed by "(".
        for (int i = 0; i < 2; i++)
            if (((TextView) rv.getChildAt(i).findViewById(R.id.item_title)).getText().toString().startsWith(store + "("))
                rv.getChildAt(i).findViewById(R.id.select_store_ll).performClick();
        // When reached at login, the list's result has to be delivered to the home screen by hand.
        if (!fromMenu) back(pick, main);
    }

    @Test
    public void historyNewestFirst_searchAndDetail() {
        // an owner of two stores: the other store's signature stays when this one's is saved again
        String phone = "1371" + String.format("%07d", (int) (System.nanoTime() % 10000000));
        // Creates the user and a second shop named 二店 directly in the store, holding its lock as
        // the other seeding code does.
        synchronized (st) {
            st.newShop(st.newUser(phone, "pass1234"), "二店");
        }
        MainActivity main = host.login(phone, "pass1234");
        pickStore(main, "二店", false);
        // Saves a signature while 二店 is selected; it must still be shown for 二店 after the other
        // store saves its own.
        AppHost.clickText(settings(main), "短信自动发送设置");
        click(host.next(5000), R.id.go_signtable);
        Activity sign = host.next(5000);
        type(sign, R.id.sign_et, "别家农资");
        click(sign, R.id.save_btn);
        // Switches to the owner's other store, whose listed name begins with the phone number
        // followed by 的店铺.
        pickStore(main, phone + "的店铺", true);
        customer("王五", "13912340001", 0);
        MessageSendActivity send = sendScreen(main);
        for (String text : new String[]{"新到化肥", "新到种子"}) {
            pickAll(send, 1);
            type(send, R.id.msg_edit, text);
            type(send, R.id.sign_et, "丰收农资");
            // Balance expected after this send. The first pass has sent() == 0, so 9; the second
            // has 1, so 8, one SMS to one customer each time.
            int left = 9 - sent();
            click(send, R.id.send_msg_btn);
            // the app's answer (not only the stand-in's record) before the next send: until then it clears the recipients
            assertTrue(idleUntil(() -> text(send, R.id.msg_left).equals("剩余短信" + left + "条"), T));
        }
        // With both sends done, the history screen lists them newest first, so 新到种子 appears above
        // 新到化肥.
        click(send, R.id.msg_history);
        MessageHistoryActivity h = (MessageHistoryActivity) host.next(5000);
        assertTrue(idleUntil(() -> rows(h, R.id.msg_his_rv) == 2, T));
        assertTrue(AppHost.visibleText(h).indexOf("新到种子") < AppHost.visibleText(h).indexOf("新到化肥"));
        ((com.example.kingnew.myview.CustomSearchEditTextNew) h.findViewById(R.id.search_et)).setText("化肥");
        // Typing into search_et filters the history to the one message containing 化肥.
        assertTrue(idleUntil(() -> rows(h, R.id.msg_his_rv) == 1, T));
        RecyclerView rv = (RecyclerView) h.findViewById(R.id.msg_his_rv);
        assertTrue(idleUntil(() -> rv.findViewHolderForAdapterPosition(0) != null, T));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = host.next(5000);
        // The detail shows the content prefixed by the signature in 【】 brackets, and the
        // recipient's name.
        assertTrue(text(detail, R.id.content_tv).contains("【丰收农资】新到化肥"));
        assertEquals("王五", text(detail, R.id.receiver_tv));
        pickStore(main, "二店", true);
        // Back in 二店 the send screen shows that store's own saved signature, not the 丰收农资 used
        // since then in the other store.
        assertEquals("别家农资", text(sendScreen(main), R.id.sign_et));
    }

    @Test
    public void packageOrderStaysUnpaid_andAddsNothing() {
        MainActivity main = login();
        MessageChargeActivity charge = (MessageChargeActivity) tile(main, "kuaisuchongzhi");
        // Paying without WeChat installed only shows a toast and creates no package order.
        click(charge, R.id.pay_btn);
        assertTrue(toast("微信未安装"));
        assertEquals(0, count("smsorders", o -> true));
        // WeChat's pay answer, handed to the app's entry screen as WeChat does; the server still answers unpaid
        host.open(me.kingnew.nongdashi.wxapi.WXPayEntryActivity.class, weChatPayAnswer(0));
        assertTrue(idleUntil(() -> toast("未支付"), T));
        click(charge, R.id.charge_history_btn);
        MessageChargeHistoryActivity hist = (MessageChargeHistoryActivity) host.next(5000);
        // The charge history shows the 平台赠送 entry but no 充值成功 entry, and the balance stays at its
        // starting 10.
        assertTrue(idleUntil(() -> AppHost.visibleText(hist).contains("平台赠送"), T));
        assertFalse(AppHost.visibleText(hist).contains("充值成功"));
        assertEquals(10, balance().get("quantity").getAsInt());
    }

    /** The intent WeChat starts the pay entry screen with (what IWXAPI.handleIntent reads). */
    static Intent weChatPayAnswer(int errCode) {
        // Fills the bundle from a PayResp carrying errCode, then adds the message extras that
        // identify the sender package and SDK version.
        android.os.Bundle b = new android.os.Bundle();
        com.tencent.mm.opensdk.modelpay.PayResp r = new com.tencent.mm.opensdk.modelpay.PayResp();
        r.errCode = errCode;
        r.toBundle(b);
        String content = "weixin://sendresp", app = "com.tencent.mm";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", app)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, app));
    }

    @Test
    public void autoSendSettingsAndSignature_areKept() {
        MainActivity main = login();
        AppHost.clickText(settings(main), "短信自动发送设置");
        Activity remind = host.next(5000);
        // Reads the current value first so the check holds whichever way the switch starts.
        boolean before = AppConfig.autoSendAfterGoodsout;
        click(remind, R.id.auto_send_after_goodsout_tb);
        assertEquals(!before, AppConfig.autoSendAfterGoodsout);
        // The switch state is also persisted as the string "true" or "false" under the user id.
        assertEquals(String.valueOf(!before), DataManager.getInstance(remind).findBtSwith(AppConfig.userId).getStash());
        click(remind, R.id.go_signtable);
        Activity sign = host.next(5000);
        type(sign, R.id.sign_et, "丰收农资");
        click(sign, R.id.save_btn);
        assertTrue(sign.isFinishing());
        // The sign screen's result must be handed back before the settings screen can show the new
        // signature.
        back(sign, remind);
        assertEquals("丰收农资", AppConfig.sign);
        assertTrue(AppHost.visibleText(remind).contains("丰收农资"));
        assertEquals("丰收农资", DataManager.getInstance(remind).findSignByStoreId(AppConfig.storeId).getSign());
        // with auto-send after a payment on, a payment's SMS toggle starts on and the customer gets the SMS
        click(remind, R.id.auto_send_after_gathered_tb);
        // Turns on auto-send after a payment; the payment screen below must then start with its
        // SMS toggle checked.
        assertTrue(AppConfig.autoSendAfterGathered);
        customer("王五", "13912340001", 50);
        Activity list = tile(main, "kehuguanli");
        row(list, R.id.list_rv, 0, R.id.add_account_btn);
        Activity raa = host.next(T);
        // Taps the first entry in billType_list before entering the amount.
        row(raa, R.id.billType_list, 0, R.id.content_ll);
        assertTrue(((CompoundButton) raa.findViewById(R.id.sendtogglebtn)).isChecked());
        type(raa, R.id.accountAmount, "20");
        click(raa, R.id.customerreturnadd);
        // Saving a payment of 20 sends one SMS naming the customer and the amount, leaving 9 of
        // 10.
        assertTrue(idleUntil(() -> sent() == 1, T));
        String sms = lastSms().get("content").getAsString();
        assertTrue(sms, sms.contains("王五") && sms.contains("20"));
        assertEquals(9, balance().get("quantity").getAsInt());
    }

    @Test
    public void registryLookup_pagesAndOpensAProduct() {
        MainActivity main = login();
        Activity cha = tile(main, "chanongzi");
        click(cha, R.id.bar_search_agricultural);
        Activity search = host.next(5000);
        type(search, R.id.search_et, "农药厂");
        click(search, R.id.search_btn);
        // The first search shows 10 rows. Scrolling far down loads the rest, giving 12 in all.
        assertTrue(idleUntil(() -> rows(search, R.id.result_rv) == 10, T));
        ((RecyclerView) search.findViewById(R.id.result_rv)).scrollBy(0, 5000);
        assertTrue(idleUntil(() -> rows(search, R.id.result_rv) == 12, T));
        type(search, R.id.search_et, "吡虫啉水剂");
        click(search, R.id.search_btn);
        // A search for a full product name yields exactly one row, whose detail screen shows that
        // name and 稻飞虱.
        assertTrue(idleUntil(() -> rows(search, R.id.result_rv) == 1, T));
        row(search, R.id.result_rv, 0, R.id.item_recycler);
        Activity detail = host.next(T);
        assertEquals("吡虫啉水剂", text(detail, R.id.name_tv));
        assertTrue(AppHost.visibleText(detail), AppHost.visibleText(detail).contains("稻飞虱"));
    }

    @Test
    public void wipeNeedsTheIssuedCode_andCanBeCancelled() {
        MainActivity main = login();
        AppHost.clickText(settings(main), "清空数据");
        Activity clean = host.next(5000);
        // The checkbox must be ticked before cleandata moves on to the code screen.
        click(clean, R.id.checkbox);
        click(clean, R.id.cleandata);
        Activity sms = host.next(5000);
        click(sms, R.id.btnyanzhengma);
        // Waits until the backend has issued a code for the owner's number, then reads it.
        assertTrue(idleUntil(() -> AppHost.backend().lastCode(AppConfig.ownNumber) != null, T));
        String code = AppHost.backend().lastCode(AppConfig.ownNumber);
        // A five-digit entry is always wrong. It must show the wrong-code toast and leave the save
        // button usable again.
        type(sms, R.id.yanzhengma, "12345");
        click(sms, R.id.savedata);
        assertTrue(idleUntil(() -> toast("请输入正确的验证码"), T));
        assertTrue("save can be pressed again", idleUntil(() -> sms.findViewById(R.id.savedata).isClickable(), T));
        // Picks a six-digit code that always differs from the issued one: 111111 if the issued
        // code is 000000, otherwise 000000.
        type(sms, R.id.yanzhengma, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.savedata);
        // Always false, so this only idles for 1500 ms and gives the screen time to react before
        // checking it did not finish.
        idleUntil(() -> false, 1500);
        assertFalse(sms.isFinishing());
        type(sms, R.id.yanzhengma, code);
        click(sms, R.id.savedata);
        Activity wait = host.next(T);
        // The correct code creates a clear request for the group with status 0. Its id must match
        // AppConfig.clearDataId before the wait screen can cancel it.
        JsonObject req = st.find("clearrequests", "groupId", String.valueOf(AppConfig.groupId));
        assertEquals(0, req.get("status").getAsInt());
        assertTrue(idleUntil(() -> req.get("clearBussinesDataId").getAsString().equals(AppConfig.clearDataId), T));
        click(wait, R.id.cleandata);
        confirm(wait);
        assertTrue(idleUntil(wait::isFinishing, T));
        // Cancelling from the wait screen, with confirmation, sets the request's status to 1.
        assertEquals(1, req.get("status").getAsInt());
    }

    @Test
    public void webPagesTutorialAndShare_andPushServiceStarted() {
        MainActivity main = login();
        Intent push = null;
        // Keeps the last started intent aimed at StartService; login must have started at least
        // one.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices())
            if (i.getComponent().getClassName().equals(StartService.class.getName())) push = i;
        assertNotNull(push);
        StartService svc = org.robolectric.Robolectric.buildService(StartService.class, push).create().get();
        // The service asks to be restarted after being killed, and registers itself in the static
        // StartService.instance.
        assertEquals(android.app.Service.START_STICKY, svc.onStartCommand(push, 0, 1));
        assertTrue(StartService.instance == svc);
        MessageSendActivity send = (MessageSendActivity) tile(main, "faduanxin");
        click(send, R.id.msg_protocol);
        Activity web = host.until(com.example.kingnew.user.videoweb.WebViewActivity.class, 5000);
        WebView wv = (WebView) find(web.getWindow().getDecorView(), v -> v instanceof WebView);
        assertEquals(web.getString(R.string.url_sms_protocol), shadowOf(wv).getLastLoadedUrl());
        // The web page screen loads the SMS protocol URL with file access turned off.
        assertFalse(wv.getSettings().getAllowFileAccess());
        // a link to another site leaves the page that holds the pay and share bridge
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://www.vendor.example/x.html"));
        assertEquals(web.getString(R.string.url_sms_protocol), shadowOf(wv).getLastLoadedUrl());
        assertEquals("http://www.vendor.example/x.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The url_activement page, unlike the off-site link, loads inside the same WebView.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, web.getString(R.string.url_activement));
        assertEquals(web.getString(R.string.url_activement), shadowOf(wv).getLastLoadedUrl());
        AppHost.drawer(main, R.id.shuoming);
        assertNotNull(host.until(com.example.kingnew.user.videoweb.UserShuoming.class, 5000));
        AppHost.drawer(main, R.id.sharedemo);
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, T));
        // Chooses item 1 of the share list; the result is checked only through a toast containing
        // 分享.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(toast("分享"));
    }

    @Test
    public void pairAPrinterChooseThePaperAndPrintAReceipt() throws Exception {
        MainActivity main = login();
        customer("王五", "13912340001", 50);
        // Location permission and an enabled adapter are set up before the printer screens open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppHost.drawer(main, R.id.printll);
        Activity setup = host.next(5000);
        click(setup, R.id.print_problems);
        assertTrue(host.next(5000) instanceof com.example.kingnew.user.print.PrintProblemsActivity);
        click(setup, R.id.print_connection);
        Activity con = host.next(5000);
        BluetoothDevice dev = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // AppHost.pairPrinter pairs dev on the connection screen.
        AppHost.pairPrinter(con, dev);
        // Taps position 2 of print_list on the connection screen, then leaves it with back.
        row(con, R.id.print_list, 2, R.id.content_ll);
        con.onBackPressed();
        // a payment received with printing on prints its receipt, on 80mm paper
        Activity list = tile(main, "kehuguanli");
        row(list, R.id.list_rv, 0, R.id.add_account_btn);
        Activity raa = host.next(T);
        row(raa, R.id.billType_list, 0, R.id.content_ll);
        type(raa, R.id.accountAmount, "20");
        // Printing starts switched on for a payment once a printer is paired.
        assertTrue(((CompoundButton) raa.findViewById(R.id.printtogglebtn)).isChecked());
        // Captures the bytes written to the paired device; it is taken before saving so the
        // receipt lands in it.
        ByteArrayOutputStream paper = AppHost.paper(dev);
        click(raa, R.id.customerreturnadd);
        assertTrue(idleUntil(raa::isFinishing, T));
        // The text read from the captured bytes through AppHost.printed, with 谢谢惠顾 as the marker.
        String printed = AppHost.printed(paper, "谢谢惠顾");
        assertTrue(printed, printed.contains(AppConfig.storeName + "收款单") && printed.contains("王五") && printed.contains("20") && printed.contains("客户信息"));
        // The output must begin with this exact escape sequence.
        assertTrue(printed.startsWith("\u001b!\u0018"));
        // Each line with 客户信息 must be exactly 48 bytes in GBK, the same width as the widest
        // separator in receiptRowsFitEachPaperSize.
        for (String line : printed.split("\n")) if (line.contains("客户信息")) assertEquals(line, 48, line.getBytes("GBK").length);
    }

    @Test
    public void receiptRowsFitEachPaperSize() {
        MainActivity main = login();
        AppHost.drawer(main, R.id.printll);
        click(host.next(5000), R.id.print_notesstyle);
        Activity style = host.next(5000);
        // Sizes 0, 1 and 2 are the first three rows of print_list on the receipt style screen.
        for (int size = 0; size < 3; size++) {
            row(style, R.id.print_list, size, R.id.content_ll);
            String receipt = text(style, R.id.preview_tv);
            // A line of 32 + 8 * size dashes must appear: 32, 40 and 48. new char[n] holds n '\0'
            // characters, which replace turns into dashes.
            assertTrue(receipt, receipt.contains("\n" + new String(new char[32 + 8 * size]).replace('\0', '-') + "\n") && receipt.contains("复合肥(袋)"));
            // After runs of spaces collapse to one, some line must read 120, 2 and 240.00, at most
            // one space from each end, however wide the paper.
            assertTrue(receipt, receipt.replaceAll(" +", " ").matches("(?s).*\\n ?120 2 240\\.00 ?\\n.*"));
        }
    }
}
