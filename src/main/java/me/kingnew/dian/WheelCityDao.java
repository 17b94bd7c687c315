/*
 * Maps WheelCity to the wheelcity table through greenDAO, with regionid as the Long primary key.
 * As an INTEGER PRIMARY KEY, regionid is SQLite's rowid, so a row inserted with a null regionid
 * gets one from the database, and updateKeyAfterInsert copies it back into the entity. Long and
 * Integer fields are written with bindLong and read back with getLong or getInt; strings use
 * bindString and getString. The column order in createTable, the Property ordinals, the bind
 * indexes and the cursor offsets must all agree.
 */
package me.kingnew.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class WheelCityDao extends AbstractDao<WheelCity, Long> {

    public static final String TABLENAME = "wheelcity";

    public static class Properties {
        public final static Property Regionid = new Property(0, Long.class, "regionid", true, "regionid");
        public final static Property Higherid = new Property(1, Integer.class, "higherid", false, "higherid");
        public final static Property Cityname = new Property(2, String.class, "cityname", false, "cityname");
        public final static Property Lvl = new Property(3, Integer.class, "lvl", false, "lvl");
        public final static Property Thelast = new Property(4, Integer.class, "thelast", false, "thelast");
    }

    public WheelCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"wheelcity\" (" + //
                "\"regionid\" INTEGER PRIMARY KEY," + //
                "\"higherid\" INTEGER," + //
                "\"cityname\" TEXT," + //
                "\"lvl\" INTEGER," + //
                "\"thelast\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"wheelcity\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WheelCity entity) {
        stmt.clearBindings();

        // Left unbound when null, so the row is inserted with a NULL key and SQLite assigns the
        // rowid; a regionid that is already set is stored as that row's key.
        Long regionid = entity.getRegionid();
        if (regionid != null) {
            stmt.bindLong(1, regionid);
        }

        Integer higherid = entity.getHigherid();
        if (higherid != null) {
            // The Integer widens to long for binding, and reading it back with getInt returns the
            // same value because it came from an int.
            stmt.bindLong(2, higherid);
        }

        String cityname = entity.getCityname();
        if (cityname != null) {
            stmt.bindString(3, cityname);
        }

        Integer lvl = entity.getLvl();
        if (lvl != null) {
            stmt.bindLong(4, lvl);
        }

        Integer thelast = entity.getThelast();
        if (thelast != null) {
            stmt.bindLong(5, thelast);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WheelCity readEntity(Cursor cursor, int offset) {
        WheelCity entity = new WheelCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WheelCity entity, int offset) {
        // Reads the same five positions that bindValues writes, each one less than its bind index.
        // For example, lvl is bound at index 4 and read from offset + 3.
        entity.setRegionid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHigherid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCityname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLvl(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setThelast(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(WheelCity entity, long rowId) {
        // Writes the rowid back so that the entity's key matches its row. For example, an insert
        // that gets rowid 7 leaves getRegionid() returning 7.
        entity.setRegionid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WheelCity entity) {
        if (entity != null) {
            return entity.getRegionid();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
