/*
 * Maps BtSwith objects to the BT_SWITH table for greenDAO: it creates and drops the table, binds
 * an entity's four strings to reused statements and builds entities back from cursor rows. USER_ID
 * is a TEXT primary key, so the key is the entity's own userId rather than a generated row id. The
 * same column order, USER_ID, STASH, TICKET, CALL_MAC, runs through the Properties, the SQL, the
 * bind indices and the cursor offsets and must stay in step.
 */
package me.kingnew.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class BtSwithDao extends AbstractDao<BtSwith, String> {

    public static final String TABLENAME = "BT_SWITH";

    /**
     * Property ordinals are zero-based column positions, one less than the bind index: Stash is
     * ordinal 1, bound at index 2 and read at offset + 1.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Stash = new Property(1, String.class, "stash", false, "STASH");
        public final static Property Ticket = new Property(2, String.class, "ticket", false, "TICKET");
        public final static Property CallMac = new Property(3, String.class, "callMac", false, "CALL_MAC");
    }

    public BtSwithDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; false
        // makes it fail instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BT_SWITH\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL," + //
                "\"STASH\" TEXT," + //
                "\"TICKET\" TEXT," + //
                "\"CALL_MAC\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BT_SWITH\"");
    }

    /**
     * clearBindings comes first because the statement is reused: without it a null field would
     * keep the value bound for the previous entity instead of becoming NULL.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, BtSwith entity) {
        stmt.clearBindings();

        String userId = entity.getUserId();
        // A null userId is left unbound and so written as NULL, which the NOT NULL key column
        // refuses; userId must be set before insert.
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String stash = entity.getStash();
        if (stash != null) {
            stmt.bindString(2, stash);
        }

        String ticket = entity.getTicket();
        if (ticket != null) {
            stmt.bindString(3, ticket);
        }

        String callMac = entity.getCallMac();
        if (callMac != null) {
            stmt.bindString(4, callMac);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code reads rows
        // whose first column belongs to another table.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BtSwith readEntity(Cursor cursor, int offset) {
        BtSwith entity = new BtSwith( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BtSwith entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTicket(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCallMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * The row id SQLite assigns is not this table's key, so the existing userId is returned and
     * the entity is left as it is.
     */
    @Override
    protected String updateKeyAfterInsert(BtSwith entity, long rowId) {
        return entity.getUserId();
    }

    @Override
    public String getKey(BtSwith entity) {
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * Returning true lets greenDAO update and refresh BtSwith entities in place through
     * readEntity(cursor, entity, offset).
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
