// Stand-in for the app's JSON web-service backend: the records it keeps in memory, shared by all service classes.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Store {
    public static final String OWNER = "Organization Owner";
    /** The shared experience account (model/Constants ExperienceZH / ExperienceMM). */
    public static final String EXPERIENCE_PHONE = "18800000000", EXPERIENCE_PASSWORD = "<EXPERIENCE_PASSWORD>";

    public static class Company {
        public String companyId, appId, webId, name;
    }

    public static class User {
        public String userId, companyId, screenName, firstName, portraitURL = "";
        public transient String password, referralCode;
        public final transient Set<String> tokens = new HashSet<>();
    }

    public static class Member {
        public String roleName, name, note = "";
        public int viewOwn = 1;
        public long joinDate = System.currentTimeMillis();

        public Member(String roleName) { this.roleName = roleName; }
    }

    public static class Shop {
        public String storeId, ownNumber, name, contactInfo, vipStartDate = "", vipEndDate = "", addressId = "0";
        public String province = "", city = "", county = "", town = "", street1 = "";
        public int groupId, vipAuditStatus, vipId, statusId, provinceCode, cityCode, countyCode, townCode;
        /** userId → role in this store. */
        public final transient Map<String, Member> members = new LinkedHashMap<>();
    }

    public final List<Company> companies = new ArrayList<>();
    /** By login phone (screenName). */
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Shop> shops = new ArrayList<>();
    /** UpdateVersionBean as served; "version" is set by BackendServer.setCurrentVersion. */
    public final JsonObject appVersion = new JsonObject();
    /** Banner host: start-page ad, banner list, activity share info (BannerBean fields). */
    public final JsonObject startPage = new JsonObject(), activity = new JsonObject();
    public final JsonArray banners = new JsonArray();
    /** Tokens handed out with SMS codes, made valid credentials by a successful SMS login. */
    public final Map<String, String> pendingTokens = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Map<Integer, String>> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Random random = new SecureRandom();
    private long ids = 10000;

    public Store() {
        Company c = new Company();
        c.companyId = nextId();
        c.appId = nextId();
        c.webId = "shop.example";
        c.name = "shop";
        companies.add(c);
        appVersion.addProperty("version", "1.0.0");
        newUser(EXPERIENCE_PHONE, EXPERIENCE_PASSWORD).firstName = "体验账号";
    }

    public synchronized String nextId() { return String.valueOf(++ids); }

    /** Records of other areas, e.g. "customers" (storeId, customerId, customerName, screenName, account = amount owed). */
    public List<JsonObject> table(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    /** A new account of the first company, with its first store. */
    public User newUser(String phone, String password) {
        User u = new User();
        u.userId = nextId();
        u.companyId = companies.get(0).companyId;
        u.screenName = phone;
        u.firstName = phone;
        u.password = password;
        users.put(phone, u);
        newShop(u, phone + "的店铺");
        return u;
    }

    public Shop newShop(User owner, String name) {
        Shop s = new Shop();
        s.storeId = nextId();
        s.groupId = Integer.parseInt(nextId());
        s.name = name;
        s.ownNumber = s.contactInfo = owner.screenName;
        s.members.put(owner.userId, new Member(OWNER));
        shops.add(s);
        return s;
    }

    public User user(String userId) {
        for (User u : users.values()) if (u.userId.equals(userId)) return u;
        throw Fail.noUser();
    }

    public Shop shop(String storeId) {
        for (Shop s : shops) if (s.storeId.equals(storeId)) return s;
        throw Fail.failed("NoSuchOrganizationException");
    }

    public List<Shop> shopsOf(User u) {
        List<Shop> r = new ArrayList<>();
        for (Shop s : shops) if (s.members.containsKey(u.userId)) r.add(s);
        return r;
    }

    /** A store as UserLoginBean.StoresBean, with the user's role in it. */
    public JsonObject shopJson(Shop s, User u) {
        JsonObject o = BackendServer.GSON.toJsonTree(s).getAsJsonObject();
        Member m = s.members.get(u.userId);
        o.addProperty("viewOwn", m.viewOwn);
        JsonObject role = new JsonObject();
        role.addProperty("roleName", m.roleName);
        JsonArray roles = new JsonArray();
        roles.add(role);
        o.add("userStoreRole", roles);
        return o;
    }

    /** The caller named by a Basic auth header; with required, a missing account or wrong password is refused. */
    public User login(String header, boolean required) {
        String name = "", pass = "";
        if (header != null && header.startsWith("Basic ")) {
            String s = new String(Base64.getMimeDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int i = s.indexOf(':');
            name = i < 0 ? s : s.substring(0, i);
            pass = i < 0 ? "" : s.substring(i + 1);
        }
        User u = users.get(name);
        if (u != null && (pass.equals(u.password) || u.tokens.contains(pass))) return u;
        if (!required) return null;
        throw u == null ? Fail.account() : Fail.password();
    }

    /** A fresh code for this phone and type; it replaces the earlier one of that type. */
    public String newCode(String phone, int type) {
        String c = String.format("%06d", random.nextInt(1000000));
        codes.computeIfAbsent(phone, k -> new HashMap<>()).put(type, c);
        lastCodes.put(phone, c);
        return c;
    }

    public String newToken(String phone) {
        String t = UUID.randomUUID().toString();
        pendingTokens.put(phone, t);
        return t;
    }

    /** The code last sent to this phone, as the phone would have received it. */
    public String lastCode(String phone) { return lastCodes.get(phone); }

    public boolean codeMatches(String phone, String code) {
        Map<Integer, String> m = codes.get(phone);
        return m != null && code != null && m.containsValue(code);
    }

    /** Accepts a current code once; a wrong or used code is refused. */
    public void takeCode(String phone, String code) {
        Map<Integer, String> m = codes.get(phone);
        if (m == null || m.isEmpty()) throw Fail.noCode();
        if (code == null || !m.values().remove(code)) throw Fail.wrongCode();
    }

    /** The record of a table whose field key has this value; refused when there is none. */
    public JsonObject find(String table, String key, String value) {
        for (JsonObject o : table(table)) if (String.valueOf(BackendServer.str(o, key)).equals(value)) return o;
        throw Fail.failed("NoSuch:" + table + "/" + value);
    }

    /** A number field (number or numeric text); absent or empty is 0. */
    public static BigDecimal num(JsonObject o, String key) {
        String s = BackendServer.str(o, key);
        return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    /** Shared by orders and stock: moves goods item stock ("goods".repertoryQuantity, primary unit) by delta and adds the
     *  item's history row ("stockmoves": type, billId, unsigned quantity, or the counted stock for type 4, goodsCount after). */
    public JsonObject moveStock(String itemId, int type, String billId, BigDecimal delta, User u) {
        JsonObject g = find("goods", "itemId", itemId), m = new JsonObject();
        BigDecimal after = num(g, "repertoryQuantity").add(delta);
        g.addProperty("repertoryQuantity", after);
        m.addProperty("groupId", BackendServer.str(g, "groupId"));
        m.addProperty("itemId", itemId);
        m.addProperty("type", type);
        m.addProperty("billId", billId);
        m.addProperty("quantity", type == 4 ? after : delta.abs());
        m.addProperty("goodsCount", after);
        m.addProperty("modifiedDate", System.currentTimeMillis());
        m.addProperty("userId", u.userId);
        m.addProperty("userName", u.firstName);
        table("stockmoves").add(m);
        return g;
    }

    /** Shared by orders and customers: a valid entry of the customer's ledger ("goodsoutaccounts")
     *  whose signed amount is added to the customer's account (+ = owed), so the account stays the sum of its valid entries. */
    public JsonObject ledger(String customerId, int type, String billId, BigDecimal amount, BigDecimal discount, long date, User u) {
        JsonObject c = find("customers", "customerId", customerId), e = new JsonObject();
        c.addProperty("account", num(c, "account").add(amount));
        e.addProperty("accountId", nextId());
        for (String k : new String[]{"storeId", "groupId", "customerId", "customerName"}) e.addProperty(k, BackendServer.str(c, k));
        e.addProperty("type", type);
        e.addProperty("billId", billId);
        e.addProperty("status", 1);
        e.addProperty("accountAmount", amount);
        e.addProperty("discountAmount", discount);
        e.addProperty("accountDate", date);
        e.addProperty("userId", u.userId);
        e.addProperty("userName", u.firstName);
        table("goodsoutaccounts").add(e);
        return e;
    }
}
