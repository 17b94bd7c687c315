// Stand-in for the app's JSON web-service backend: stock query and one item's history (goodsstocktake), losses
// (goodsfrmloss) and stocktakes (goodsstocktake) with their stock moves.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.example.backend.BackendServer.str;
import static com.example.backend.Store.num;

final class StockServices {
    static void register(BackendServer s) {
        Store st = s.store;
        s.on("goodsstocktake/search-repertory", (p, u) -> {
            String sup = str(p, "supplierId"), cat = str(p, "categoryId"), kw = str(p, "keywords") == null ? "" : str(p, "keywords");
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject g : st.table("goods")) {
                if (!String.valueOf(str(g, "groupId")).equals(str(p, "groupId")) || "1".equals(str(p, "status")) && !"1".equals(str(g, "status"))
                        || !"0".equals(cat) && !cat.equals(str(g, "categoryId")) && !cat.equals(parent(st, str(g, "categoryId")))
                        || !"0".equals(sup) && !supplied(st, sup, str(g, "itemId"))
                        || !(String.valueOf(str(g, "name")) + str(g, "inputCode") + str(g, "barCode")).contains(kw)) continue;
                JsonObject o = g.deepCopy();
                for (String k : new String[]{"oneImageUrl", "twoImageUrl", "threeImageUrl"}) if (str(o, k) == null) o.addProperty(k, "");
                o.addProperty("repertoryQuantity", num(g, "repertoryQuantity"));
                r.add(o);
            }
            JsonArray a = new JsonArray();
            int from = p.get("start").getAsInt();
            for (int i = from; i < Math.min(r.size(), from + p.get("pageSize").getAsInt()); i++) a.add(r.get(i));
            return a;
        });
        s.on("goodsstocktake/get-single-goods-stocktake-detail", (p, u) -> {
            JsonArray a = new JsonArray();
            for (JsonObject m : st.table("stockmoves")) if (str(m, "itemId").equals(str(p, "itemId"))) a.add(m);
            return a;
        });
        s.on("goodsfrmloss/add-goods-frm-loss-with-app", (p, u) -> {
            JsonObject l = item(st, OrderServices.bill(st, p, u, "frmLossId", "frmLossDate", "itemId", "quantity", "lossAmount", "description"));
            l.addProperty("type", "0");
            st.moveStock(str(l, "itemId"), 9, str(l, "frmLossId"), num(l, "quantity").negate(), u);
            st.table("goodsfrmlosses").add(l);
            return l;
        });
        s.on("goodsfrmloss/get-goods-frm-loss-by-group-company-new", (p, u) -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject l : st.table("goodsfrmlosses"))
                if (String.valueOf(str(l, "groupId")).equals(str(p, "groupId")) && !("0".equals(str(p, "viewOwn")) && !u.userId.equals(str(l, "userId")))) r.add(0, l);
            JsonArray a = new JsonArray();
            r.forEach(a::add);
            return a;
        });
        s.on("goodsfrmloss/get-goods-frm-loss-detail-by-frmloss-id", (p, u) -> st.find("goodsfrmlosses", "frmLossId", str(p, "frmLossId")));
        s.on("goodsfrmloss/goods-frm-loss-revoke", (p, u) -> {
            JsonObject l = st.find("goodsfrmlosses", "frmLossId", str(p, "frmLossId"));
            if (!"0".equals(str(l, "type"))) throw new Fail(27, "me.kingnew.portlet.bussines.GoodsFrmLossRevokeException");
            undo(st, l, "frmLossId", new Fail(27, "me.kingnew.portlet.bussines.GoodsFrmLossRevokeException"));
            l.addProperty("type", "1");
            return l;
        });
        s.on("goodsstocktake/add-goods-stocktake", (p, u) -> {
            JsonObject t = item(st, OrderServices.bill(st, p, u, "stocktakeId", "stocktakeDate", "itemId", "quantity", "description"));
            BigDecimal before = num(st.find("goods", "itemId", str(t, "itemId")), "repertoryQuantity"), diff = num(t, "quantity").subtract(before);
            t.addProperty("beforeQuantity", before);
            t.addProperty("difference", diff);
            t.addProperty("status", "1");
            if (diff.signum() != 0) st.moveStock(str(t, "itemId"), diff.signum() > 0 ? 5 : 6, str(t, "stocktakeId"), diff, u);
            st.moveStock(str(t, "itemId"), 4, str(t, "stocktakeId"), BigDecimal.ZERO, u);
            st.table("goodsstocktakes").add(t);
            return t;
        });
        s.on("goodsstocktake/get-goods-stocktake-detail-by-id", (p, u) -> st.find("goodsstocktakes", "stocktakeId", str(p, "stocktakeId")));
        s.on("goodsstocktake/delete-goods-stocktake", (p, u) -> {
            JsonObject t = st.find("goodsstocktakes", "stocktakeId", str(p, "stocktakeId"));
            if (!"1".equals(str(t, "status"))) throw new Fail(26, "GoodsStocktakeRevokeException");
            undo(st, t, "stocktakeId", new Fail(26, "GoodsStocktakeRevokeException"));
            t.addProperty("status", "0");
            return t;
        });
    }

    /** A loss or stocktake record with its item's name, units and packing. */
    static JsonObject item(Store st, JsonObject o) {
        JsonObject g = st.find("goods", "itemId", str(o, "itemId"));
        o.add("goodsName", g.get("name"));
        for (String k : new String[]{"packingQuantity", "primaryUnit", "accessoryUnit"}) o.addProperty(k, str(g, k) == null ? "" : str(g, k));
        return o;
    }

    /** Takes back the last stock moves of record o's item, refused when another move of that item came after them. */
    static void undo(Store st, JsonObject o, String idKey, Fail refused) {
        List<JsonObject> moves = st.table("stockmoves"), mine = new ArrayList<>();
        for (JsonObject m : moves)
            if (str(m, "itemId").equals(str(o, "itemId"))) {
                if (str(o, idKey).equals(str(m, "billId")) && "4569".contains(str(m, "type"))) mine.add(m);
                else if (!mine.isEmpty()) throw refused;
            }
        JsonObject g = st.find("goods", "itemId", str(o, "itemId"));
        BigDecimal undone = BigDecimal.ZERO;
        for (JsonObject m : mine) undone = undone.add("4".equals(str(m, "type")) ? BigDecimal.ZERO : "5".equals(str(m, "type")) ? num(m, "quantity") : num(m, "quantity").negate());
        g.addProperty("repertoryQuantity", num(g, "repertoryQuantity").subtract(undone));
        moves.removeAll(mine);
    }

    static String parent(Store st, String categoryId) {
        for (JsonObject c : st.table("goodscategories")) if (String.valueOf(categoryId).equals(str(c, "categoryId"))) return str(c, "parentCategoryId");
        return null;
    }

    /** Whether the supplier's valid purchases hold this item. */
    static boolean supplied(Store st, String supplierId, String itemId) {
        for (JsonObject o : st.table("goodsinorders"))
            if (supplierId.equals(str(o, "supplierId")) && "1".equals(str(o, "orderStatus")))
                for (JsonElement e : o.getAsJsonArray("goods")) if (itemId.equals(str((JsonObject) e, "itemId"))) return true;
        return false;
    }
}
