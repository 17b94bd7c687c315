// Stand-in for the app's JSON web-service backend: company, account, session, store, SMS-code, version and
// feedback methods (gaps/core.md §3).
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static com.example.backend.BackendServer.GSON;
import static com.example.backend.BackendServer.str;

final class CoreServices {
    static void register(BackendServer s) {
        Store st = s.store;
        s.open("company/get-company-by-web-id-from-with-app", (p, u) -> {
            for (Store.Company c : st.companies) if (c.webId.equals(str(p, "webId"))) return GSON.toJsonTree(c);
            throw Fail.failed("NoSuchCompanyException");
        });
        s.on("user/is-login-multistore", (p, u) -> loginBean(st, u));
        s.open("verifysmscode/add-verify-sms-code", (p, u) -> codeSent(st, p));
        s.open("verifysmscode/call-voice-verify", (p, u) -> codeSent(st, p));
        s.open("verifysmscode/is-verify-pass", (p, u) -> new JsonPrimitive(st.codeMatches(str(p, "number"), str(p, "verifyCode"))));
        s.open("user/add-user-with-app", (p, u) -> {
            String phone = str(p, "screenName");
            if (st.users.containsKey(phone)) throw Fail.registered();
            st.takeCode(phone, str(p, "verifyCode"));
            Store.User n = st.newUser(phone, str(p, "password"));
            n.referralCode = str(p, "referralCode");
            return newUserBean(st, n);
        });
        s.open("user/is-sms-login", (p, u) -> {
            String phone = str(p, "screenName");
            st.takeCode(phone, str(p, "verifyCode"));
            Store.User n = st.users.get(phone);
            boolean login = n != null;
            if (!login) n = st.newUser(phone, null);
            String token = st.pendingTokens.remove(phone);
            if (token != null) n.tokens.add(token);
            JsonObject r = new JsonObject();
            r.addProperty("type", login ? "login" : "register");
            r.add("data", login ? loginBean(st, n) : newUserBean(st, n));
            return r;
        });
        s.open("user/re-set-user-passwd", (p, u) -> {
            Store.User n = st.users.get(str(p, "screenName"));
            if (n == null) throw Fail.noUser();
            st.takeCode(n.screenName, str(p, "verifyCode"));
            n.password = str(p, "newPassword");
            return new JsonPrimitive(true);
        });
        s.on("user/set-password-by-verify-code", (p, u) -> {
            Store.User n = st.user(str(p, "userId"));
            st.takeCode(n.screenName, str(p, "verifyCode"));
            n.password = str(p, "password");
            return new JsonPrimitive(true);
        });
        s.on("user/set-password-code", (p, u) -> {
            Store.User n = st.user(str(p, "userId"));
            n.password = str(p, "password");
            n.referralCode = str(p, "referralCode");
            return new JsonPrimitive(true);
        });
        s.on("user/update-tian-user-name-with-app", (p, u) -> {
            Store.User n = st.user(str(p, "userId"));
            n.firstName = str(p, "name");
            return GSON.toJsonTree(n);
        });
        s.on("user/create-store", (p, u) -> {
            Store.Shop sh = st.newShop(st.user(str(p, "userId")), str(p, "storeName"));
            JsonObject r = new JsonObject();
            r.addProperty("storeId", sh.storeId);
            r.addProperty("groupId", sh.groupId);
            return r;
        });
        s.on("user/get-user-stores", (p, u) -> stores(st, u));
        s.on("organization/get-vip-audit-status", (p, u) -> {
            JsonObject r = new JsonObject();
            r.addProperty("vipAuditStatus", st.shop(str(p, "storeId")).vipAuditStatus);
            return r;
        });
        s.open("appversionmanage/get-app-version-manage", (p, u) -> st.appVersion.deepCopy());
        s.on("userfeedback/add-user-feed", (p, u) -> {
            JsonObject f = p.deepCopy();
            f.remove("serviceContext");
            f.addProperty("feedbackId", st.nextId());
            f.addProperty("userId", u.userId);
            f.addProperty("createDate", System.currentTimeMillis());
            st.table("feedback").add(f);
            return f;
        });
        s.on("user/get-arrears-customers-by-store", (p, u) -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : st.table("customers")) {
                if (!String.valueOf(str(c, "storeId")).equals(str(p, "storeId")) || c.get("account").getAsDouble() <= 0) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"customerName", "customerId", "account", "screenName"}) o.add(k, c.get(k));
                a.add(o);
            }
            return a;
        });
    }

    static JsonObject codeSent(Store st, JsonObject p) {
        String phone = str(p, "number");
        int type = p.has("type") ? p.get("type").getAsInt() : 0;
        st.newCode(phone, type);
        JsonObject r = new JsonObject();
        r.addProperty("generateResult", "true");
        if (type == 0 || type == 9) r.addProperty("token", st.newToken(phone));
        return r;
    }

    static JsonArray stores(Store st, Store.User u) {
        JsonArray a = new JsonArray();
        for (Store.Shop sh : st.shopsOf(u)) a.add(st.shopJson(sh, u));
        return a;
    }

    /** UserLoginBean. */
    static JsonObject loginBean(Store st, Store.User u) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        o.addProperty("viewOwn", 1);
        o.add("activity", new JsonObject());
        o.add("stores", stores(st, u));
        return o;
    }

    /** CreateNewUserBean: the account and its first store. */
    static JsonObject newUserBean(Store st, Store.User u) {
        Store.Shop sh = st.shopsOf(u).get(0);
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        o.addProperty("storeId", sh.storeId);
        o.addProperty("groupId", String.valueOf(sh.groupId));
        o.addProperty("name", sh.name);
        o.addProperty("statusId", String.valueOf(sh.statusId));
        o.add("activity", new JsonObject());
        return o;
    }
}
