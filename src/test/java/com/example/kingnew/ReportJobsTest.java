/*
 * Checks the profile-and-profit report (tile 1046) and the business report (tile 1047) against
 * sale, return, account and goods records. The tests write these records straight into the backend
 * store's JSON tables. sale() and lines() build one-line orders whose totals are easy to trace.
 * range() sets a custom period through the shared DateSelecter, and dialog() reads and dismisses
 * the CommonDialog a bad range raises. Tile 1047 is not on the home screen by default. showTile()
 * adds it on TianjiaActivity, using drawn() to render frames until the panel's badge is visible
 * and find() to locate views by tile number.
 */
package com.example.kingnew;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.backend.Store;
import com.example.kingnew.javabean.SalesDetailBean;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.myview.StatusFoldLine;
import com.example.kingnew.report.business.AssistantSalesTotalActivity;
import com.example.kingnew.report.business.BusinessReportActivity;
import com.example.kingnew.report.status.NegativeProfitReasonActivity;
import com.example.kingnew.report.status.ProfileAndProfitActivity;
import com.example.kingnew.model.Constants;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.TimeUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.example.kingnew.AppHost.click;
import static com.example.kingnew.AppHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static me.kingnew.nongdashi.R.id.*;

/** Business overview and negative-profit reasons, performance per staff member and one member's summary. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    /**
     * Milliseconds in 24 hours. Offsets like now - 3 * DAY move by whole 24-hour spans, not by
     * calendar days.
     */
    static final long DAY = 86400000L;
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Read once per test instance. Changes to it are made under its own lock, as in sale().
     */
    Store st = AppHost.backend().store;

    @Test
    public void overviewTodaySevenDaysCustomAndNegativeReasons() {
        MainActivity main = host.loginAsNewOwner("13600020001", "pass1234");
        Store.User u = st.users.get("13600020001");
        Store.Shop sh = st.shopsOf(u).get(0);
        long now = System.currentTimeMillis();
        // Today sells 100 at cost 60, giving profit 40. The sale 3 days back sells 50 at cost 80,
        // giving −30.
        sale(sh, u, now, 100, 60, 0, 0);
        sale(sh, u, now - 3 * DAY, 50, 80, 0, 0);
        // Ten units at purchase price 6.5 give an inventory cost of 65.00.
        JsonObject g = new JsonObject();
        g.addProperty("itemId", st.nextId());
        g.addProperty("groupId", String.valueOf(sh.groupId));
        g.addProperty("repertoryQuantity", 10);
        g.addProperty("purchasePrice", 6.5);
        synchronized (st) { st.table("goods").add(g); }
        tile(main, 1046);
        ProfileAndProfitActivity p = host.until(ProfileAndProfitActivity.class, 5000);
        // Both values are awaited together because the screen fills them asynchronously. The
        // inventory cost is matched by prefix only.
        assertTrue(idleUntil(() -> "100.00".equals(text(p, all_profile_tv)) && text(p, inventory_cost_tv).startsWith("65.00"), 5000));
        assertEquals("40.00", text(p, all_profit_tv));
        assertEquals(p.getString(me.kingnew.nongdashi.R.string.profit), text(p, tv_profit_state));
        // With a positive profit the explanation icon stays hidden.
        assertFalse(p.findViewById(explain_iv).isShown());
        assertEquals(View.VISIBLE, p.findViewById(pie_chart_profile_profit_layout).getVisibility());

        // Seven days include both sales: 100 + 50 = 150 sold, and 40 − 30 = 10 profit.
        AppHost.clickText(p, "近7日");
        assertTrue(idleUntil(() -> "150.00".equals(text(p, all_profile_tv)), 5000));
        assertEquals("10.00", text(p, all_profit_tv));
        assertEquals(View.VISIBLE, p.findViewById(sales_and_profit_rl).getVisibility());
        click(p, rb_profits);
        // The fold line has a negative point, the −30 day, so the loss note is shown.
        assertTrue(((StatusFoldLine) p.findViewById(foldline_in_view)).hasNegative());
        assertTrue(text(p, have_loss_tv).startsWith("横轴蓝色"));

        AppHost.clickText(p, "自定义");
        // A one-day custom range covers only the sale from 3 days back: 50 sold, −30 profit.
        range(p, btn_start_date, btn_finish_date, btn_select, now - 3 * DAY, now - 3 * DAY);
        assertTrue(idleUntil(() -> "50.00".equals(text(p, all_profile_tv)), 5000));
        assertEquals("-30.00", text(p, all_profit_tv));
        assertEquals(p.getString(me.kingnew.nongdashi.R.string.negative_profit), text(p, tv_profit_state));
        assertTrue(p.findViewById(explain_iv).isShown());
        // A negative profit shows the explanation icon, which opens the list of possible reasons.
        click(p, explain_iv);
        Activity reasons = host.until(NegativeProfitReasonActivity.class, 3000);
        assertTrue(AppHost.visibleText(reasons).contains(reasons.getString(me.kingnew.nongdashi.R.string.negative_profit_reason_5)));
    }

    @Test
    public void rangeChecksOnBothReportScreens() {
        MainActivity main = host.loginAsNewOwner("13600020002", "pass1234");
        tile(main, 1046);
        ProfileAndProfitActivity p = host.until(ProfileAndProfitActivity.class, 5000);
        AppHost.clickText(p, "自定义");
        checks(p, btn_start_date, btn_finish_date, btn_select);
        // Finishing the report brings main to the front again, which showTile needs.
        p.finish();
        showTile(main, 1047);
        BusinessReportActivity b = host.until(BusinessReportActivity.class, 5000);
        // The business report's custom tab, on which the same range checks must hold.
        click(b, rbtn_details_other);
        checks(b, date_start_time, date_finish_time, call_sale_data);
    }

    @Test
    public void staffPerformanceAndOneMembersSummary() {
        MainActivity main = host.loginAsNewOwner("13600020004", "pass1234");
        Store.User owner = st.users.get("13600020004"), clerk, third;
        Store.Shop sh = st.shopsOf(owner).get(0);
        long now = System.currentTimeMillis();
        synchronized (st) {
            clerk = st.newUser("13600020005", "pass1234");
            clerk.firstName = "小王";
            // Both extra users join the owner's shop with the role "Assistant", so the report
            // lists them as members.
            sh.members.put(clerk.userId, new Store.Member("Assistant"));
            third = st.newUser("13600020006", "pass1234");
            third.firstName = "小李";
            sh.members.put(third.userId, new Store.Member("Assistant"));
        }
        // Today's sales: the owner 30 at cost 10, the third member 10 at cost 4. The clerk sells
        // 200 at cost 120, with a discount of 20 and 50 left on credit.
        sale(sh, owner, now, 30, 10, 0, 0);
        sale(sh, third, now, 10, 4, 0, 0);
        JsonObject o = sale(sh, clerk, now, 200, 120, 20, 50);
        sale(sh, clerk, now - 2 * DAY, 70, 40, 0, 0); // "today" of this screen may reach back to yesterday (TimeUtils counts China days)
        // Stored with orderStatus "1", then changed to "2" on the same object kept in the table,
        // so the 999 must count in no total.
        JsonObject revoked = sale(sh, clerk, now, 999, 1, 0, 0);
        revoked.addProperty("orderStatus", "2");
        // A return of 40 at cost 24 lowers the clerk's sales by 40 and the profit by 16.
        JsonObject r = new JsonObject();
        r.addProperty("goodsOutOrderReturnId", st.nextId());
        r.addProperty("groupId", String.valueOf(sh.groupId));
        r.addProperty("userId", clerk.userId);
        r.addProperty("billDate", now);
        r.addProperty("customerName", "老李");
        r.addProperty("totalAmount", 40);
        r.add("goods", lines(40, 24));
        // A collection record of type "2" with a negative amount. It is shown later as a positive
        // 25.00 in the member's collections tab.
        JsonObject e = new JsonObject();
        e.addProperty("accountId", st.nextId());
        e.addProperty("groupId", String.valueOf(sh.groupId));
        e.addProperty("userId", clerk.userId);
        e.addProperty("type", "2");
        e.addProperty("status", "1");
        e.addProperty("accountDate", now);
        e.addProperty("accountAmount", -25);
        e.addProperty("discountAmount", "0");
        e.addProperty("customerName", "老李");
        synchronized (st) {
            st.table("goodsoutorderreturns").add(r);
            st.table("goodsoutaccounts").add(e);
        }
        showTile(main, 1047);
        BusinessReportActivity b = host.until(BusinessReportActivity.class, 5000);
        // today: owner 30 (profit 20), 小李 10 (profit 6); clerk 200 − 40 returned (profit 100 − 20 discount − 16 returned)
        assertTrue(idleUntil(() -> "200.00".equals(text(b, sales_tv)), 5000));
        // Profit is 20 + 6 + (100 − 20 − 16) = 90.
        assertEquals("90.00", text(b, profit_tv));
        RecyclerView rv = (RecyclerView) b.findViewById(assistant_recycler_view);
        // Three members sold today, so the list has three rows, with the clerk first.
        assertTrue(idleUntil(() -> rv.getChildCount() == 3, 2000));
        assertEquals("小王", ((TextView) rv.getChildAt(0).findViewById(name_tv)).getText().toString());
        // The clerk's 200 minus the 40 returned gives 160, and the 50 on credit shows as credit
        // sales.
        assertEquals("160.00", ((TextView) rv.getChildAt(0).findViewById(sales_tv)).getText().toString());
        assertEquals("50.00", ((TextView) rv.getChildAt(0).findViewById(debt_sales_tv)).getText().toString());
        View last = rv.getChildAt(2); // the third member's row, whole within the list (the page scrolls to it)
        assertEquals("小李", ((TextView) last.findViewById(name_tv)).getText().toString());
        assertTrue(last.isShown() && last.getBottom() <= rv.getHeight());
        // Taken before switching tabs; the member summary's range is checked against it.
        long shown = System.currentTimeMillis();
        click(b, rbtn_details_seven);
        // Seven days add the clerk's 70 from two days back: 200 + 70 = 270.
        assertTrue(idleUntil(() -> "270.00".equals(text(b, sales_tv)), 5000));
        click(b, rbtn_details_other); // the custom tab resets its dates, the seven days' rows stay shown
        rv.getChildAt(0).performClick();
        AssistantSalesTotalActivity a = host.until(AssistantSalesTotalActivity.class, 3000);
        assertEquals(clerk.userId, a.getIntent().getStringExtra("userId"));
        // the member's summary covers the shown report's range, not the reset custom one
        assertEquals(TimeUtils.alignToDayStart(shown - 6 * DAY), a.getIntent().getLongExtra("startTime", -1));
        // Taking a day off endTime must land between the moment the report was shown and now. So
        // endTime lies one day past a moment within the test.
        long end = a.getIntent().getLongExtra("endTime", -1) - DAY;
        assertTrue(end + " after " + shown, end >= shown && end <= System.currentTimeMillis());
        // The clerk has two counted orders in range, 220 before discount and 70, making the 290
        // total. The revoked one is not counted.
        assertTrue(idleUntil(() -> text(a, sales_total_tv).contains("开单数：2"), 5000));
        String t = text(a, sales_total_tv);
        assertTrue(t, t.contains("销售额：290.00") && t.contains("退货额：40.00") && t.contains("赊销额：50.00"));
        RecyclerView sales = (RecyclerView) a.findViewById(sales_rv), returns = (RecyclerView) a.findViewById(return_rv),
                collec = (RecyclerView) a.findViewById(collec_rv);
        // The sales list holds three rows, so it includes the revoked order that the order count
        // of 2 leaves out.
        assertTrue(idleUntil(() -> count(sales) == 3 && count(returns) == 1 && count(collec) == 1, 5000));
        // Item 0 is today's discounted order o.
        assertEquals(o.get("orderId").getAsString(), ((SalesDetailBean) ((ItemEvents) sales.getAdapter()).getItem(0)).getOrderId());
        click(a, collec_tab_rb);
        assertTrue(idleUntil(() -> collec.getChildCount() > 0, 2000));
        // The collection's −25 shows as "25.00 元".
        assertEquals("25.00 元", ((TextView) collec.getChildAt(0).findViewById(account_amount_tv)).getText().toString());
    }

    /** The range checks of a custom period: missing dates, start after end, more than 95 days, an end after today. */
    void checks(FragmentActivity a, int start, int finish, int select) {
        // The four cases in order: no dates at all; a start 2 days back after a finish 5 days
        // back; a 119-day span; and a finish tomorrow.
        long now = System.currentTimeMillis();
        click(a, select);
        assertEquals("请设定开始时间和结束时间", dialog(a));
        range(a, start, finish, select, now - 2 * DAY, now - 5 * DAY);
        assertEquals("开始日期不能大于结束日期", dialog(a));
        range(a, start, finish, select, now - 120 * DAY, now - DAY);
        assertEquals("最长时间跨度为95天", dialog(a));
        range(a, start, finish, select, now - 2 * DAY, now + DAY);
        assertEquals("查询日期不能超过今天", dialog(a));
    }

    /**
     * The start and finish pickers share one DateSelecter. After the start is confirmed, the
     * finish picker is opened by hand only if the time selector is no longer visible.
     */
    static void range(Activity a, int start, int finish, int select, long from, long to) {
        DateSelecter d = (DateSelecter) a.findViewById(date_selecter);
        click(a, start);
        d.setDate(from);
        click(a, btn_confirm);
        if (a.findViewById(ll_time_select).getVisibility() != View.VISIBLE) click(a, finish);
        d.setDate(to);
        click(a, btn_confirm);
        click(a, select);
        // The condition never holds, so this only idles 300 ms for the query or the error dialog.
        idleUntil(() -> false, 300);
    }

    /**
     * Takes the last CommonDialog among the fragments and reads its message. It then dismisses the
     * dialog without a state check, so the next case starts with none showing. It fails when no
     * dialog appeared.
     */
    static String dialog(FragmentActivity a) {
        idleUntil(() -> false, 300);
        Fragment f = null;
        for (Fragment x : a.getSupportFragmentManager().getFragments()) if (x instanceof CommonDialog) f = x;
        assertNotNull(f);
        String s = ((TextView) f.getView().findViewById(common_dialog_content)).getText().toString();
        ((android.support.v4.app.DialogFragment) f).dismissAllowingStateLoss();
        idleUntil(() -> false, 200);
        return s;
    }

    /** Adds the 报表 group's tile on 添加快捷键 (the group, then the tile's badge in its panel), goes back and taps the new home tile. */
    void showTile(MainActivity main, int number) {
        // The tile picker opens with its first group's panel expanded, then the report group is
        // chosen.
        AppHost.clickText(main, "添加快捷键");
        TianjiaActivity t = host.until(TianjiaActivity.class, 3000);
        assertTrue(drawn(t, Constants.TBMES_NUMBER_OUTORDER)); // the first group's panel opens by itself
        AppHost.clickText(t, "报表");
        assertTrue(drawn(t, number));
        // Tapping the badge adds this tile to the home screen before going back.
        find(t.getWindow().getDecorView(), number).performClick();
        click(t, btn_back);
        host.returnTo(main, t);
        tile(main, number);
    }

    /** Draws frames (panels slide in as they are drawn) until the badge of this tile shows. */
    static boolean drawn(Activity a, int number) {
        // The bitmap matches the decor view's size, so the view must already be laid out with a
        // non-zero width and height. One canvas is reused for every poll.
        View screen = a.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        return idleUntil(() -> {
            screen.draw(frame);
            View v = find(screen, number);
            // isShown also needs every ancestor to be visible, so a badge inside a collapsed panel
            // does not count.
            return v != null && v.isShown();
        }, 3000);
    }

    /**
     * Fails with the tile number in the message when no tagged view is found or it is hidden.
     */
    static void tile(Activity main, int number) {
        View v = find(main.getWindow().getDecorView(), number);
        assertTrue("tile " + number, v != null && v.isShown());
        v.performClick();
    }

    /**
     * A depth-first search that gives the first view tagged with this tile number. Unlike
     * SalesJobsTest.find, it matches hidden views too.
     */
    static View find(View v, int number) {
        if (v.getTag() instanceof TubiaoMes && ((TubiaoMes) v.getTag()).getNumber() == number) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), number);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Counts the adapter's data, not laid-out rows, so items scrolled out of view are counted.
     */
    static int count(RecyclerView rv) { return ((ItemEvents) rv.getAdapter()).getDataCount(); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** A stored sale of one line: sold for amount (bill amount after discount), cost, discount and the unpaid credit part. */
    JsonObject sale(Store.Shop sh, Store.User u, long date, double amount, double cost, double discount, double credit) {
        // For example, amount 200, cost 120, discount 20 and credit 50 store totalAmount 220,
        // billAmount 200 and actualAmount 150, with one goods line priced 220 at cost 120.
        JsonObject o = new JsonObject();
        o.addProperty("orderId", st.nextId());
        o.addProperty("groupId", String.valueOf(sh.groupId));
        o.addProperty("userId", u.userId);
        o.addProperty("userName", u.firstName);
        o.addProperty("billDate", date);
        o.addProperty("orderStatus", "1");
        o.addProperty("customerName", "老李");
        o.addProperty("totalAmount", amount + discount);
        o.addProperty("billAmount", amount);
        o.addProperty("discountAmount", discount);
        o.addProperty("creditAmount", credit);
        o.addProperty("actualAmount", amount - credit);
        o.add("goods", lines(amount + discount, cost));
        synchronized (st) { st.table("goodsoutorders").add(o); }
        return o;
    }

    /**
     * A single line with quantity 1, so its price equals the amount passed in.
     */
    static JsonArray lines(double amount, double cost) {
        JsonObject l = new JsonObject();
        l.addProperty("goodsName", "尿素");
        l.addProperty("price", amount);
        l.addProperty("quantity", 1);
        l.addProperty("primaryQty", 1);
        l.addProperty("cost", cost);
        JsonArray a = new JsonArray();
        a.add(l);
        return a;
    }
}
