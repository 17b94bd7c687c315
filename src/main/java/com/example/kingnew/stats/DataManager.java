/*
 * Wraps the greenDAO session held by the application into one lazily built shared instance that
 * reads and writes the user, TubiaoChose, Sign, BtSwith, Logcounts and goods tables. Goods work is
 * scoped to the current AppConfig.storeId and AppConfig.userId: insertGoods and the sync update
 * stamp both onto each row, and every goods query filters on both, so those values must be set
 * before any goods call. syncGoods ties the goods methods together. It reads local goods through
 * queryGoods, merges them with a server list, and routes each row to insertGoods, updateGoods or
 * deleteGoods. TopNum and ChoiceNum drive list order, and resetChoiceNum renumbers the choice
 * values.
 */
package com.example.kingnew.stats;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.text.PinyinUtils;
import com.example.kingnew.util.text.TextHelper;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.kingnew.dian.BtSwith;
import me.kingnew.dian.BtSwithDao;
import me.kingnew.dian.DaoSession;
import me.kingnew.dian.GoodsItemBean;
import me.kingnew.dian.GoodsItemBeanDao;
import me.kingnew.dian.Logcounts;
import me.kingnew.dian.LogcountsDao;
import me.kingnew.dian.Sign;
import me.kingnew.dian.SignDao;
import me.kingnew.dian.TubiaoChose;
import me.kingnew.dian.TubiaoChoseDao;
import me.kingnew.dian.User;
import me.kingnew.dian.UserDao;
import me.kingnew.dian.WheelCity;
import me.kingnew.dian.WheelCityDao;

public class DataManager {
    private static final String TAG = DataManager.class.getSimpleName();
    private static DataManager instance;
    private static Context appContext;

    private DaoSession daoSession;
    private UserDao userDao;
    private TubiaoChoseDao tubiaoChoseDao;
    private WheelCityDao wheelCityDao;
    private SignDao signDao;
    private LogcountsDao logcountsDao;
    private BtSwithDao btSwithDao;
    private GoodsItemBeanDao goodsItemBeanDao;

    /**
     * Builds the instance on the first call only; every later call returns it unchanged and
     * ignores the passed context. The session comes from the application object, so that object
     * must be a DaggerApplication or the cast throws ClassCastException. All DAO fields are filled
     * from that one session.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.daoSession = ((DaggerApplication) context.getApplicationContext())
                    .getDaoSession();
            instance.userDao = instance.daoSession.getUserDao();
            instance.tubiaoChoseDao = instance.daoSession.getTubiaoChoseDao();
            instance.wheelCityDao = instance.daoSession.getWheelCityDao();
            instance.logcountsDao = instance.daoSession.getLogcountsDao();
            instance.signDao = instance.daoSession.getSignDao();
            instance.btSwithDao = instance.daoSession.getBtSwithDao();
            instance.goodsItemBeanDao = instance
                    .daoSession.getGoodsItemBeanDao();
        }
        return instance;
    }

    /**
     * 根据用户名，密码保存保存用户
     *
     * @param name     用户名
     * @param password 密码
     */
    public void saveUser(String account, String name, String password) {
        // Clears any stored user first, so after this call the user table holds exactly this one
        // row and getCurrentUser returns it.
        if (getCurrentUser() != null) {
            deleteAllUsers();
        }
        // The password and the current AppConfig.token are stored Base64-encoded, so readers of
        // this row get the encoded forms back.
        User user = new User(account, name, TextHelper.base64Encode(password),
                TextHelper.base64Encode(AppConfig.token));
        userDao.insert(user);
    }

    public void deleteAllUsers() {
        userDao.deleteAll();
    }

    /**
     * Treats the first loaded row as the current user and returns null for an empty table;
     * saveUser keeps the table to one row.
     */
    public User getCurrentUser() {
        List<User> userList = userDao.loadAll();
        if (userList == null || userList.isEmpty()) {
            return null;
        } else {
            return userList.get(0);
        }
    }

    public List<TubiaoChose> getAllTubiaoChose() {
        return tubiaoChoseDao.loadAll();
    }

    /**
     * Null or empty names are never looked up and count as not chosen; otherwise any stored row
     * whose Ischosename equals the name counts.
     */
    public boolean isTubiaoChosen(String chosetubiao) {
        if (!TextUtils.isEmpty(chosetubiao)) {
            QueryBuilder<TubiaoChose> qb = tubiaoChoseDao.queryBuilder();
            qb.where(TubiaoChoseDao.Properties.Ischosename
                    .eq(chosetubiao));
            return !CollectionUtils.isEmpty(qb.list());
        }
        return false;
    }

    /**
     * Inserts only when the name is not stored yet, so repeated calls with the same non-empty name
     * leave one row.
     */
    public void addTubiaoChoseIfAbsent(String chosetubiao) {
        if (!isTubiaoChosen(chosetubiao)) {
            TubiaoChose c = new TubiaoChose(chosetubiao);
            tubiaoChoseDao.insert(c);
        }
    }

    /**
     * greenDAO's delete matches the stored row by the entity's key, so this removes a row only if
     * the TubiaoChose built from this name carries that row's key.
     */
    public void removeTubiaoChose(String chosetubiao) {
        TubiaoChose t = new TubiaoChose(chosetubiao);
        tubiaoChoseDao.delete(t);
    }

    public List<WheelCity> getAllWheelCity() {
        return wheelCityDao.loadAll();
    }

    public void saveSign(String sid, String sign) {
        // Removes every Sign for this store id in one bulk delete before inserting, so each store
        // keeps at most one sign; the delete does not detach already loaded Sign objects from the
        // session cache.
        signDao.queryBuilder().where(SignDao.Properties.StoreId.eq(sid)).buildDelete().executeDeleteWithoutDetachingEntities();
        Sign sign1 = new Sign(sid, sign);
        signDao.insert(sign1);
    }

    public Sign findSignByStoreId(String sid) {
        // Loads all rows and scans them in memory, returning the first whose store id equals sid,
        // or null when none does; saveSign keeps this to one match per store.
        List<Sign> signList = signDao.loadAll();
        if (signList == null || signList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < signList.size(); i++) {
            if (signList.get(i).getStoreId().equals(sid)) {
                return signList.get(i);
            }
        }
        return null;
    }

    public BtSwith findBtSwith(String userid) {
        QueryBuilder<BtSwith> querybuilder = btSwithDao
                .queryBuilder();
        // Returns the first row for this user id, or null when there is none.
        querybuilder.where(BtSwithDao.Properties.UserId.eq(userid));
        List<BtSwith> data = querybuilder.list();
        if (querybuilder.list().size() > 0) {
            return data.get(0);
        }
        return null;
    }

    public void saveBtSwith(String useid, String stash, String ticket,
                            String callMac) {
        BtSwith btSwith = new BtSwith(useid, stash, ticket, callMac);
        // Chooses update over insert when a row for this user already exists; greenDAO's update
        // locates the row by the new entity's key, so the stored row changes only when the key of
        // this BtSwith matches it.
        if (findBtSwith(useid) != null) {
            btSwithDao.update(btSwith);
        } else {
            btSwithDao.insert(btSwith);
        }

    }

    public void clearSigns() {
        signDao.deleteAll();
    }

    public void clearLogcounts() {
        logcountsDao.deleteAll();
    }

    public List<Logcounts> getAllLogcounts() {
        return logcountsDao.loadAll();
    }

    /**
     * 添加新商品
     *
     * @param goods 新商品信息
     */
    public void insertGoods(GoodsItemBean goods) {
        // Stamps the current store and user onto the passed bean itself, so the caller's object is
        // changed and the row appears in the scoped queries below. The pinyin fields are filled
        // for search and ordering.
        goods.setUserId(AppConfig.userId);
        goods.setStoreId(AppConfig.storeId);
        updatePinyin(goods);
        goodsItemBeanDao.insert(goods);
    }

    /**
     * Null or empty lists do nothing; each element goes through insertGoods, one insert per item.
     */
    public void insertGoodsList(List<GoodsItemBean> goodsList) {
        if (!CollectionUtils.isEmpty(goodsList)) {
            for (GoodsItemBean goods : goodsList) {
                insertGoods(goods);
            }
        }
    }

    /**
     * 删除商品
     *
     * @param goods 商品实体
     */
    public void deleteGoods(GoodsItemBean goods) {
        goodsItemBeanDao.delete(goods);
    }

    /**
     * 删除商品列表
     *
     * @param goodsList 商品列表
     */
    public void deleteGoodsList(List<GoodsItemBean> goodsList) {
        // Null or empty lists do nothing; each element is deleted on its own.
        if (!CollectionUtils.isEmpty(goodsList)) {
            for (GoodsItemBean goods : goodsList) {
                deleteGoods(goods);
            }
        }
    }

    /**
     * 更新商品信息
     *
     * @param goods 新商品信息
     */
    public void updateGoods(GoodsItemBean goods) {
        goodsItemBeanDao.update(goods);
    }

    /**
     * 从网络商品列表同步商品，新网络列表以本地为准，网络有，本地无时插入，反之删除,网络有时更新商品
     *
     * @param netGoods 远程商品列表
     */
    public void syncGoods(List<GoodsItemBean> netGoods) {
        // The local side includes suspended goods (includeStuspended true, empty key), so a
        // suspended local item that the server list still has is updated, not deleted.
        List<GoodsItemBean> locales = queryGoods(true, "");
        int netSize = 0, localSize = 0;
        if (!CollectionUtils.isEmpty(netGoods)) {
            netSize = netGoods.size();
            // Both lists are sorted in place by numeric item id, the caller's list included,
            // because the loop below walks them in step like a sorted merge.
            sortByItemId(netGoods);
        }

        if (!CollectionUtils.isEmpty(locales)) {
            localSize = locales.size();
            sortByItemId(locales);
        }
        int i = 0, j = 0;
        // Each step advances the side with the smaller id. A server id below the local one is
        // missing locally and is inserted; a local id below the server one is gone from the server
        // and is deleted; equal ids are updated. Example: server ids 1,3,4 and local ids 2,3,5
        // give insert 1, delete 2, update 3 and insert 4. The server list is then used up, and the
        // tail deletes local 5.
        while (i < netSize && j < localSize) {
            Long itemIdNet = TextHelper.parseLongSafe(netGoods.get(i).getItemId());
            Long itemIdLocal = TextHelper.parseLongSafe(locales.get(j).getItemId());
            if (itemIdNet < itemIdLocal) {
                insertGoods(netGoods.get(i));
                i++;
            } else if (itemIdNet > itemIdLocal) {
                deleteGoods(locales.get(j));
                j++;
            } else {
                GoodsItemBean newGoods = netGoods.get(i);
                GoodsItemBean oldGoods = locales.get(j);
                // The server bean takes over the local row key so that updateGoods rewrites that
                // row. It keeps the local TopNum and ChoiceNum, which drive sort order. Store,
                // user and pinyin are restamped, and the remaining fields come from the server
                // copy.
                newGoods.setId(oldGoods.getId());
                newGoods.setStoreId(AppConfig.storeId);
                newGoods.setUserId(AppConfig.userId);
                updatePinyin(newGoods);
                newGoods.setTopNum(oldGoods.getTopNum());
                newGoods.setChoiceNum(oldGoods.getChoiceNum());
                updateGoods(newGoods);
                i++;
                j++;
            }
        }
        // The loop ends as soon as one list is used up, so at most one tail is left: either
        // remaining server goods are inserted or remaining local goods are deleted.
        if (i < netSize) {
            insertGoodsList(netGoods.subList(i, netSize));
        } else if (j < localSize) {
            deleteGoodsList(locales.subList(j, localSize));
        }
    }

    private void updatePinyin(GoodsItemBean goods) {
        // Pinyin and initials come from name when it is non-empty, otherwise from goodsName, so
        // pinyin search works for either naming field.
        if (TextUtils.isEmpty(goods.getName())) {
            goods.setPinYin(PinyinUtils.toPinyin(goods.getGoodsName()));
            goods.setFirstLatter(PinyinUtils.toInitials(goods.getGoodsName()));
        } else {
            goods.setPinYin(PinyinUtils.toPinyin(goods.getName()));
            goods.setFirstLatter(PinyinUtils.toInitials(goods.getName()));
        }
    }

    private void sortByItemId(List<GoodsItemBean> goods) {
        // Compares item ids as parsed numbers, not strings, so 9 sorts before 10; syncGoods
        // compares ids the same way, which its merge depends on.
        Collections.sort(goods, new Comparator<GoodsItemBean>() {
            @Override
            public int compare(GoodsItemBean left, GoodsItemBean right) {
                Long leftItemId = TextHelper.parseLongSafe(left.getItemId());
                Long rightItemId = TextHelper.parseLongSafe(right.getItemId());
                return leftItemId > rightItemId ? 1 : leftItemId < rightItemId ? -1 : 0;
            }
        });
    }

    public List<GoodsItemBean> queryGoodsByCategory(String category, String key) {
        QueryBuilder<GoodsItemBean> qb = goodsItemBeanDao.queryBuilder();
        // Successive where calls are ANDed: only active (status "1") goods of the current store
        // and user in exactly this category.
        qb.where(GoodsItemBeanDao.Properties.StoreId.eq(AppConfig.storeId));
        qb.where(GoodsItemBeanDao.Properties.UserId.eq(AppConfig.userId));
        qb.where(GoodsItemBeanDao.Properties.Status.eq("1"));
        qb.where(GoodsItemBeanDao.Properties.CategoryId
                .eq(category));
        if (!TextUtils.isEmpty(key)) {
            // The five LIKE conditions form one OR group ANDed with the filters above. A key found
            // as a substring of any of name, initials, pinyin, input code or item id keeps the
            // row.
            qb.whereOr(GoodsItemBeanDao.Properties.Name.like("%" + key + "%"),
                    GoodsItemBeanDao.Properties.FirstLatter.like("%" + key + "%"),
                    GoodsItemBeanDao.Properties.PinYin.like("%" + key + "%"),
                    GoodsItemBeanDao.Properties.InputCode.like("%" + key + "%"),
                    GoodsItemBeanDao.Properties.ItemId.like("%" + key + "%"));
        }
        qb.orderAsc(GoodsItemBeanDao.Properties.PinYin);
        return qb.list();
    }

    public List<GoodsItemBean> searchByCode(String code) {
        QueryBuilder<GoodsItemBean> qb = goodsItemBeanDao.queryBuilder();
        // Exact matches only, with no LIKE and no status filter, so suspended goods are also found
        // by barcode, input code or item id.
        qb.where(GoodsItemBeanDao.Properties.StoreId.eq(AppConfig.storeId), GoodsItemBeanDao.Properties.UserId.eq(AppConfig.userId));
        qb.whereOr(GoodsItemBeanDao.Properties.BarCode.eq(code),
                GoodsItemBeanDao.Properties.InputCode.eq(code),
                GoodsItemBeanDao.Properties.ItemId.eq(code));
        return qb.list();
    }

    /**
     * 根据商品二维码查询
     *
     * @param code 二维码字段
     * @return 商品列表
     */
    public List<GoodsItemBean> findByQrCode(String code) {
        QueryBuilder<GoodsItemBean> qb = goodsItemBeanDao.queryBuilder();
        // All three conditions are ANDed; suspended goods are included.
        qb.where(GoodsItemBeanDao.Properties.QrCode.eq(code), GoodsItemBeanDao.Properties.StoreId.eq(AppConfig.storeId), GoodsItemBeanDao.Properties.UserId.eq(AppConfig.userId));
        return qb.list();
    }

    /**
     * 根据条件，排序查询
     *
     * @param category 类别Id，商品属于其中任一类别即可
     * @param key      只要商品名，或商品编码，或输入码，或商品拼音首字母，或全拼，有一项与key相符，即返回
     * @return 商品列表
     */
    public List<GoodsItemBean> searchGoods(String key, String... category) {
        // No category means no query: null is returned instead of an empty list, so callers must
        // check for null.
        if (category != null && category.length > 0) {
            QueryBuilder<GoodsItemBean> qb = goodsItemBeanDao.queryBuilder();
            qb.where(GoodsItemBeanDao.Properties.StoreId
                    .eq(AppConfig.storeId));
            qb.where(GoodsItemBeanDao.Properties.UserId
                    .eq(AppConfig.userId));
            qb.where(GoodsItemBeanDao.Properties.Status.eq("1"));
            // whereOr takes at least two conditions, hence three cases. One category uses where,
            // two go straight into whereOr, and from three on the extras go into the varargs
            // array; for four categories that array holds category[2] and category[3].
            if (category.length < 2) {
                qb.where(GoodsItemBeanDao.Properties.CategoryId
                        .eq(category[0]));
            } else if (category.length == 2) {
                qb.whereOr(GoodsItemBeanDao.Properties.CategoryId
                                .eq(category[0]),
                        GoodsItemBeanDao.Properties.CategoryId
                                .eq(category[1]));
            } else {
                WhereCondition[] where = new WhereCondition[category.length - 2];
                for (int i = 2; i < category.length; i++) {
                    where[i - 2] = GoodsItemBeanDao.Properties.CategoryId
                            .eq(category[i]);
                }
                qb.whereOr(GoodsItemBeanDao.Properties.CategoryId
                                .eq(category[0]),
                        GoodsItemBeanDao.Properties.CategoryId
                                .eq(category[1]), where);
            }
            if (!TextUtils.isEmpty(key)) {
                qb.whereOr(GoodsItemBeanDao.Properties.Name.like("%" + key + "%"),
                        GoodsItemBeanDao.Properties.FirstLatter.like("%" + key + "%"),
                        GoodsItemBeanDao.Properties.PinYin.like("%" + key + "%"),
                        GoodsItemBeanDao.Properties.InputCode.like("%" + key + "%"),
                        GoodsItemBeanDao.Properties.ItemId.like("%" + key + "%"));
            }
            // Goods with a higher TopNum (置顶) come first, then those with a higher ChoiceNum, with
            // pinyin order as the tie-breaker.
            qb.orderDesc(GoodsItemBeanDao.Properties.TopNum,
                    GoodsItemBeanDao.Properties.ChoiceNum);
            qb.orderAsc(GoodsItemBeanDao.Properties.PinYin);
            return qb.list();
        } else {
            return null;
        }
    }

    /**
     * 查询本地商品集
     *
     * @param includeStuspended 为true时也包含已停用的商品
     * @param key               只要商品名，或商品编码，或输入码，或商品拼音首字母，或全拼，有一项与key相符，即返回
     * @return 商品列表
     */
    public List<GoodsItemBean> queryGoods(boolean includeStuspended, String key) {
        QueryBuilder<GoodsItemBean> qb = goodsItemBeanDao.queryBuilder();
        qb.where(GoodsItemBeanDao.Properties.StoreId.eq(AppConfig.storeId));
        qb.where(GoodsItemBeanDao.Properties.UserId.eq(AppConfig.userId));
        if (!TextUtils.isEmpty(key)) {
            qb.whereOr(GoodsItemBeanDao.Properties.Name.like("%" + key + "%"),
                    GoodsItemBeanDao.Properties.FirstLatter.like("%" + key + "%"),
                    GoodsItemBeanDao.Properties.PinYin.like("%" + key + "%"),
                    GoodsItemBeanDao.Properties.InputCode.like("%" + key + "%"),
                    GoodsItemBeanDao.Properties.ItemId.like("%" + key + "%"));
        }
        // The status filter applies only when suspended goods are excluded; syncGoods passes true
        // to see them all.
        if (!includeStuspended) {
            qb.where(GoodsItemBeanDao.Properties.Status.eq("1"));
        }
        // Top and choice ordering applies only to the unfiltered list; a keyword search is ordered
        // by pinyin alone.
        if (TextUtils.isEmpty(key)) {
            qb.orderDesc(GoodsItemBeanDao.Properties.TopNum,
                    GoodsItemBeanDao.Properties.ChoiceNum);
        }
        qb.orderAsc(GoodsItemBeanDao.Properties.PinYin);
        return qb.list();
    }

    /**
     * Same category handling and ordering as searchGoods without a keyword, including the null
     * return when no categories are given.
     */
    public List<GoodsItemBean> queryGoodsByCategories(String... category) {
        if (category != null && category.length > 0) {
            QueryBuilder<GoodsItemBean> qb = goodsItemBeanDao.queryBuilder();
            qb.where(GoodsItemBeanDao.Properties.StoreId
                    .eq(AppConfig.storeId));
            qb.where(GoodsItemBeanDao.Properties.UserId
                    .eq(AppConfig.userId));
            qb.where(GoodsItemBeanDao.Properties.Status.eq("1"));
            if (category.length < 2) {
                qb.where(GoodsItemBeanDao.Properties.CategoryId
                        .eq(category[0]));
            } else if (category.length == 2) {
                qb.whereOr(GoodsItemBeanDao.Properties.CategoryId
                                .eq(category[0]),
                        GoodsItemBeanDao.Properties.CategoryId
                                .eq(category[1]));
            } else {
                WhereCondition[] where = new WhereCondition[category.length - 2];
                for (int i = 2; i < category.length; i++) {
                    where[i - 2] = GoodsItemBeanDao.Properties.CategoryId
                            .eq(category[i]);
                }
                qb.whereOr(GoodsItemBeanDao.Properties.CategoryId
                                .eq(category[0]),
                        GoodsItemBeanDao.Properties.CategoryId
                                .eq(category[1]), where);
            }
            qb.orderDesc(GoodsItemBeanDao.Properties.TopNum,
                    GoodsItemBeanDao.Properties.ChoiceNum);
            qb.orderAsc(GoodsItemBeanDao.Properties.PinYin);
            return qb.list();
        } else {
            return null;
        }
    }

    /**
     * 获取当前数据库中商品置顶表的最大值
     */
    public Long getMaxTopNum() {
        QueryBuilder<GoodsItemBean> qb = goodsItemBeanDao.queryBuilder();
        qb.where(GoodsItemBeanDao.Properties.StoreId
                .eq(AppConfig.storeId));
        qb.where(GoodsItemBeanDao.Properties.UserId
                .eq(AppConfig.userId));
        qb.orderDesc(GoodsItemBeanDao.Properties.TopNum);
        // Counts first so that an empty result returns 0 instead of failing on get(0); otherwise
        // it reads the single highest-TopNum row of the current store and user.
        if (qb.count() > 0) {
            return qb.limit(1).list().get(0).getTopNum();
        } else {
            return 0l;
        }
    }

    public List<GoodsItemBean> getChosenGoods() {
        QueryBuilder<GoodsItemBean> qb = goodsItemBeanDao.queryBuilder();
        qb.where(GoodsItemBeanDao.Properties.StoreId
                .eq(AppConfig.storeId));
        qb.where(GoodsItemBeanDao.Properties.UserId
                .eq(AppConfig.userId));
        // Only goods with a positive ChoiceNum count as chosen, returned in ascending choice
        // order.
        qb.where(GoodsItemBeanDao.Properties.ChoiceNum.gt(0));
        qb.orderAsc(GoodsItemBeanDao.Properties.ChoiceNum);
        return qb.list();
    }

    /**
     * 重置选中商品的选择顺序
     */
    public void resetChoiceNum() {
        List<GoodsItemBean> goodsItemBeen = getChosenGoods();
        if (!CollectionUtils.isEmpty(goodsItemBeen)) {
            // Renumbers chosen goods to 1..n in their current order, closing gaps: choice numbers
            // 3, 7, 12 become 1, 2, 3, each written back with its own update.
            for (int i = 0; i < goodsItemBeen.size(); i++) {
                GoodsItemBean goods = goodsItemBeen.get(i);
                goods.setChoiceNum((long) (i + 1));
                updateGoods(goods);
            }
        }
    }
}
