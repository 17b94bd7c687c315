/*
 * Maps Logcounts to the LOGCOUNTS table through greenDAO, with id as a Long primary key stored in
 * the _id column and timestamp stored in TIMESTAMP. Because _id is INTEGER PRIMARY KEY, SQLite
 * uses it as the rowid. Inserting an entity with a null id lets the database choose the key, and
 * updateKeyAfterInsert then copies it back.
 */
package me.kingnew.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class LogcountsDao extends AbstractDao<Logcounts, Long> {

    public static final String TABLENAME = "LOGCOUNTS";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timestamp = new Property(1, Long.class, "timestamp", false, "TIMESTAMP");
    }

    public LogcountsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOGCOUNTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + //
                "\"TIMESTAMP\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGCOUNTS\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Logcounts entity) {
        stmt.clearBindings();

        // A null id is left unbound, so it goes in as NULL and SQLite assigns the rowid; an id
        // that is already set is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(2, timestamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Logcounts readEntity(Cursor cursor, int offset) {
        Logcounts entity = new Logcounts();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Logcounts entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(Logcounts entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Logcounts entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
