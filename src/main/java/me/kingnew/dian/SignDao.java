/*
 * Maps Sign to the STORE_ID and SIGN text columns of the SIGN table through greenDAO. The table
 * has no primary key, so the key type is Void and readKey, getKey and updateKeyAfterInsert all
 * return null; rows are matched to fields only by column position.
 */
package me.kingnew.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class SignDao extends AbstractDao<Sign, Void> {

    public static final String TABLENAME = "SIGN";

    public static class Properties {
        public final static Property StoreId = new Property(0, String.class, "storeId", false, "STORE_ID");
        public final static Property Sign = new Property(1, String.class, "sign", false, "SIGN");
    }

    public SignDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SIGN\" (" + //
                "\"STORE_ID\" TEXT," + //
                "\"SIGN\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIGN\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Sign entity) {
        // Cleared before binding so that a null field, which is skipped below, goes in as SQL NULL
        // rather than a value left over from an earlier use of the same statement.
        stmt.clearBindings();

        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(1, storeId);
        }

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(2, sign);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public Sign readEntity(Cursor cursor, int offset) {
        // Builds a new Sign through the two-argument constructor, reading STORE_ID at offset and
        // SIGN at offset + 1; NULL columns become null.
        Sign entity = new Sign( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Sign entity, int offset) {
        // Fills an existing instance in place with the same position mapping as the constructor
        // path above, so the two must change together.
        entity.setStoreId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSign(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Void updateKeyAfterInsert(Sign entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(Sign entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
