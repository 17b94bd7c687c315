// Stand-in for the app's JSON web-service backend: SMS balance, sending and history (sms/*), SMS package orders
// (smsorder*, billing answers unpaid), the business-data wipe request (clearbussinesdata/*);
// and the product-registry host cha.191.cn, reached through the JVM proxy.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import static com.example.backend.BackendServer.str;

final class ToolsServices {
    /** SMS a new store is given ("smsorders" status 3, shown as 平台赠送). */
    static final int GIFT = 10;
    /** The registry's page size and the sign secret the app uses (ApiClients.signChaSearch). */
    static final int PAGE = 10;
    static final String SECRET = "YOUR_SIGN_SECRET";

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("sms/get-sms-quantity-by-store-id", (p, u) -> quantity(st, str(p, "storeId")));
        s.on("sms/add-sms", (p, u) -> send(st, p, null));
        s.on("sms/add-sms-with-app", (p, u) -> send(st, p, p.getAsJsonArray("moneys")));
        s.on("sms/get-sms-by-store-id", (p, u) -> page(history(st, str(p, "storeId"), null), p));
        s.on("sms/search-sms", (p, u) -> page(history(st, str(p, "storeId"), str(p, "content")), p));
        s.on("smsorder/add-sms-order", (p, u) -> {
            balance(st, str(p, "storeId"));
            JsonObject o = new JsonObject(), pay = new JsonObject(), r = new JsonObject();
            String id = st.nextId();
            o.addProperty("smsOrderId", Integer.parseInt(id));
            o.addProperty("storeId", str(p, "storeId"));
            o.addProperty("quantity", p.get("quantity").getAsInt());
            o.addProperty("price", p.get("price").getAsDouble());
            o.addProperty("status", 0);
            o.addProperty("createDate", System.currentTimeMillis());
            o.addProperty("prepayId", "wx" + id);
            o.addProperty("outTradeNo", "sms" + id);
            st.table("smsorders").add(o);
            // The payment answer holds fixed values for appid and partnerid, and its sign is only
            // the MD5 of the new order id in lowercase hex. WeChat Pay's APP payment sign is
            // instead an uppercase MD5 of the sorted request parameters joined with the merchant
            // key.
            pay.addProperty("appid", "wx-stand-in");
            pay.addProperty("partnerid", "stand-in");
            pay.addProperty("prepay_id", "wx" + id);
            pay.addProperty("nonceStr", id);
            pay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("packageValue", "Sign=WXPay");
            pay.addProperty("sign", md5(id));
            pay.addProperty("out_trade_no", "sms" + id);
            r.add("weiXinPayInfo", pay);
            return r;
        });
        s.on("smsorderpay/call-back-wx-pay", (p, u) -> {
            JsonObject r = new JsonObject();
            boolean paid = st.table("smsorders").stream().anyMatch(o -> String.valueOf(str(o, "outTradeNo")).equals(str(p, "outTradeNo")) && o.get("status").getAsInt() == 1);
            r.addProperty("code", paid ? "0" : "-1");
            r.addProperty("msg", paid ? "支付成功" : "未支付");
            return r;
        });
        s.on("smsorderpay/get-sms-order-pay", (p, u) -> {
            balance(st, str(p, "storeId"));
            JsonArray a = new JsonArray();
            List<JsonObject> t = st.table("smsorders");
            for (int i = t.size() - 1; i >= 0; i--)
                if (str(t.get(i), "storeId").equals(str(p, "storeId")) && t.get(i).get("status").getAsInt() != 0) a.add(t.get(i));
            return page(a, p);
        });
        s.on("clearbussinesdata/add-clear-bussines-data-with-app", (p, u) -> {
            st.takeCode(str(p, "number"), str(p, "verifyCode"));
            JsonObject o = new JsonObject();
            o.addProperty("clearBussinesDataId", st.nextId());
            o.addProperty("groupId", str(p, "groupId"));
            o.addProperty("status", 0);
            o.addProperty("createDate", System.currentTimeMillis());
            st.table("clearrequests").add(0, o);
            return o;
        });
        s.on("clearbussinesdata/get-group-clear-bussines-data-status", (p, u) ->
                st.find("clearrequests", "groupId", str(p, "groupId")));
        s.on("clearbussinesdata/cancel-clear-bussines-data-status", (p, u) -> {
            JsonObject o = st.find("clearrequests", "clearBussinesDataId", str(p, "clearBussinesDataId"));
            if (o.get("status").getAsInt() != 0) throw Fail.failed("ClearBussinesDataStatusException");
            o.addProperty("status", 1);
            return o;
        });
        registry(st);
        s.host("cha.191.cn", (path, p) -> {
            JsonObject r = new JsonObject(), data = new JsonObject();
            if (path.equals("/home/search")) {
                if (!md5("ct=" + str(p, "ct") + "&keyword=" + str(p, "keyword") + "&p=" + str(p, "p") + SECRET).equals(str(p, "sign"))) return signError();
                JsonArray list = new JsonArray();
                int skip = (Integer.parseInt(str(p, "p")) - 1) * PAGE;
                for (JsonObject o : st.table("registry"))
                    if ((str(o, "registry") + str(o, "name") + str(o, "company_name")).contains(str(p, "keyword")) && skip-- <= 0 && list.size() < PAGE) {
                        JsonObject row = new JsonObject();
                        for (String k : new String[]{"id", "registry", "name", "company_name"}) row.add(k, o.get(k));
                        list.add(row);
                    }
                data.add("list", list);
            } else if (path.equals("/home/detail")) {
                if (!md5("ct=" + str(p, "ct") + "&productId=" + str(p, "productId") + SECRET).equals(str(p, "sign"))) return signError();
                data = st.find("registry", "id", str(p, "productId"));
            } else return null;
            r.addProperty("status", "0");
            r.addProperty("msg", "");
            r.add("data", data);
            return r;
        });
    }

    /** The store's record of SMS left ("smsstores".quantity); a new store gets its gift. */
    static JsonObject balance(Store st, String storeId) {
        for (JsonObject o : st.table("smsstores")) if (str(o, "storeId").equals(storeId)) return o;
        st.shop(storeId);
        JsonObject b = new JsonObject(), g = new JsonObject();
        b.addProperty("storeId", storeId);
        b.addProperty("quantity", GIFT);
        st.table("smsstores").add(b);
        g.addProperty("smsOrderId", Integer.parseInt(st.nextId()));
        g.addProperty("storeId", storeId);
        g.addProperty("quantity", GIFT);
        g.addProperty("price", 0);
        g.addProperty("status", 3);
        g.addProperty("createDate", System.currentTimeMillis());
        st.table("smsorders").add(g);
        return b;
    }

    static JsonObject quantity(Store st, String storeId) {
        JsonObject r = new JsonObject();
        r.add("quantity", balance(st, storeId).get("quantity"));
        return r;
    }

    /** One send: each customer gets 【note】text; 70 characters make one SMS; refused (34) when the store has too few. */
    static JsonObject send(Store st, JsonObject p, JsonArray moneys) {
        JsonObject b = balance(st, str(p, "storeId")), h = new JsonObject();
        JsonArray ids = p.getAsJsonArray("userIds");
        StringBuilder names = new StringBuilder();
        int need = 0;
        String content = null;
        for (int i = 0; i < ids.size(); i++) {
            JsonObject c = st.find("customers", "customerId", ids.get(i).getAsString());
            content = moneys == null ? str(p, "content") : str(p, "content1") + str(c, "customerName") + str(p, "content2")
                    + moneys.get(i).getAsString() + str(p, "content3") + str(p, "content4");
            need += (("【" + str(p, "note") + "】" + content).length() + 69) / 70;
            names.append(i == 0 ? "" : "、").append(str(c, "customerName"));
        }
        if (need > b.get("quantity").getAsInt()) throw new Fail(34, "SmsQuantityException");
        b.addProperty("quantity", b.get("quantity").getAsInt() - need);
        h.addProperty("smsId", st.nextId());
        h.addProperty("storeId", str(p, "storeId"));
        h.addProperty("smsType", p.get("smsType").getAsInt());
        h.addProperty("content", content);
        h.addProperty("note", str(p, "note"));
        h.addProperty("customerNames", names.toString());
        h.addProperty("quantity", need);
        h.addProperty("createDate", System.currentTimeMillis());
        st.table("sms").add(h);
        JsonObject r = new JsonObject();
        r.addProperty("quantity", need);
        return r;
    }

    /** The store's sends, newest first; with a query, those whose text or receivers contain it. */
    static JsonArray history(Store st, String storeId, String query) {
        JsonArray a = new JsonArray();
        List<JsonObject> t = st.table("sms");
        for (int i = t.size() - 1; i >= 0; i--) {
            JsonObject o = t.get(i);
            if (str(o, "storeId").equals(storeId) && (query == null || (str(o, "content") + str(o, "customerNames")).contains(query))) a.add(o);
        }
        return a;
    }

    /** Rows of a 1-based page of limit rows; page or limit -1 = all. */
    static JsonArray page(JsonArray all, JsonObject p) {
        int page = p.get("page").getAsInt(), limit = p.get("limit").getAsInt();
        if (page < 0 || limit < 0) return all;
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) a.add(all.get(i));
        return a;
    }

    static JsonElement signError() {
        JsonObject r = new JsonObject();
        r.addProperty("status", "1");
        r.addProperty("msg", "签名错误");
        return r;
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The registry's records: a few pesticides with their ingredients and dosages. */
    static void registry(Store st) {
        String[][] ai = {{"吡虫啉", "杀虫剂", "水稻", "稻飞虱"}, {"阿维菌素", "杀虫剂", "甘蓝", "小菜蛾"}, {"草甘膦", "除草剂", "柑橘园", "杂草"}};
        String[] form = {"可湿性粉剂", "乳油", "水剂", "悬浮剂"};
        for (int f = 0; f < form.length; f++)
            for (String[] a : ai) {
                JsonObject o = new JsonObject(), in = new JsonObject(), d = new JsonObject();
                String id = st.nextId();
                o.addProperty("id", id);
                o.addProperty("type", "农药");
                o.addProperty("registry", "PD20" + id);
                o.addProperty("name", a[0] + form[f]);
                o.addProperty("company_name", "第" + (f + 1) + "农药厂");
                in.addProperty("active_ingredient", a[0]);
                in.addProperty("ingredient_content", (f + 1) * 5 + "%");
                d.addProperty("crop", a[2]);
                d.addProperty("insect_control", a[3]);
                d.addProperty("usage_amount", (f + 1) * 10 + "克/亩");
                d.addProperty("method", "喷雾");
                o.add("ingredient", arr(in));
                o.add("dosage", arr(d));
                st.table("registry").add(o);
            }
    }

    private static JsonArray arr(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }
}
