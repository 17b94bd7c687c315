/*
 * Keeps product category trees in static lists shared across the app: one parsed from a bundled
 * asset text file and one fetched from the server. Each load reads a JSON object, takes its
 * "categorys" array and turns it into FirstCategories through Gson. The matching sub-category list
 * is then set to the children of the first top-level category. The volatile flags are true only
 * while a load is running. getCategoryName reads only the asset lists, so it finds nothing until
 * loadAssetCategories has filled them.
 */
package com.example.kingnew.basis.goodsitem;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品分类缓存操作类
 */
public class GoodsCategoryCache {
    public static List<FirstCategories> assetCategories;// 商品分类

    public static List<SecondCategories> assetSubCategories;// 二级分类

    public static List<FirstCategories> serverCategories;// 商品分类

    public static List<SecondCategories> serverSubCategories;// 二级分类

    /**
     * Each flag is cleared in a finally block, so it drops back to false even when its load
     * throws; volatile makes the change visible to other threads.
     */
    public static volatile boolean loadingFromServer = false;
    public static volatile boolean loadingFromAssets = false;

    /**
     * The asset load runs first, and if it throws, the server load is not attempted. The asset
     * step also returns early when its list already holds data, so in practice only the server
     * data is refreshed.
     */
    public static void reloadCategories() throws Exception{
        loadAssetCategories();
        loadServerCategories();
    }

    /**
     * The file is read and parsed only when assetCategories is empty; otherwise the cached list is
     * returned unchanged.
     */
    public static List<FirstCategories> loadAssetCategories() throws Exception {
        try {
            loadingFromAssets = true;
            if (CollectionUtils.isEmpty(assetCategories)) {
                String str = "";
                BufferedReader reader = null;
                StringBuilder sb = new StringBuilder();
                String settingFileName = "release";
                String assetFileName = "category_ali.txt";
                // 仅当基础地址为正式环境时使用正式分类文件
                if (settingFileName.equals("release") && "https://app.shop-one.example:443".equals("https://app.shop-two.example:443")) {
                    assetFileName = "category_product.txt";
                }
                try {
                    InputStream is = DaggerApplication.sContext.getResources().getAssets().open(assetFileName);
                    reader = new BufferedReader(new InputStreamReader(is));
                    // readLine drops line terminators, so the file's lines are joined with no
                    // separator before parsing.
                    while ((str = reader.readLine()) != null) {
                        sb.append(str);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        // A failure while closing propagates through the method's throws clause.
                        reader.close();
                    }
                }
                str = sb.toString();
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(str);
                assetCategories = new Gson().fromJson(jsonObject.getJSONArray("categorys")
                        .toString(), new TypeToken<List<FirstCategories>>() {
                }.getType());
                // 把第一个一级商品分类的子分类数据赋值给二级分类
                if (!CollectionUtils.isEmpty(assetCategories)) {
                    // If the parsed list is empty, assetSubCategories keeps its earlier value,
                    // which is null before any successful load.
                    assetSubCategories = assetCategories.get(0).getSubCategorys();
                }
            }
        } finally {
            loadingFromAssets = false;
        }
        return assetCategories;
    }

    public static List<FirstCategories> loadServerCategories() throws Exception{
        loadingFromServer = true;
        try {
            JSONObject jData = new JSONObject();
            jData.put("groupId", AppConfig.groupId);
            Object response = AppConfig.apiClient.invoke("goodscategory", "get-all-categories-with-app", jData);
            // If the response lacks a "categorys" array, getJSONArray throws before
            // serverCategories is assigned, so the previous server data stays in place.
            JSONObject res = new JSONObject(response.toString());
            // 把从服务器获取的数据转换称json对象
            serverCategories = new Gson().fromJson(res.getJSONArray("categorys")
                    .toString(), new TypeToken<List<FirstCategories>>() {
            }.getType());
            // Reset to an empty list first, so an empty server result leaves a non-null, empty sub
            // list rather than stale data.
            serverSubCategories = new ArrayList<SecondCategories>();
            // 把第一个一级商品分类的子分类数据赋值给二级分类
            if (!CollectionUtils.isEmpty(serverCategories)) {
                serverSubCategories = serverCategories.get(0).getSubCategorys();
            }
        }  finally {
            loadingFromServer = false;
        }
        return serverCategories;
    }

    /**
     * Two-level search of the asset data: a second-level entry whose description equals
     * categoryId, then one of its children whose description equals smallCategoryId. For example,
     * ("A", "B") returns the name of child "B" under entry "A". Other entries with description "A"
     * are still searched if the first has no match.
     */
    public static String getCategoryName(String categoryId, String smallCategoryId) {
        // 判断商品子分类是否为空
        if (!CollectionUtils.isEmpty(assetSubCategories)) {
            for (SecondCategories secondCategories : assetSubCategories) {
                // 判断商品主分类是否等于商品主id
                if (secondCategories.getDescription().equals(categoryId)) {
                    // 判断商品分类是否为空
                    List<ThridCategories> thridCategoriesList = secondCategories.getSubCategorys();
                    if (!CollectionUtils.isEmpty(thridCategoriesList)) {
                        for (ThridCategories thridCategories : thridCategoriesList) {
                            // 判断商品子分类id是否等于商品的小分类id
                            if (thridCategories.getDescription().equals(smallCategoryId)) {
                                // 存在返回
                                return thridCategories.getName();
                            }
                        }
                    }
                }
            }
        }
        // Also returned when the asset data is not loaded or either id matches nothing.
        return "";
    }
}
