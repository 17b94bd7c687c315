// Stand-in for the app's JSON web-service backend: a group's goods items and their uploaded images, the code look-up,
// and the group's own goods categories under the second level of the catalogue the app ships.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static com.example.backend.BackendServer.str;

final class GoodsServices {
    private static final String[] FIELDS = {"categoryId", "categoryName", "categoryDescription", "name", "description", "manufacturer",
            "packingQuantity", "primaryUnit", "accessoryUnit", "salesGuidancePrice", "oneImageId", "twoImageId", "threeImageId",
            "status", "barCode", "inputCode", "qrCode"};
    private static final String[] UNIQUE = {"name", "packingQuantity", "primaryUnit", "accessoryUnit"};
    private static final Path CATALOGUE = Paths.get("src/main/assets/category_ali.txt");
    private static JsonArray catalogue;

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("goodsitem/get-all-items-with-page", (p, u) -> items(st, p, p.get("status").getAsInt(), p.get("start").getAsInt(), p.get("pageSize").getAsInt()));
        s.on("goodsitem/get-all-items", (p, u) -> items(st, p, 2, 0, Integer.MAX_VALUE));
        s.on("goodsitem/add-item-with-code", (p, u) -> {
            JsonObject g = new JsonObject();
            g.addProperty("itemId", st.nextId());
            g.addProperty("groupId", str(p, "groupId"));
            for (Store.Shop sh : st.shops) if (String.valueOf(sh.groupId).equals(str(p, "groupId"))) g.addProperty("storeId", sh.storeId);
            g.addProperty("repertoryQuantity", 0);
            g.addProperty("purchasePrice", 0);
            save(st, g, p);
            st.table("goods").add(g);
            return g;
        });
        s.on("goodsitem/update-item-with-code", (p, u) -> save(st, st.find("goods", "itemId", str(p, "itemId")), p));
        s.on("goodsitem/update-status", (p, u) -> {
            JsonObject g = st.find("goods", "itemId", str(p, "itemId"));
            g.addProperty("status", str(p, "status"));
            return g;
        });
        s.on("goodsitem/delete-item-with-app", (p, u) -> {
            JsonObject g = st.find("goods", "itemId", str(p, "itemId"));
            for (JsonObject m : st.table("stockmoves"))
                if (str(g, "itemId").equals(str(m, "itemId"))) throw new Fail(20, "me.kingnew.portlet.bussines.GoodsItemDeleteException");
            st.table("goods").remove(g);
            return null;
        });
        s.on("goodsitem/upload-image", (p, u) -> {
            JsonArray a = new JsonParser().parse(str(p, "imageBytes")).getAsJsonArray();
            byte[] b = new byte[a.size()];
            for (int i = 0; i < b.length; i++) b[i] = a.get(i).getAsByte();
            String id = st.nextId();
            s.files.put(image(id), b);
            return new JsonPrimitive(Long.parseLong(id));
        });
        s.on("goodsitem/check-goods-info-by-code", (p, u) -> {
            String code = str(p, "inputCode");
            JsonObject r = new JsonObject(), info = new JsonObject();
            for (JsonObject g : st.table("goods"))
                if (code != null && !code.isEmpty() && (code.equals(str(g, "inputCode")) || code.equals(str(g, "barCode")))) {
                    info.add("name", g.get("name"));
                    info.add("manufacturer", g.get("manufacturer"));
                }
            r.addProperty("flag", info.size() > 0);
            r.add("goodsInfo", info);
            return r;
        });
        s.on("goodscategory/get-categories-with-app", (p, u) -> tree(st, str(p, "groupId"), false));
        s.on("goodscategory/get-all-categories-with-app", (p, u) -> tree(st, str(p, "groupId"), true));
        s.on("goodscategory/add-category", (p, u) -> {
            boolean known = false;
            for (JsonElement e : seconds()) known |= str(e.getAsJsonObject(), "categoryId").equals(str(p, "parentCategoryId"));
            if (!known) throw Fail.failed("NoSuchCategoryException");
            JsonObject c = new JsonObject();
            c.addProperty("categoryId", st.nextId());
            for (String k : new String[]{"groupId", "parentCategoryId", "name", "code", "description"}) c.addProperty(k, str(p, k));
            st.table("goodscategories").add(c);
            return head(c);
        });
        s.on("goodscategory/delete-category-with-app", (p, u) -> {
            JsonObject c = st.find("goodscategories", "categoryId", str(p, "categoryId"));
            for (JsonObject g : st.table("goods"))
                if (str(g, "groupId").equals(str(c, "groupId")) && str(c, "categoryId").equals(str(g, "categoryId")))
                    throw new Fail(25, "me.kingnew.portlet.bussines.DeleteCategoryException");
            st.table("goodscategories").remove(c);
            return null;
        });
    }

    /** The group's items in creation order; status 2 = all, else only that status; one page. */
    private static JsonArray items(Store st, JsonObject p, int status, int start, int size) {
        JsonArray r = new JsonArray();
        int n = 0;
        for (JsonObject g : st.table("goods"))
            if (str(g, "groupId").equals(str(p, "groupId")) && (status == 2 || String.valueOf(status).equals(str(g, "status"))) && n++ >= start && r.size() < size) r.add(g);
        return r;
    }

    /** Sets the item from the form; name and packing spec are unique in the group. */
    private static JsonObject save(Store st, JsonObject g, JsonObject p) {
        for (JsonObject o : st.table("goods")) {
            boolean same = o != g && str(o, "groupId").equals(str(g, "groupId"));
            for (String k : UNIQUE) same &= String.valueOf(str(p, k)).equals(str(o, k));
            if (same) throw new Fail(13, "org.springframework.dao.DataIntegrityViolationException: insert into GoodsItem");
        }
        for (String k : FIELDS) g.addProperty(k, str(p, k) == null ? "" : str(p, k));
        g.add("goodsName", g.get("name"));
        for (String n : new String[]{"one", "two", "three"}) {
            String id = str(g, n + "ImageId");
            g.addProperty(n + "ImageUrl", id.isEmpty() || id.equals("0") ? "" : image(id));
        }
        return g;
    }

    private static String image(String id) { return "/goodsimage/" + id + ".jpg"; }

    /** {categorys:[root {subCategorys: second levels {subCategorys: the group's own}}]}; without all, only seconds in use. */
    private static JsonObject tree(Store st, String groupId, boolean all) {
        JsonArray out = new JsonArray(), subs = new JsonArray();
        for (JsonElement e : seconds()) {
            JsonObject second = head(e.getAsJsonObject());
            JsonArray own = new JsonArray();
            for (JsonObject c : st.table("goodscategories"))
                if (groupId.equals(str(c, "groupId")) && str(second, "categoryId").equals(str(c, "parentCategoryId"))) own.add(head(c));
            second.add("subCategorys", own);
            if (all || own.size() > 0) subs.add(second);
        }
        if (catalogue().size() > 0) {
            JsonObject root = head(catalogue().get(0).getAsJsonObject());
            root.add("subCategorys", subs);
            out.add(root);
        }
        JsonObject r = new JsonObject();
        r.add("categorys", out);
        return r;
    }

    private static JsonObject head(JsonObject c) {
        JsonObject h = new JsonObject();
        for (String k : new String[]{"categoryId", "name", "description"}) h.add(k, c.get(k));
        return h;
    }

    private static JsonArray seconds() {
        return catalogue().size() == 0 ? new JsonArray() : catalogue().get(0).getAsJsonObject().getAsJsonArray("subCategorys");
    }

    /** The first two levels, read once from the catalogue the app ships. */
    private static synchronized JsonArray catalogue() {
        if (catalogue == null && Files.exists(CATALOGUE)) {
            try {
                catalogue = new JsonParser().parse(new String(Files.readAllBytes(CATALOGUE), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("categorys");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return catalogue == null ? new JsonArray() : catalogue;
    }
}
