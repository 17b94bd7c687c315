/*
 * Serves a public goods catalog from a SQLite file shipped in the app assets. The first
 * getInstance call stores the context and finds the app's databases directory. It copies the asset
 * file there when the file is missing or the app version has changed, and only then opens it
 * through greenDAO, so the static session and DAO exist only after that call. Goods searches go
 * through the DAO, and placeholder choices such as 全国 or 全部 mean no filter. Company lists and the
 * province/city and category/subcategory trees are read with raw distinct SQL over the same
 * database.
 */
package com.example.kingnew.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.example.kingnew.javabean.HanziAndSpellBean;
import com.example.kingnew.javabean.ListAndCountBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.CollectionUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.DaoMaster;
import me.kingnew.dian.DaoSession;
import me.kingnew.dian.LocalPublicGoodsDao;

public class PublicGoodsManager {

    /**
     * Each query selects the child column first and the parent second, and callers read columns by
     * position; the company query yields the name, then its search spelling.
     */
    private static final String categoryQuery = "select distinct subcategory , category from publicgoods ";
    private static final String cityQuery = "select distinct  cityname , provincename from publicgoods ";
    private static final String companyQuery = "select distinct companyname ,companynamespell from publicgoods desc";


    private static PublicGoodsManager instance;
    private static Context appContext;
    private static DaoSession daoSession;
    private static LocalPublicGoodsDao localPublicGoodsDao;
    /**
     * Directory path with a trailing separator, set in getInstance; copyDbFromAssets appends the
     * file name to it and reads it, so it must be set before any copy.
     */
    private static String dbDirPath;

    public static PublicGoodsManager getInstance(Context context) {
        if (instance == null) {
            // The context is kept as given rather than as its application context, and is later
            // used for assets and opening the database.
            appContext = context;
            instance = new PublicGoodsManager();

            // Set before the copy, which reads dbDirPath. The copy finishes before openLocalDb, so
            // the helper opens the copied file rather than a new one.
            dbDirPath = context.getDatabasePath("publicgoodslocal.db").getParent() + File.separator;
            copyDbFromAssets(context);//复制assets目录下的数据库文件（publicgoods.db）到项目databases目录
            openLocalDb();//打开本地数据库
        }
        return instance;
    }


    private static void openLocalDb() {
        // Opens publicgoodslocal.db by name from the databases directory; the session and DAO go
        // into static fields shared by every caller.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(appContext, "publicgoodslocal.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
        localPublicGoodsDao = daoSession.getLocalPublicGoodsDao();
    }

    /**
     * 把assets的db文件复制到/data/data/databases目录
     *
     * @param context
     */
    public static void copyDbFromAssets(Context context) {
        // 这个是项目内的databases目录，如果不存在就生成项目内的databases目录
        File pathFile = new File(dbDirPath);
        // 判断是否存在目录
        if (!pathFile.exists()) {
            // 不存在就生成这个文件夹
            pathFile.mkdirs();
        }

        // 在databases文件夹下的数据库文件，不存在或版本已改变时重新复制
        File file = new File(dbDirPath + "publicgoodslocal.db");
        // Copies only when the target is missing or the stored version name differs from the app's
        // current one, overwriting the file so each app update brings the bundled catalog.
        if (!file.exists() || isDbVersionChanged(context)) {
            // 生成文件
            InputStream open = null;
            OutputStream fos = null;
            try {
                // 得到assets里面的二进制文件流
                open = appContext.getResources().getAssets().open("publicgoods.db");
                // 声明一个输出流
                fos = new FileOutputStream(file);
                // 缓冲
                byte[] b = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks until read reports no more bytes.
                while ((len = open.read(b, 0, b.length)) > 0) {
                    fos.write(b, 0, len);
                }
                fos.flush();
                fos.close();
                open.close();

                // The version is recorded only after a complete copy; if an IOException interrupts
                // it, nothing is saved and the next start copies again.
                SharedPreferences.Editor edit = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).edit();
                edit.putString("oldPublicDBVersion", ApiClients.getVersionName(context));
                edit.apply();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes both streams when an exception skipped the closes above.
                closeQuietly(fos);
                closeQuietly(open);
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        // Skips null and ignores close failures, so it can run in finally after a partial copy.
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 检查public数据库版本号是否已改变，即新数据出来了
     *
     * @param context
     * @return
     */
    private static boolean isDbVersionChanged(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
        String oldPublicDBVersion = sp.getString("oldPublicDBVersion", "");
        // A missing stored version counts as changed, so the first run copies.
        if (TextUtils.isEmpty(oldPublicDBVersion)) {
            return true;
        } else {
            // Names are compared for equality only, so any difference, a downgrade included,
            // counts as changed.
            if (!oldPublicDBVersion.equals(ApiClients.getVersionName(appContext))) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 对PublicGoods数据库进行查询，最多返回500条，并返回总数
     */
    public ListAndCountBean queryGoods(String province, String city, String category,
                                       String subcategory, String companyname, String keyword) {
        QueryBuilder builder = localPublicGoodsDao.queryBuilder();
        // Placeholders mean no filter. 全国 skips both region filters. A city is considered only
        // under a specific province and is skipped when it ends with 全部地区. A subcategory is
        // considered only under a specific category and is skipped when it starts with 所有. 生产企业
        // skips the company filter.
        if (!TextUtils.isEmpty(province) && !province.equals("全国")) {
            builder.where(LocalPublicGoodsDao.Properties.Provincename.eq(province));
            if (!TextUtils.isEmpty(city) && !city.endsWith("全部地区")) {
                builder.where(LocalPublicGoodsDao.Properties.Cityname.eq(city));
            }
        }
        if (!TextUtils.isEmpty(category) && !category.equals("全部")) {
            builder.where(LocalPublicGoodsDao.Properties.Category.eq(category));
            if (!TextUtils.isEmpty(subcategory) && !subcategory.startsWith("所有")) {
                builder.where(LocalPublicGoodsDao.Properties.Subcategory.eq(subcategory));
            }
        }
        if (!TextUtils.isEmpty(companyname) && !companyname.equals("生产企业")) {
            builder.where(LocalPublicGoodsDao.Properties.Companyname.eq(companyname));
        }
        if (!TextUtils.isEmpty(keyword)) {
            // The keyword matches as a substring of the name or of either spelling column, as one
            // OR group ANDed with the filters above.
            builder.whereOr(LocalPublicGoodsDao.Properties.Goodsname.like("%" + keyword + "%"),
                    LocalPublicGoodsDao.Properties.Goodsnamespell.like("%" + keyword + "%"),
                    LocalPublicGoodsDao.Properties.Goodsnamealeph.like("%" + keyword + "%"));
        }
        // Counts before setting the limit, so the bean carries the full match count while the list
        // holds at most 500 rows; for 1200 matches the count is 1200 and the list has 500 entries.
        long count = builder.count();
        builder.limit(500);
        return new ListAndCountBean(count, builder.list());
    }

    /**
     * 外表全部的公司   返回生产企业的汉字和搜索字符串
     */
    public List<HanziAndSpellBean> getAllCompanies() {
        List<HanziAndSpellBean> companies = new ArrayList<>();
        Cursor cursor = daoSession.getDatabase().rawQuery(companyQuery, null);
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Rows with an empty company name are skipped; column 0 is the name and
                        // column 1 its search spelling.
                        if (!TextUtils.isEmpty(cursor.getString(0))) {
                            companies.add(new HanziAndSpellBean(cursor.getString(0), cursor.getString(1)));
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // Cursor errors are logged and whatever was collected so far is returned; finally
                // closes the cursor either way.
                Log.i("dev", "getAllCompanyFromDb: e = " + e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return companies;
    }

    /**
     * 根据地区 或者类别 同时对数据库 进行查询  获取  生产企业的汉字和搜索字符串
     */
    public List<HanziAndSpellBean> queryCompanies(String province, String city, String category,
                                                  String subcategory) {
        StringBuilder builder = new StringBuilder();
        builder.append(companyQuery);
        List<String> whereClause = new ArrayList<>();
        // 条件值以参数绑定，避免拼接进SQL
        List<String> whereArgs = new ArrayList<>();
        // Same placeholder rules as queryGoods; each condition goes into whereClause and its value
        // into whereArgs at the same index, so the ? placeholders bind in order.
        if (!TextUtils.isEmpty(province) && !province.equals("全国")) {
            // The bound values carry no wildcards, so LIKE acts as an equality test, which SQLite
            // makes case-insensitive for ASCII letters.
            whereClause.add("provincename like  ?");
            whereArgs.add(province);
            if (!TextUtils.isEmpty(city) && !city.endsWith("全部地区")) {
                whereClause.add("cityname like  ?");
                whereArgs.add(city);
            }
        }
        if (!TextUtils.isEmpty(category) && !category.equals("全部")) {
            whereClause.add("category like ?");
            whereArgs.add(category);
            if (!TextUtils.isEmpty(subcategory) && !subcategory.startsWith("所有")) {
                whereClause.add("subcategory like ?");
                whereArgs.add(subcategory);
            }
        }
        // The first condition gets where and the rest get and; for a province P and a category C
        // only, the SQL ends with where provincename like ? and category like ? and the arguments
        // are P, C.
        if (!CollectionUtils.isEmpty(whereClause)) {
            boolean isFirstClause = true;
            for (String clause : whereClause) {
                if (isFirstClause) {
                    builder.append(" where " + clause);
                    isFirstClause = false;
                } else {
                    builder.append(" and " + clause);
                }
            }
        }
        List<HanziAndSpellBean> companies = new ArrayList<>();
        Cursor cursor = daoSession.getDatabase().rawQuery(builder.toString(),
                whereArgs.toArray(new String[whereArgs.size()]));
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        if (!TextUtils.isEmpty(cursor.getString(0))) {
                            companies.add(new HanziAndSpellBean(cursor.getString(0), cursor.getString(1)));
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Log.i("dev", "getAllCompanyFromDb: e = " + e.getMessage());
            } finally {
                cursor.close();
            }
        }

        return companies;
    }

    /**
     * 对数据库操作   获取省份 市级数据
     * 或者  获取大类小类数据
     *
     * @param isChooseChildCategory true表示获取大类小类  false表示获取省份  市级数据
     */
    public Map<String, List<String>> getCategoryMap(boolean isChooseChildCategory) {
        // LinkedHashMap keeps parents in the order the cursor first returns them.
        Map<String, List<String>> result = new LinkedHashMap<>();
        Cursor cursor;
        if (isChooseChildCategory) {
            cursor = daoSession.getDatabase().rawQuery(categoryQuery, null);
        } else {
            cursor = daoSession.getDatabase().rawQuery(cityQuery, null);
        }
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Column 1 is the parent (category or province) and column 0 the child;
                        // pairs with either side empty are dropped.
                        String parent = cursor.getString(1);
                        String child = cursor.getString(0);
                        if (!TextUtils.isEmpty(parent) && !TextUtils.isEmpty(child)) {
                            // A child is added once per parent: rows (a, X), (b, X), (a, X) yield
                            // X mapped to [a, b].
                            if (result.containsKey(parent)) {
                                if (!result.get(parent).contains(child)) {
                                    result.get(parent).add(child);
                                }
                            } else {
                                List<String> data = new ArrayList<>();
                                data.add(child);
                                result.put(parent, data);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Log.i("dev", "getCommonData: e = " + e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return result;
    }
}
