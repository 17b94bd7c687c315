/*
 * Maps TubiaoChose to the single-column TUBIAO_CHOSE table through greenDAO, using ischosename as
 * a String primary key. The key comes from the entity itself rather than from the database, so
 * getKey and updateKeyAfterInsert both just return the name.
 */
package me.kingnew.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class TubiaoChoseDao extends AbstractDao<TubiaoChose, String> {

    public static final String TABLENAME = "TUBIAO_CHOSE";

    public static class Properties {
        public final static Property Ischosename = new Property(0, String.class, "ischosename", true, "ISCHOSENAME");
    }

    public TubiaoChoseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column is TEXT PRIMARY KEY NOT NULL, so each name can appear only once. An entity
        // with a null ischosename cannot be inserted, because bindValues leaves that parameter as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TUBIAO_CHOSE\" (" + //
                "\"ISCHOSENAME\" TEXT PRIMARY KEY NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TUBIAO_CHOSE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TubiaoChose entity) {
        stmt.clearBindings();

        String ischosename = entity.getIschosename();
        if (ischosename != null) {
            stmt.bindString(1, ischosename);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TubiaoChose readEntity(Cursor cursor, int offset) {
        TubiaoChose entity = new TubiaoChose( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TubiaoChose entity, int offset) {
        entity.setIschosename(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected String updateKeyAfterInsert(TubiaoChose entity, long rowId) {
        return entity.getIschosename();
    }

    @Override
    public String getKey(TubiaoChose entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getIschosename();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
