// Stand-in for the app's JSON web-service backend: business overview and per-staff reports added up from the stored
// sales, returns and collections, and the stock value.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.example.backend.BackendServer.str;
import static com.example.backend.OrderServices.ms;
import static com.example.backend.Store.num;

final class ReportServices {
    static void register(BackendServer s) {
        Store st = s.store;
        s.on("goodsstocktake/get-user-sale-and-profit", (p, u) -> {
            String g = str(p, "groupId"), start = str(p, "startTime"), end = str(p, "endTime");
            Sum all = sum(st, g, null, ms(start, false), ms(end, true));
            JsonObject r = new JsonObject();
            r.addProperty("allsale", all.sale);
            r.addProperty("allprofit", all.profit);
            r.addProperty("allDiscount", all.discount);
            JsonArray days = new JsonArray(), sales = new JsonArray(), profits = new JsonArray(), users = new JsonArray();
            for (LocalDate d = LocalDate.parse(start); !d.isAfter(LocalDate.parse(end)); d = d.plusDays(1)) {
                Sum x = sum(st, g, null, ms(d.toString(), false), ms(d.toString(), true));
                days.add(d.toString().substring(5));
                sales.add(x.sale);
                profits.add(x.profit);
            }
            r.add("everydaySale", pair(days, sales));
            r.add("everydayProfit", pair(days, profits));
            Set<String> ids = new LinkedHashSet<>(st.shop(str(p, "storeId")).members.keySet());
            for (JsonObject o : st.table("goodsoutorders")) if (String.valueOf(str(o, "groupId")).equals(g)) ids.add(str(o, "userId"));
            for (String id : ids) {
                Sum x = sum(st, g, id, ms(start, false), ms(end, true));
                JsonObject o = new JsonObject();
                o.addProperty("userId", id);
                o.addProperty("userName", st.user(id).firstName);
                o.addProperty("allUsersale", x.sale);
                o.addProperty("allUserprofit", x.profit);
                o.addProperty("SXE", x.credit);
                users.add(o);
            }
            r.add("userInfo", users);
            return r;
        });
        s.on("goodsinaccount/get-business-profile", (p, u) -> {
            BigDecimal v = BigDecimal.ZERO;
            for (JsonObject g : st.table("goods"))
                if (String.valueOf(str(g, "groupId")).equals(str(p, "groupId"))) v = v.add(num(g, "repertoryQuantity").multiply(num(g, "purchasePrice")));
            JsonObject r = new JsonObject();
            r.addProperty("totalInventoryCost", v);
            return r;
        });
        s.on("goodsstocktake/get-goods-out-info-by-user-id", (p, u) -> {
            Sum x = sum(st, str(p, "groupId"), str(p, "userId"), ms(str(p, "startTime"), false), ms(str(p, "endTime"), true));
            JsonObject r = new JsonObject();
            r.addProperty("counts", String.valueOf(x.counts));
            r.addProperty("saleAmount", x.goods);
            r.addProperty("goodsOutOrderReturnAmount", x.returns);
            r.addProperty("totalAmount", x.sale);
            r.addProperty("totalDiscount", x.discount);
            r.addProperty("totalCollection", x.cash);
            r.addProperty("profit", x.profit);
            r.addProperty("SXE", x.credit);
            return r;
        });
        s.on("goodsoutorder/get-out-orders-by-g_-c_-u_-t_-s", (p, u) -> page(of(st, "goodsoutorders", "billDate", p), 0, Integer.MAX_VALUE));
        s.on("goodsoutorderreturn/get-goods-out-order-return-by-user-id", (p, u) -> page(of(st, "goodsoutorderreturns", "billDate", p), 0, Integer.MAX_VALUE));
        s.on("goodsoutaccount/get-collec-account-page-by-user-id", (p, u) -> {
            List<JsonObject> r = of(st, "goodsoutaccounts", "accountDate", p);
            r.removeIf(e -> !"2".equals(str(e, "type")));
            return page(r, p.get("index").getAsInt(), p.get("length").getAsInt());
        });
    }

    static final class Sum {
        BigDecimal goods = BigDecimal.ZERO, sale = BigDecimal.ZERO, profit = BigDecimal.ZERO, discount = BigDecimal.ZERO,
                credit = BigDecimal.ZERO, returns = BigDecimal.ZERO, cash = BigDecimal.ZERO;
        int counts;
    }

    /** Figures of the group (of one user when userId is given) from valid sales, returns and collections in [from, to]: sales
     *  net of discount and returns, gross profit at the lines' cost less returned profit and all discounts, credit sales, cash taken. */
    static Sum sum(Store st, String groupId, String userId, long from, long to) {
        Sum s = new Sum();
        for (JsonObject o : st.table("goodsoutorders"))
            if (in(o, groupId, userId, "billDate", from, to) && "1".equals(str(o, "orderStatus"))) {
                s.counts++;
                s.goods = s.goods.add(num(o, "totalAmount"));
                s.sale = s.sale.add(num(o, "billAmount"));
                s.discount = s.discount.add(num(o, "discountAmount"));
                s.credit = s.credit.add(num(o, "creditAmount"));
                s.cash = s.cash.add(num(o, "actualAmount")).subtract(num(o, "giveChangeAmount"));
                s.profit = s.profit.add(margin(o));
            }
        for (JsonObject r : st.table("goodsoutorderreturns"))
            if (in(r, groupId, userId, "billDate", from, to)) {
                s.returns = s.returns.add(num(r, "totalAmount"));
                s.sale = s.sale.subtract(num(r, "totalAmount"));
                s.profit = s.profit.subtract(margin(r));
                if ("1".equals(str(r, "billType"))) s.cash = s.cash.subtract(num(r, "stayBack"));
            }
        for (JsonObject e : st.table("goodsoutaccounts"))
            if (in(e, groupId, userId, "accountDate", from, to) && "2".equals(str(e, "type")) && "1".equals(str(e, "status"))) {
                s.discount = s.discount.add(num(e, "discountAmount"));
                s.cash = s.cash.subtract(num(e, "accountAmount")).subtract(num(e, "discountAmount"));
            }
        s.profit = s.profit.subtract(s.discount);
        return s;
    }

    /** Σ price × quantity − cost × stock units over a bill's lines. */
    static BigDecimal margin(JsonObject o) {
        BigDecimal m = BigDecimal.ZERO;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject l = e.getAsJsonObject();
            m = m.add(num(l, "price").multiply(num(l, "quantity"))).subtract(num(l, "cost").multiply(num(l, "primaryQty")));
        }
        return m;
    }

    static boolean in(JsonObject o, String groupId, String userId, String dateKey, long from, long to) {
        long t = o.get(dateKey).getAsLong();
        return String.valueOf(str(o, "groupId")).equals(groupId) && (userId == null || userId.equals(str(o, "userId"))) && t >= from && t <= to;
    }

    /** One user's records of a table in the group and period (startTime..endTime), newest first. */
    static List<JsonObject> of(Store st, String table, String dateKey, JsonObject p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : st.table(table))
            if (in(o, str(p, "groupId"), str(p, "userId"), dateKey, ms(str(p, "startTime"), false), ms(str(p, "endTime"), true))) r.add(o);
        r.sort((a, b) -> Long.compare(b.get(dateKey).getAsLong(), a.get(dateKey).getAsLong()));
        return r;
    }

    static JsonArray page(List<JsonObject> r, int from, int length) {
        JsonArray a = new JsonArray();
        for (int i = from; i < r.size() && i - from < length; i++) a.add(r.get(i));
        return a;
    }

    static JsonArray pair(JsonArray labels, JsonArray values) {
        JsonArray a = new JsonArray();
        a.add(labels);
        a.add(values);
        return a;
    }
}
