/*
 * Maps GoodsItemBean objects to the GOODS_ITEM_BEAN table for greenDAO: 32 columns, with an
 * INTEGER _id key that SQLite fills on insert. bindValues writes an entity into a reused statement
 * by one-based index, readEntity fills an entity from a cursor by zero-based offset, and
 * updateKeyAfterInsert copies the new row id back into the entity. The Properties ordinals, the
 * column order in createTable, the bind indices and the read offsets must stay in step; adding or
 * moving one column means shifting all four.
 */
package me.kingnew.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class GoodsItemBeanDao extends AbstractDao<GoodsItemBean, Long> {

    public static final String TABLENAME = "GOODS_ITEM_BEAN";

    /**
     * Each Property pairs an entity field with its column, and its ordinal is the column's
     * zero-based position; queries built on these constants rely on those names.
     */
    public static class Properties {
        /**
         * The only property marked as primary key; its column is _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemId = new Property(1, String.class, "itemId", false, "ITEM_ID");
        public final static Property OneImageUrl = new Property(2, String.class, "oneImageUrl", false, "ONE_IMAGE_URL");
        public final static Property PackingQuantity = new Property(3, String.class, "packingQuantity", false, "PACKING_QUANTITY");
        public final static Property PrimaryUnit = new Property(4, String.class, "primaryUnit", false, "PRIMARY_UNIT");
        public final static Property OneImageId = new Property(5, String.class, "oneImageId", false, "ONE_IMAGE_ID");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property CategoryDescription = new Property(7, String.class, "categoryDescription", false, "CATEGORY_DESCRIPTION");
        public final static Property CategoryId = new Property(8, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property BeginningOfPeriod = new Property(9, String.class, "beginningOfPeriod", false, "BEGINNING_OF_PERIOD");
        public final static Property PinYin = new Property(10, String.class, "pinYin", false, "PIN_YIN");
        public final static Property AccessoryUnit = new Property(11, String.class, "accessoryUnit", false, "ACCESSORY_UNIT");
        public final static Property GroupId = new Property(12, String.class, "groupId", false, "GROUP_ID");
        public final static Property CategoryName = new Property(13, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property SalesGuidancePrice = new Property(14, String.class, "salesGuidancePrice", false, "SALES_GUIDANCE_PRICE");
        public final static Property Price = new Property(15, String.class, "price", false, "PRICE");
        public final static Property ThreeImageUrl = new Property(16, String.class, "threeImageUrl", false, "THREE_IMAGE_URL");
        public final static Property Description = new Property(17, String.class, "description", false, "DESCRIPTION");
        public final static Property Manufacturer = new Property(18, String.class, "manufacturer", false, "MANUFACTURER");
        public final static Property TwoImageId = new Property(19, String.class, "twoImageId", false, "TWO_IMAGE_ID");
        public final static Property Name = new Property(20, String.class, "name", false, "NAME");
        public final static Property GoodsName = new Property(21, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property FirstLatter = new Property(22, String.class, "firstLatter", false, "FIRST_LATTER");
        public final static Property TwoImageUrl = new Property(23, String.class, "twoImageUrl", false, "TWO_IMAGE_URL");
        public final static Property ThreeImageId = new Property(24, String.class, "threeImageId", false, "THREE_IMAGE_ID");
        /**
         * ChoiceNum and TopNum are primitive long, like the entity fields and their NOT NULL
         * columns, so they are never bound or read as null.
         */
        public final static Property ChoiceNum = new Property(25, long.class, "choiceNum", false, "CHOICE_NUM");
        public final static Property TopNum = new Property(26, long.class, "topNum", false, "TOP_NUM");
        public final static Property UserId = new Property(27, String.class, "userId", false, "USER_ID");
        public final static Property StoreId = new Property(28, String.class, "storeId", false, "STORE_ID");
        public final static Property BarCode = new Property(29, String.class, "barCode", false, "BAR_CODE");
        public final static Property InputCode = new Property(30, String.class, "inputCode", false, "INPUT_CODE");
        public final static Property QrCode = new Property(31, String.class, "qrCode", false, "QR_CODE");
    }

    public GoodsItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY makes _id the SQLite row id, so a row inserted with no id gets
        // the next number.
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS_ITEM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + //
                "\"ITEM_ID\" TEXT," + //
                "\"ONE_IMAGE_URL\" TEXT," + //
                "\"PACKING_QUANTITY\" TEXT," + //
                "\"PRIMARY_UNIT\" TEXT," + //
                "\"ONE_IMAGE_ID\" TEXT," + //
                "\"STATUS\" TEXT," + //
                "\"CATEGORY_DESCRIPTION\" TEXT," + //
                "\"CATEGORY_ID\" TEXT," + //
                "\"BEGINNING_OF_PERIOD\" TEXT," + //
                "\"PIN_YIN\" TEXT," + //
                "\"ACCESSORY_UNIT\" TEXT," + //
                "\"GROUP_ID\" TEXT," + //
                "\"CATEGORY_NAME\" TEXT," + //
                "\"SALES_GUIDANCE_PRICE\" TEXT," + //
                "\"PRICE\" TEXT," + //
                "\"THREE_IMAGE_URL\" TEXT," + //
                "\"DESCRIPTION\" TEXT," + //
                "\"MANUFACTURER\" TEXT," + //
                "\"TWO_IMAGE_ID\" TEXT," + //
                "\"NAME\" TEXT," + //
                "\"GOODS_NAME\" TEXT," + //
                "\"FIRST_LATTER\" TEXT," + //
                "\"TWO_IMAGE_URL\" TEXT," + //
                "\"THREE_IMAGE_ID\" TEXT," + //
                "\"CHOICE_NUM\" INTEGER NOT NULL," + //
                "\"TOP_NUM\" INTEGER NOT NULL," + //
                "\"USER_ID\" TEXT," + //
                "\"STORE_ID\" TEXT," + //
                "\"BAR_CODE\" TEXT," + //
                "\"INPUT_CODE\" TEXT," + //
                "\"QR_CODE\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true tolerates a missing table; false throws when it is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS_ITEM_BEAN\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GoodsItemBean entity) {
        // Cleared first because the statement is reused: any field left null below stays unbound
        // and so is written as NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so on insert SQLite picks the next row id; a set id writes
        // that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indices are the property ordinal plus one: ItemId has ordinal 1 and goes to index
        // 2.
        bindString(stmt, 2, entity.getItemId());
        bindString(stmt, 3, entity.getOneImageUrl());
        bindString(stmt, 4, entity.getPackingQuantity());
        bindString(stmt, 5, entity.getPrimaryUnit());
        bindString(stmt, 6, entity.getOneImageId());
        bindString(stmt, 7, entity.getStatus());
        bindString(stmt, 8, entity.getCategoryDescription());
        bindString(stmt, 9, entity.getCategoryId());
        bindString(stmt, 10, entity.getBeginningOfPeriod());
        bindString(stmt, 11, entity.getPinYin());
        bindString(stmt, 12, entity.getAccessoryUnit());
        bindString(stmt, 13, entity.getGroupId());
        bindString(stmt, 14, entity.getCategoryName());
        bindString(stmt, 15, entity.getSalesGuidancePrice());
        bindString(stmt, 16, entity.getPrice());
        bindString(stmt, 17, entity.getThreeImageUrl());
        bindString(stmt, 18, entity.getDescription());
        bindString(stmt, 19, entity.getManufacturer());
        bindString(stmt, 20, entity.getTwoImageId());
        bindString(stmt, 21, entity.getName());
        bindString(stmt, 22, entity.getGoodsName());
        bindString(stmt, 23, entity.getFirstLatter());
        bindString(stmt, 24, entity.getTwoImageUrl());
        bindString(stmt, 25, entity.getThreeImageId());
        // These two are always bound without a null check, so the NOT NULL columns always get a
        // value; a fresh bean writes 0.
        stmt.bindLong(26, entity.getChoiceNum());
        stmt.bindLong(27, entity.getTopNum());
        bindString(stmt, 28, entity.getUserId());
        bindString(stmt, 29, entity.getStoreId());
        bindString(stmt, 30, entity.getBarCode());
        bindString(stmt, 31, entity.getInputCode());
        bindString(stmt, 32, entity.getQrCode());
    }

    /**
     * Skips null so the parameter stays cleared and is written as NULL, since
     * SQLiteStatement.bindString does not take null.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static String getString(Cursor cursor, int index) {
        // Turns a NULL column into a null String, mirroring the null-skipping in bindString.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id at the start of this entity's columns; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GoodsItemBean readEntity(Cursor cursor, int offset) {
        GoodsItemBean entity = new GoodsItemBean();
        // Creates an empty bean and fills it through the in-place overload, so both reading paths
        // share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GoodsItemBean entity, int offset) {
        // The isNull check keeps a NULL key as null, since getLong alone would turn it into 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemId(getString(cursor, offset + 1));
        entity.setOneImageUrl(getString(cursor, offset + 2));
        entity.setPackingQuantity(getString(cursor, offset + 3));
        entity.setPrimaryUnit(getString(cursor, offset + 4));
        entity.setOneImageId(getString(cursor, offset + 5));
        entity.setStatus(getString(cursor, offset + 6));
        entity.setCategoryDescription(getString(cursor, offset + 7));
        entity.setCategoryId(getString(cursor, offset + 8));
        entity.setBeginningOfPeriod(getString(cursor, offset + 9));
        entity.setPinYin(getString(cursor, offset + 10));
        entity.setAccessoryUnit(getString(cursor, offset + 11));
        entity.setGroupId(getString(cursor, offset + 12));
        entity.setCategoryName(getString(cursor, offset + 13));
        entity.setSalesGuidancePrice(getString(cursor, offset + 14));
        entity.setPrice(getString(cursor, offset + 15));
        entity.setThreeImageUrl(getString(cursor, offset + 16));
        entity.setDescription(getString(cursor, offset + 17));
        entity.setManufacturer(getString(cursor, offset + 18));
        entity.setTwoImageId(getString(cursor, offset + 19));
        entity.setName(getString(cursor, offset + 20));
        entity.setGoodsName(getString(cursor, offset + 21));
        entity.setFirstLatter(getString(cursor, offset + 22));
        entity.setTwoImageUrl(getString(cursor, offset + 23));
        entity.setThreeImageId(getString(cursor, offset + 24));
        // No isNull check here because CHOICE_NUM and TOP_NUM are NOT NULL columns.
        entity.setChoiceNum(cursor.getLong(offset + 25));
        entity.setTopNum(cursor.getLong(offset + 26));
        entity.setUserId(getString(cursor, offset + 27));
        entity.setStoreId(getString(cursor, offset + 28));
        entity.setBarCode(getString(cursor, offset + 29));
        entity.setInputCode(getString(cursor, offset + 30));
        entity.setQrCode(getString(cursor, offset + 31));
    }

    @Override
    protected Long updateKeyAfterInsert(GoodsItemBean entity, long rowId) {
        // The new row id is written into the bean, so a bean inserted with a null id now carries
        // its key and later update or delete calls can find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GoodsItemBean entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true lets greenDAO update and refresh beans in place through readEntity(cursor,
     * entity, offset).
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
