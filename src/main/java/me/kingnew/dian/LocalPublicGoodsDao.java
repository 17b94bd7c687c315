/*
 * Maps LocalPublicGoods objects to the publicgoods SQLite table through greenDAO's AbstractDao,
 * which calls bindValues when writing a row and readEntity when turning a cursor row back into an
 * object. The table has twelve TEXT columns and no primary key, so the key type is Void and every
 * key hook returns null. One position scheme ties the parts together: the column order in
 * createTable, the Property ordinals, the bind indexes and the cursor offsets must stay in step,
 * because values are matched by position, not by name.
 */
package me.kingnew.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class LocalPublicGoodsDao extends AbstractDao<LocalPublicGoods, Void> {

    public static final String TABLENAME = "publicgoods";

    public static class Properties {
        /**
         * Ordinal n here means bind index n + 1 and cursor offset + n. For example, Subunit is
         * ordinal 7, is bound at index 8 and is read from offset + 7. A new column has to be
         * appended at the same position in all four places.
         */
        public final static Property Goodsid = new Property(0, String.class, "goodsid", false, "goodsid");
        public final static Property Goodsname = new Property(1, String.class, "goodsname", false, "goodsname");
        public final static Property Goodsnamespell = new Property(2, String.class, "goodsnamespell", false, "goodsnamespell");
        public final static Property Goodsnamealeph = new Property(3, String.class, "goodsnamealeph", false, "goodsnamealeph");
        public final static Property Category = new Property(4, String.class, "category", false, "category");
        public final static Property Subcategory = new Property(5, String.class, "subcategory", false, "subcategory");
        public final static Property Primaryunit = new Property(6, String.class, "primaryunit", false, "primaryunit");
        public final static Property Subunit = new Property(7, String.class, "subunit", false, "subunit");
        public final static Property Companyname = new Property(8, String.class, "companyname", false, "companyname");
        public final static Property Companynamespell = new Property(9, String.class, "companynamespell", false, "companynamespell");
        public final static Property Provincename = new Property(10, String.class, "provincename", false, "provincename");
        public final static Property Cityname = new Property(11, String.class, "cityname", false, "cityname");
    }

    public LocalPublicGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"publicgoods\" (" + //
                "\"goodsid\" TEXT," + //
                "\"goodsname\" TEXT," + //
                "\"goodsnamespell\" TEXT," + //
                "\"goodsnamealeph\" TEXT," + //
                "\"category\" TEXT," + //
                "\"subcategory\" TEXT," + //
                "\"primaryunit\" TEXT," + //
                "\"subunit\" TEXT," + //
                "\"companyname\" TEXT," + //
                "\"companynamespell\" TEXT," + //
                "\"provincename\" TEXT," + //
                "\"cityname\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"publicgoods\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LocalPublicGoods entity) {
        // The statement may be reused and bindString skips null fields, so it is cleared first.
        // Without the clear, a null field would keep the previous entity's value; with it, any
        // parameter left unbound goes in as SQL NULL.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getGoodsid());
        bindString(stmt, 2, entity.getGoodsname());
        bindString(stmt, 3, entity.getGoodsnamespell());
        bindString(stmt, 4, entity.getGoodsnamealeph());
        bindString(stmt, 5, entity.getCategory());
        bindString(stmt, 6, entity.getSubcategory());
        bindString(stmt, 7, entity.getPrimaryunit());
        bindString(stmt, 8, entity.getSubunit());
        bindString(stmt, 9, entity.getCompanyname());
        bindString(stmt, 10, entity.getCompanynamespell());
        bindString(stmt, 11, entity.getProvincename());
        bindString(stmt, 12, entity.getCityname());
    }

    /**
     * Binds value at the 1-based parameter index only when it is non-null, so a null field stays
     * NULL after the clear in bindValues.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Checks isNull first so a NULL column comes back as Java null, which matches how bindString
     * writes nulls.
     */
    private static String getString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public LocalPublicGoods readEntity(Cursor cursor, int offset) {
        LocalPublicGoods entity = new LocalPublicGoods();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalPublicGoods entity, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code can read
        // rows whose columns begin past position 0.
        entity.setGoodsid(getString(cursor, offset + 0));
        entity.setGoodsname(getString(cursor, offset + 1));
        entity.setGoodsnamespell(getString(cursor, offset + 2));
        entity.setGoodsnamealeph(getString(cursor, offset + 3));
        entity.setCategory(getString(cursor, offset + 4));
        entity.setSubcategory(getString(cursor, offset + 5));
        entity.setPrimaryunit(getString(cursor, offset + 6));
        entity.setSubunit(getString(cursor, offset + 7));
        entity.setCompanyname(getString(cursor, offset + 8));
        entity.setCompanynamespell(getString(cursor, offset + 9));
        entity.setProvincename(getString(cursor, offset + 10));
        entity.setCityname(getString(cursor, offset + 11));
    }

    @Override
    protected Void updateKeyAfterInsert(LocalPublicGoods entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(LocalPublicGoods entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
