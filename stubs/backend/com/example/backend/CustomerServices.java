// Stand-in for the app's JSON web-service backend: a store's customers and suppliers (organizations), their enabled
// flag, and the customer ledger (goodsoutaccount) whose valid entries make up each customer's account.
package com.example.backend;

import android.icu.text.Transliterator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.example.backend.BackendServer.str;
import static com.example.backend.Store.num;

final class CustomerServices {
    private static final String[] ADDRESS = {"province", "provinceCode", "city", "cityCode", "county", "countyCode", "town", "townCode", "street1"};
    private static Transliterator pinyin;

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("user/add-customer-with-app", (p, u) -> addCustomer(st, p, str(p, "name"), str(p, "screenName")));
        s.on("user/add-customers-with-app", (p, u) -> {
            int added = 0;
            for (JsonElement e : p.getAsJsonArray("customers")) {
                JsonObject c = e.getAsJsonObject();
                try {
                    addCustomer(st, p, str(c, "name"), str(c, "phone"));
                    added++;
                } catch (Fail f) {
                    // a contact already among the customers is skipped
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("importResult", String.valueOf(added > 0));
            return r;
        });
        s.on("user/update-customer-with-app", (p, u) -> {
            JsonObject c = st.find("customers", "customerId", str(p, "customerId"));
            unique(st, c, str(p, "name"), str(p, "screenName"));
            fill(st, c, p, str(p, "name"), str(p, "screenName"));
            return c;
        });
        s.on("user/get-store-customer-with-app", (p, u) -> st.find("customers", "customerId", str(p, "customerId")));
        s.on("user/get-store-customers-with-app-new", (p, u) -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : st.table("customers")) if (str(p, "storeId").equals(str(c, "storeId"))) all.add(c);
            all.sort(Comparator.comparing((JsonObject c) -> str(c, "customerNameSpell")).thenComparing(c -> Long.valueOf(str(c, "customerId"))));
            if (!p.has("start") || !p.has("pageSize")) return list(all);
            String key = str(p, "keyword") == null ? "" : str(p, "keyword").toLowerCase(), where = str(p, "addressStr");
            int status = p.get("status").getAsInt(), show = p.get("showAccount").getAsInt();
            int start = p.get("start").getAsInt(), size = p.get("pageSize").getAsInt();
            List<JsonObject> hits = new ArrayList<>();
            BigDecimal ye = BigDecimal.ZERO, qk = BigDecimal.ZERO;
            boolean hasls = false;
            for (JsonObject c : all) {
                BigDecimal a = num(c, "account");
                hasls |= str(c, "screenName").startsWith("ls");
                if (status == 1 && c.get("status").getAsInt() != 1 || show > 0 && a.signum() <= 0 || show < 0 && a.signum() >= 0) continue;
                if (where != null && !str(c, "address").contains(where)) continue;
                String name = str(c, "customerName");
                if (!(name.contains(key) || str(c, "customerNameSpell").contains(key) || initials(name).contains(key) || str(c, "screenName").contains(key))) continue;
                hits.add(c);
                if (a.signum() < 0) ye = ye.add(a); else qk = qk.add(a);
            }
            JsonObject r = new JsonObject();
            r.add("jsonArray", list(hits.subList(Math.min(start, hits.size()), Math.min(start + size, hits.size()))));
            r.addProperty("hasls", String.valueOf(hasls));
            r.addProperty("count", hits.size());
            r.addProperty("sumYE", ye);
            r.addProperty("sumQK", qk);
            return r;
        });
        s.on("organization/update-status", (p, u) -> {
            JsonObject o = null;
            for (String t : new String[]{"customers", "suppliers"})
                for (JsonObject c : st.table(t)) if (str(p, "storeId").equals(str(c, t.equals("customers") ? "customerId" : "supplierId"))) o = c;
            if (o == null) throw Fail.failed("NoSuchOrganizationException");
            o.addProperty("status", p.get("status").getAsInt());
            JsonObject r = new JsonObject();
            r.addProperty("organizationId", str(p, "storeId"));
            r.add("status", o.get("status"));
            return r;
        });
        s.on("goodsoutaccount/add-goods-out-account-with-discount", (p, u) -> {
            JsonObject c = st.find("customers", "customerId", str(p, "customerId"));
            int type = p.get("accountType").getAsInt();
            BigDecimal amount = num(p, "accountAmount"), account = num(c, "account"), discount = num(p, "discountAmount");
            if (type == 2 && account.signum() > 0 && amount.compareTo(account) > 0 || type == 8 && amount.compareTo(account.negate()) > 0)
                throw Fail.failed("AccountAmountException");
            if (type == 3 && c.get("isAccountCSQK").getAsInt() == 1 || type == 7 && c.get("isAccountCSYE").getAsInt() == 1)
                throw Fail.failed("InitialAccountExistsException");
            long date = p.has("accountDate") ? p.get("accountDate").getAsLong() * 1000 : System.currentTimeMillis();
            JsonObject e = st.ledger(str(c, "customerId"), type, "0", type == 3 || type == 8 ? amount : amount.negate(), discount, date, u);
            e.addProperty("note", str(p, "note"));
            if (type == 2 && discount.signum() > 0) {
                JsonObject d = e.deepCopy();
                d.addProperty("accountId", st.nextId());
                d.addProperty("type", 11);
                d.addProperty("linkId", str(e, "accountId"));
                e.addProperty("linkId", str(d, "accountId"));
                st.table("goodsoutaccounts").add(d);
            }
            recount(st, str(c, "customerId"));
            return e;
        });
        s.on("goodsoutaccount/get-group-account-with-discount", (p, u) -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject e : st.table("goodsoutaccounts")) if (str(p, "customerId").equals(str(e, "customerId"))) r.add(e);
            r.sort(Comparator.comparing((JsonObject e) -> -e.get("accountDate").getAsLong()).thenComparing(e -> -Long.parseLong(str(e, "accountId"))));
            return list(r);
        });
        s.on("goodsoutaccount/get-goods-by-store-account-group", (p, u) -> detail(st, st.find("goodsoutaccounts", "accountId", str(p, "accountId"))));
        s.on("goodsoutaccount/update-goods-out-account-status", (p, u) -> {
            JsonObject e = st.find("goodsoutaccounts", "accountId", str(p, "accountId"));
            e.add("status", p.get("status"));
            if (e.has("linkId")) st.find("goodsoutaccounts", "accountId", str(e, "linkId")).add("status", p.get("status"));
            recount(st, str(e, "customerId"));
            return detail(st, e);
        });
        s.on("user/get-store-suppliers-with-app", (p, u) -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject c : st.table("suppliers")) if (str(p, "storeId").equals(str(c, "storeId"))) r.add(c);
            return list(r);
        });
        s.on("user/get-store-supplier-with-app", (p, u) -> st.find("suppliers", "supplierId", str(p, "supplierId")));
        s.on("user/add-supplier-with-app", (p, u) -> {
            JsonObject c = newOrg(st, p, "supplierId");
            supplier(st, c, p);
            st.table("suppliers").add(c);
            return c;
        });
        s.on("user/update-supplier-with-app", (p, u) -> supplier(st, st.find("suppliers", "supplierId", str(p, "supplierId")), p));
    }

    /** Σ of the customer's valid entries except discount notes (type 11), and the initial-entry flags. */
    static void recount(Store st, String customerId) {
        BigDecimal sum = BigDecimal.ZERO;
        int qk = 0, ye = 0;
        for (JsonObject e : st.table("goodsoutaccounts")) {
            if (!customerId.equals(str(e, "customerId")) || e.get("status").getAsInt() != 1) continue;
            int type = e.get("type").getAsInt();
            if (type != 11) sum = sum.add(num(e, "accountAmount"));
            if (type == 3) qk = 1;
            if (type == 7) ye = 1;
        }
        JsonObject c = st.find("customers", "customerId", customerId);
        c.addProperty("account", sum);
        c.addProperty("isAccountCSQK", qk);
        c.addProperty("isAccountCSYE", ye);
    }

    private static JsonObject detail(Store st, JsonObject e) {
        JsonObject c = st.find("customers", "customerId", str(e, "customerId")), d = e.deepCopy();
        d.add("address", c.get("address"));
        d.add("screenName", c.get("screenName"));
        d.addProperty("goodsOutAmount", str(c, "account"));
        return d;
    }

    private static JsonObject addCustomer(Store st, JsonObject p, String name, String phone) {
        JsonObject c = newOrg(st, p, "customerId");
        unique(st, c, name, phone);
        fill(st, c, p, name, phone);
        c.addProperty("account", BigDecimal.ZERO);
        c.addProperty("isAccountCSQK", 0);
        c.addProperty("isAccountCSYE", 0);
        st.table("customers").add(c);
        return c;
    }

    /** Phone and name are unique among the store's customers. */
    private static void unique(Store st, JsonObject c, String name, String phone) {
        for (JsonObject o : st.table("customers")) {
            if (o == c || !str(c, "storeId").equals(str(o, "storeId"))) continue;
            if (str(o, "screenName").equals(phone)) throw new Fail(11, "me.kingnew.portal.CustomerScreenNameException");
            if (str(o, "customerName").equals(name)) throw new Fail(21, "me.kingnew.portal.OrganizationNameDoubleException");
        }
    }

    private static void fill(Store st, JsonObject c, JsonObject p, String name, String phone) {
        c.addProperty("customerName", name);
        c.addProperty("screenName", phone);
        c.addProperty("customerNameSpell", pinyin(name));
        common(st, c, p);
    }

    private static JsonObject supplier(Store st, JsonObject c, JsonObject p) {
        c.addProperty("supplierName", str(p, "membershipNumber"));
        c.addProperty("storeUserName", str(p, "name"));
        c.addProperty("screenName", str(p, "screenName"));
        common(st, c, p);
        return c;
    }

    private static JsonObject newOrg(Store st, JsonObject p, String idKey) {
        JsonObject c = new JsonObject();
        c.addProperty(idKey, st.nextId());
        c.addProperty("storeId", str(p, "storeId"));
        c.addProperty("groupId", st.shop(str(p, "storeId")).groupId);
        c.addProperty("userId", Integer.parseInt(st.nextId()));
        c.addProperty("addressId", "0");
        return c;
    }

    /** Note, enabled flag and the one address (addresses: an array, its text, "[]" or ""). */
    private static void common(Store st, JsonObject c, JsonObject p) {
        c.addProperty("note", str(p, "comments") == null ? "" : str(p, "comments"));
        c.addProperty("status", p.has("status") ? p.get("status").getAsInt() : 1);
        c.add("province", JsonNull.INSTANCE);
        c.addProperty("address", "");
        JsonElement a = p.get("addresses");
        if (a != null && a.isJsonPrimitive()) a = a.getAsString().trim().isEmpty() ? null : new JsonParser().parse(a.getAsString());
        if (a == null || !a.isJsonArray() || a.getAsJsonArray().size() == 0) return;
        JsonObject o = a.getAsJsonArray().get(0).getAsJsonObject();
        StringBuilder text = new StringBuilder();
        for (String k : ADDRESS) {
            String v = str(o, k) == null ? "" : str(o, k);
            if (k.endsWith("Code")) c.addProperty(k, v.isEmpty() ? 0 : Integer.parseInt(v));
            else {
                c.addProperty(k, v);
                if (!v.equals("无")) text.append(v);
            }
        }
        if (str(c, "addressId").equals("0")) c.addProperty("addressId", st.nextId());
        c.addProperty("address", text.toString());
    }

    private static JsonArray list(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    private static synchronized String pinyin(String s) {
        if (pinyin == null) pinyin = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Any-Lower");
        return pinyin.transliterate(s == null ? "" : s).replace(" ", "");
    }

    private static String initials(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : (s == null ? "" : s).toCharArray()) {
            String y = pinyin(String.valueOf(ch));
            if (!y.isEmpty()) b.append(y.charAt(0));
        }
        return b.toString();
    }
}
