// Stand-in for the app's JSON web-service backend: sales (goodsoutorder), sales returns (goodsoutorderreturn), purchases
// (goodsinorder) and purchase returns (goodsinorderreturn), which move stock and customer accounts.
// Stock is kept in each item's primary unit; a line's price and quantity are in its outUnit.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static com.example.backend.BackendServer.str;
import static com.example.backend.Store.num;

final class OrderServices {
    static void register(BackendServer s) {
        Store st = s.store;
        s.on("goodsoutorder/add-goods-out-order-with-app", (p, u) -> {
            JsonObject c = st.find("customers", "customerId", str(p, "customerId"));
            JsonObject o = bill(st, p, u, "orderId", "billDate", "customerId", "customerName", "totalAmount", "billAmount", "billType",
                    "discountAmount", "offsetAmount", "arrearageAmount", "creditAmount", "receivableAmount", "actualAmount",
                    "giveChangeAmount", "description");
            o.add("screenName", c.get("screenName"));
            o.addProperty("orderStatus", "1");
            o.add("goods", lines(st, p));
            stock(st, o, "orderId", 7, -1, u);
            entry(st, o, "orderId", "creditAmount", 1, 1, u);
            entry(st, o, "orderId", "offsetAmount", 4, 1, u);
            st.table("goodsoutorders").add(o);
            return o;
        });
        s.on("goodsoutorder/get-out-orders-by-order-id", (p, u) -> sale(st, st.find("goodsoutorders", "orderId", str(p, "orderId")), true));
        s.on("goodsoutorder/revoke-out-order-new-with-app", (p, u) -> {
            JsonObject o = open(st.find("goodsoutorders", "orderId", str(p, "orderId")));
            for (JsonObject r : st.table("goodsoutorderreturns"))
                if (str(o, "orderId").equals(str(r, "orderId"))) throw new Fail(10, "GoodsOutOrderRevokeException");
            o.addProperty("orderStatus", "2");
            stock(st, o, "orderId", 3, 1, u);
            entry(st, o, "orderId", "creditAmount", 10, -1, u);
            entry(st, o, "orderId", "offsetAmount", 6, -1, u);
            return o;
        });
        s.on("goodsoutorder/get-out-orders-with-filter-search-by-page", (p, u) -> page(p, rows(st, "goodsoutorders",
                o -> keep(o, p, u, "billDate", "customerId", "customerName", "screenName", "description"), p), "billDate", "billAmount",
                o -> sale(st, o, false)));
        s.on("goodsoutorderreturn/add-goods-out-order-return-new-with-app", (p, u) -> {
            JsonObject o = open(st.find("goodsoutorders", "orderId", str(p, "orderId")));
            JsonObject r = bill(st, p, u, "goodsOutOrderReturnId", "billDate", "orderId", "customerId", "customerName", "totalAmount",
                    "offsetArrears", "stayBack", "billType", "description");
            r.add("screenName", o.get("screenName"));
            JsonArray ls = lines(st, p);
            for (JsonElement e : ls) {
                JsonObject l = e.getAsJsonObject(), sold = null;
                for (JsonElement x : o.getAsJsonArray("goods")) if (line(l).equals(line((JsonObject) x))) sold = (JsonObject) x;
                if (sold == null || returned(st, o, line(l)).add(num(l, "primaryQty")).compareTo(num(sold, "primaryQty")) > 0)
                    throw Fail.failed("GoodsOutOrderReturnQuantityException");
                l.add("inPrice", l.get("price"));
                l.add("outQuantity", l.get("quantity"));
                l.add("outPrice", sold.get("price"));
                l.add("inQuantity", sold.get("quantity"));
                l.add("cost", sold.get("cost"));
            }
            r.add("goods", ls);
            stock(st, r, "goodsOutOrderReturnId", 2, 1, u);
            entry(st, r, "goodsOutOrderReturnId", "offsetArrears", 9, -1, u);
            if ("2".equals(str(r, "billType"))) entry(st, r, "goodsOutOrderReturnId", "stayBack", 5, -1, u);
            st.table("goodsoutorderreturns").add(r);
            return r;
        });
        s.on("goodsoutorderreturn/get-goods-out-order-return-with-filter-search-by-page", (p, u) -> page(p, rows(st,
                "goodsoutorderreturns", o -> keep(o, p, u, "billDate", "customerId", "customerName", "screenName", "description"), p),
                "billDate", "totalAmount", o -> o));
        s.on("goodsoutorderreturn/get-out-order-return-by-order-id", (p, u) -> {
            JsonObject r = st.find("goodsoutorderreturns", "goodsOutOrderReturnId", str(p, "orderId")).deepCopy();
            JsonObject o = st.find("goodsoutorders", "orderId", str(r, "orderId"));
            r.add("goodsOutOrderreturnUserName", r.get("userName"));
            r.add("goodsOutOrdeUserName", o.get("userName"));
            r.add("goodsOutOrdeDate", o.get("billDate"));
            r.add("goodsOutAccount", st.find("customers", "customerId", str(r, "customerId")).get("account"));
            return r;
        });
        s.on("goodsinorder/add-goods-in-order-with-app", (p, u) -> {
            JsonObject o = bill(st, p, u, "orderId", "orderDate", "supplierId", "supplierName", "totalAmount", "billAmount", "billType",
                    "offsetAmount", "creditAmount", "payableAmount", "description");
            o.add("screenName", st.find("suppliers", "supplierId", str(p, "supplierId")).get("screenName"));
            if ("3".equals(str(o, "billType"))) o.add("creditAmount", o.get("billAmount"));
            o.addProperty("discountAmount", num(o, "totalAmount").subtract(num(o, "billAmount")));
            o.addProperty("orderStatus", "1");
            o.add("goods", lines(st, p));
            stock(st, o, "orderId", 1, 1, u);
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject l = e.getAsJsonObject();
                if (num(l, "primaryQty").signum() != 0) st.find("goods", "itemId", str(l, "itemId")).addProperty("purchasePrice",
                        num(l, "price").multiply(num(l, "quantity")).divide(num(l, "primaryQty"), 4, RoundingMode.HALF_UP));
            }
            st.table("goodsinorders").add(o);
            return o;
        });
        s.on("goodsinorder/get-in-order-details-by-order-id", (p, u) -> {
            JsonObject o = st.find("goodsinorders", "orderId", str(p, "orderId")).deepCopy();
            for (JsonElement e : o.getAsJsonArray("goods")) { // the detail and its copy read each line in the primary unit
                JsonObject l = (JsonObject) e;
                if (num(l, "primaryQty").compareTo(num(l, "quantity")) == 0) continue;
                l.addProperty("price", num(l, "price").multiply(num(l, "quantity")).divide(num(l, "primaryQty"), 2, RoundingMode.HALF_UP));
                l.add("quantity", l.get("primaryQty"));
            }
            return o;
        });
        s.on("goodsinorder/revoke-in-order", (p, u) -> {
            JsonObject o = open(st.find("goodsinorders", "orderId", str(p, "orderId")));
            List<JsonObject> moves = st.table("stockmoves");
            for (int i = 0; i < moves.size(); i++) {
                JsonObject m = moves.get(i);
                if (!"1".equals(str(m, "type")) || !str(o, "orderId").equals(str(m, "billId"))) continue;
                for (JsonObject n : moves.subList(i + 1, moves.size()))
                    if (str(m, "itemId").equals(str(n, "itemId")) && !"1".equals(str(n, "type")) && !"10".equals(str(n, "type")))
                        throw new Fail(12, "me.kingnew.portlet.bussines.GoodsInOrderRevokeException");
            }
            o.addProperty("orderStatus", "2");
            stock(st, o, "orderId", 10, -1, u);
            return o;
        });
        s.on("goodsinorder/get-in-order-with-filter-search-by-page", (p, u) -> page(p, rows(st, "goodsinorders",
                o -> keep(o, p, u, "orderDate", "supplierId", "supplierName", "screenName", "description"), p), "orderDate", "billAmount",
                o -> o));
        s.on("goodsinorderreturn/add-goods-in-order-return-with-app", (p, u) -> {
            JsonObject r = bill(st, p, u, "goodsInOrderReturnId", "billDate", "supplierId", "supplierName", "totalAmount", "billType",
                    "description");
            r.add("screenName", st.find("suppliers", "supplierId", str(p, "supplierId")).get("screenName"));
            r.add("goods", lines(st, p));
            for (JsonElement e : r.getAsJsonArray("goods")) ((JsonObject) e).add("goodsInPrice", ((JsonObject) e).get("cost"));
            stock(st, r, "goodsInOrderReturnId", 8, -1, u);
            st.table("goodsinorderreturns").add(r);
            return r;
        });
        s.on("goodsinorderreturn/get-in-order-return-with-filter-search-by-page", (p, u) -> page(p, rows(st, "goodsinorderreturns",
                o -> keep(o, p, u, "billDate", "supplierId", "supplierName", "screenName", "description"), p), "billDate", "totalAmount",
                o -> o));
        s.on("goodsinorderreturn/get-goods-in-order-return-detail-by-order-id",
                (p, u) -> st.find("goodsinorderreturns", "goodsInOrderReturnId", str(p, "goodsInOrderReturnId")));
        s.on("goodsinorderreturn/get-goods-items-by-group-supplier-distinct-py", (p, u) -> {
            Map<String, JsonObject> items = new LinkedHashMap<>();
            for (JsonObject o : st.table("goodsinorders"))
                if (String.valueOf(str(o, "groupId")).equals(str(p, "groupId")) && String.valueOf(str(o, "supplierId")).equals(str(p, "supplierId")) && "1".equals(str(o, "orderStatus")))
                    for (JsonElement e : o.getAsJsonArray("goods")) {
                        JsonObject l = e.getAsJsonObject(), g = st.find("goods", "itemId", str(l, "itemId")).deepCopy();
                        g.add("goodsName", g.get("name"));
                        g.add("price", l.get("price"));
                        items.put(str(l, "itemId"), g);
                    }
            JsonArray a = new JsonArray();
            items.values().forEach(a::add);
            return a;
        });
    }

    /** A new bill of the caller: a fresh id, the group, the caller, the date (sent in seconds, kept in ms) and these params. */
    static JsonObject bill(Store st, JsonObject p, Store.User u, String idKey, String dateKey, String... keys) {
        JsonObject o = new JsonObject();
        o.addProperty(idKey, st.nextId());
        o.addProperty("groupId", str(p, "groupId"));
        o.addProperty("userId", u.userId);
        o.addProperty("userName", u.firstName);
        o.addProperty(dateKey, p.has(dateKey) ? ms(str(p, dateKey), false) : System.currentTimeMillis());
        for (String k : keys) o.add(k, p.get(k));
        return o;
    }

    /** The goods lines of the "goods" param (JSON text) as kept: the item's name and units, primaryQty (stock units) and cost
     *  (purchase price per primary unit). A bagSale line is sold loose, in the accessory unit: its quantity is divided by
     *  packingQuantity. */
    static JsonArray lines(Store st, JsonObject p) {
        JsonArray a = new JsonArray();
        for (JsonElement e : new JsonParser().parse(str(p, "goods")).getAsJsonArray()) {
            JsonObject l = e.getAsJsonObject(), g = st.find("goods", "itemId", str(l, "itemId")), o = new JsonObject();
            BigDecimal q = num(l, "quantity"), pack = num(g, "packingQuantity");
            String unit = l.has("outUnit") ? str(l, "outUnit") : str(g, "primaryUnit");
            boolean bag = "true".equals(str(l, "bagSale")) || "1".equals(str(l, "bagSale"));
            boolean acc = pack.signum() > 0 && bag;
            o.add("itemId", l.get("itemId"));
            o.add("goodsName", g.get("name"));
            o.addProperty("outUnit", unit);
            o.add("price", l.get("price"));
            o.add("quantity", l.get("quantity"));
            o.add("type", l.get("type"));
            o.addProperty("bagSale", bag);
            for (String k : new String[]{"packingQuantity", "primaryUnit", "accessoryUnit"}) o.addProperty(k, str(g, k) == null ? "" : str(g, k));
            o.addProperty("primaryQty", acc ? q.divide(pack, 4, RoundingMode.HALF_UP) : q);
            o.addProperty("cost", num(g, "purchasePrice"));
            a.add(o);
        }
        return a;
    }

    /** Moves the stock of each line of bill o by sign × its primaryQty. */
    static void stock(Store st, JsonObject o, String idKey, int type, int sign, Store.User u) {
        for (JsonElement e : o.getAsJsonArray("goods"))
            st.moveStock(str((JsonObject) e, "itemId"), type, str(o, idKey), num((JsonObject) e, "primaryQty").multiply(BigDecimal.valueOf(sign)), u);
    }

    /** A ledger entry of bill o's customer for sign × the amount under key, when that amount is not 0. */
    static void entry(Store st, JsonObject o, String idKey, String key, int type, int sign, Store.User u) {
        BigDecimal a = num(o, key);
        if (a.signum() != 0) st.ledger(str(o, "customerId"), type, str(o, idKey), a.multiply(BigDecimal.valueOf(sign)), BigDecimal.ZERO,
                System.currentTimeMillis(), u);
    }

    static JsonObject open(JsonObject o) {
        if (!"1".equals(str(o, "orderStatus"))) throw Fail.failed("OrderRevokedException");
        return o;
    }

    static String line(JsonObject l) { return str(l, "itemId") + "/" + str(l, "outUnit"); }

    /** Stock units already returned of this line (item/outUnit) of sale o. */
    static BigDecimal returned(Store st, JsonObject o, String line) {
        BigDecimal n = BigDecimal.ZERO;
        for (JsonObject r : st.table("goodsoutorderreturns"))
            if (str(o, "orderId").equals(str(r, "orderId")))
                for (JsonElement e : r.getAsJsonArray("goods")) if (line.equals(line((JsonObject) e))) n = n.add(num((JsonObject) e, "primaryQty"));
        return n;
    }

    /** A sale as GoodsOutMesBean (detail: bagSale boolean) or GoodsoutListBean (list: bagSale "1"/"0"), with the customer's account. */
    static JsonObject sale(Store st, JsonObject o, boolean detail) {
        JsonObject r = o.deepCopy(), c = st.find("customers", "customerId", str(o, "customerId"));
        r.add("goodsOutAccount", c.get("account"));
        r.add("address", c.has("address") && c.get("address").isJsonPrimitive() ? c.get("address") : new JsonPrimitive(""));
        if (!detail) for (JsonElement e : r.getAsJsonArray("goods")) ((JsonObject) e).addProperty("bagSale", ((JsonObject) e).get("bagSale").getAsBoolean() ? "1" : "0");
        return r;
    }

    static List<JsonObject> rows(Store st, String table, Predicate<JsonObject> keep, JsonObject p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : st.table(table)) if (keep.test(o)) r.add(o);
        return r;
    }

    /** A list filter: group, own bills when viewOwn is 0, the party ("0" = any), the period in startDateTime..endDateTime,
     *  revoked bills only with showRevoked other than false, and keywords in these fields or a goods name. */
    static boolean keep(JsonObject o, JsonObject p, Store.User u, String dateKey, String partyKey, String... texts) {
        String party = str(p, partyKey), kw = str(p, "keywords");
        long t = o.get(dateKey).getAsLong();
        if (!String.valueOf(str(o, "groupId")).equals(str(p, "groupId")) || "0".equals(str(p, "viewOwn")) && !u.userId.equals(str(o, "userId"))
                || party != null && !"0".equals(party) && !party.equals(str(o, partyKey))
                || t < ms(str(p, "startDateTime"), false) || t > ms(str(p, "endDateTime"), true)
                || "2".equals(str(o, "orderStatus")) && "false".equals(str(p, "showRevoked"))) return false;
        if (kw == null || kw.isEmpty()) return true;
        for (String k : texts) if (String.valueOf(str(o, k)).contains(kw)) return true;
        for (JsonElement e : o.getAsJsonArray("goods")) if (String.valueOf(str((JsonObject) e, "goodsName")).contains(kw)) return true;
        return false;
    }

    /** [ {totalAmount: sum of sumKey over the bills not revoked}, [the page start..start+length, newest first] ]. */
    static JsonArray page(JsonObject p, List<JsonObject> rows, String dateKey, String sumKey, Function<JsonObject, JsonObject> view) {
        rows.sort((a, b) -> Long.compare(b.get(dateKey).getAsLong(), a.get(dateKey).getAsLong()));
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : rows) if (!"2".equals(str(o, "orderStatus"))) total = total.add(num(o, sumKey));
        JsonObject t = new JsonObject();
        t.addProperty("totalAmount", total);
        JsonArray a = new JsonArray(), pg = new JsonArray();
        int from = p.get("start").getAsInt();
        for (int i = from; i < Math.min(rows.size(), from + p.get("length").getAsInt()); i++) pg.add(view.apply(rows.get(i)));
        a.add(t);
        a.add(pg);
        return a;
    }

    /** A time param in ms: "yyyy-MM-dd" (a whole day), epoch seconds or ms; with end, the last ms it covers; empty or 0 is open. */
    static long ms(String v, boolean end) {
        if (v == null || v.isEmpty() || "0".equals(v)) return end ? Long.MAX_VALUE : 0;
        if (v.contains("-")) return LocalDate.parse(v).plusDays(end ? 1 : 0).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - (end ? 1 : 0);
        long t = Long.parseLong(v);
        return t < 100000000000L ? t * 1000 + (end ? 999 : 0) : t;
    }
}
