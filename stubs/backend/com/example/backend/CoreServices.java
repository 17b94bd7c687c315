// Stand-in for the app's JSON web-service backend: company, account, session, store, SMS-code, version and
// feedback methods; store profile, VIP application and staff.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
        s.on("organization/update-store-name", (p, u) -> {
            owned(st, p, u).name = str(p, "name");
            return p;
        });
        s.on("organization/update-contact-info", (p, u) -> {
            owned(st, p, u).contactInfo = str(p, "contactInfo");
            return p;
        });
        s.on("organization/update-store-address", (p, u) -> {
            Store.Shop sh = owned(st, p, u);
            JsonObject a = p.getAsJsonArray("addresses").get(0).getAsJsonObject();
            if ("0".equals(sh.addressId)) sh.addressId = st.nextId();
            sh.province = str(a, "province");
            sh.city = str(a, "city");
            sh.county = str(a, "county");
            sh.town = str(a, "town");
            sh.street1 = str(a, "street1");
            sh.provinceCode = a.get("provinceCode").getAsInt();
            sh.cityCode = a.get("cityCode").getAsInt();
            sh.countyCode = a.get("countyCode").getAsInt();
            sh.townCode = a.get("townCode").getAsInt();
            JsonObject r = new JsonObject();
            r.addProperty("addressId", sh.addressId);
            return r;
        });
        s.on("organization/get-vip-info", (p, u) -> {
            Store.Shop sh = st.shop(str(p, "storeId"));
            JsonObject r = new JsonObject();
            r.addProperty("vipEndTime", sh.vipEndDate.isEmpty() ? 0 : Long.parseLong(sh.vipEndDate));
            return r;
        });
        // The picture is kept and served at the user's new portraitURL, which the next login loads.
        s.on("user/update-portrait", (p, u) -> {
            Store.User n = st.user(str(p, "userId"));
            n.portraitURL = "/portrait/" + st.nextId() + ".jpg";
            s.files.put(n.portraitURL, bytes(p));
            return GSON.toJsonTree(n);
        });
        s.on("organization/update-store-image", (p, u) -> {
            owned(st, p, u);
            byte[] b = bytes(p);
            JsonObject r = new JsonObject();
            for (String k : new String[]{"largerImageId", "smallImageId"}) {
                String id = st.nextId();
                s.files.put(image(id), b);
                r.addProperty(k, id);
            }
            return r;
        });
        // An application goes to audit (1); only the operator's audit opens (2, with vipEndDate) or refuses (3) it.
        s.on("organization/add-vip-user", (p, u) -> {
            Store.Shop sh = owned(st, p, u);
            if (sh.vipAuditStatus == 1 || sh.vipAuditStatus == 2 || !s.files.containsKey(image(str(p, "oneLargeImageId"))))
                throw Fail.failed("VipApplyException");
            sh.vipAuditStatus = 1;
            sh.vipId = Integer.parseInt(st.nextId());
            JsonObject r = p.deepCopy();
            r.addProperty("vipId", sh.vipId);
            st.table("vipapplications").add(r);
            return r;
        });
        s.on("user/get-store-assistents-with-app", (p, u) -> {
            Store.Shop sh = owned(st, p, u);
            JsonArray a = new JsonArray();
            for (String id : sh.members.keySet()) a.add(member(st, sh, id));
            return a;
        });
        s.on("user/add-assistant-with-app", (p, u) -> {
            Store.Shop sh = owned(st, p, u);
            String phone = str(p, "screenName");
            st.takeCode(phone, str(p, "verifyCode"));
            Store.User n = st.users.containsKey(phone) ? st.users.get(phone) : st.newUser(phone, null);
            if (sh.members.containsKey(n.userId)) throw new Fail(29, "AddAssistantUserAlreadyException");
            sh.members.put(n.userId, new Store.Member("Organization Assistant"));
            return edit(st, sh, n.userId, p);
        });
        s.on("user/update-store-user", (p, u) -> edit(st, owned(st, p, u), st.user(str(p, "userId")).userId, p));
        s.on("user/unset-store-user", (p, u) -> {
            Store.Shop sh = owned(st, p, u);
            Store.Member m = sh.members.get(str(p, "userId"));
            if (m == null || Store.OWNER.equals(m.roleName)) throw Fail.failed("UnsetStoreUserException");
            sh.members.remove(str(p, "userId"));
            return p;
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

    /** The store of the call, refused unless the caller is its owner (30: not a member, 31: not the owner). */
    static Store.Shop owned(Store st, JsonObject p, Store.User u) {
        Store.Shop sh = st.shop(str(p, "storeId"));
        Store.Member m = sh.members.get(u.userId);
        if (m == null) throw new Fail(30, "AssistantRoleException");
        if (!Store.OWNER.equals(m.roleName)) throw new Fail(31, "AssistantNoRoleException");
        return sh;
    }

    /** Sets a member's name, note and viewOwn ("0": own orders only) from the params; answers the StoreMemberBean. */
    static JsonObject edit(Store st, Store.Shop sh, String userId, JsonObject p) {
        Store.Member m = sh.members.get(userId);
        if (m == null) throw Fail.noUser();
        m.name = str(p, "name");
        m.note = str(p, "note");
        m.viewOwn = "0".equals(str(p, "viewOwn")) ? 0 : 1;
        return member(st, sh, userId);
    }

    static JsonObject member(Store st, Store.Shop sh, String userId) {
        Store.Member m = sh.members.get(userId);
        Store.User n = st.user(userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("name", m.name == null ? n.firstName : m.name);
        o.addProperty("screenName", n.screenName);
        o.addProperty("type", Store.OWNER.equals(m.roleName) ? "Owner" : "Assistant");
        o.addProperty("viewOwn", String.valueOf(m.viewOwn));
        o.addProperty("note", m.note);
        o.addProperty("joinDate", String.valueOf(m.joinDate));
        return o;
    }

    static String image(String id) { return "/storeimage/" + id + ".jpg"; }

    /** The picture sent as a JSON array of its bytes (TextHelper.bytesToJson). */
    static byte[] bytes(JsonObject p) {
        JsonArray a = new JsonParser().parse(str(p, "bytes")).getAsJsonArray();
        byte[] b = new byte[a.size()];
        for (int i = 0; i < b.length; i++) b[i] = a.get(i).getAsByte();
        return b;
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
