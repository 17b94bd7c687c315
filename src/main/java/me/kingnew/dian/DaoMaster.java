/*
 * Sets up the greenDAO schema at version 1 over one SQLite database. Its static methods create or
 * drop the tables of all eight entity DAOs, OpenHelper creates them when the database file is
 * first made, and the constructor registers the same eight DAO classes so their configs fill
 * daoConfigMap. Each newSession builds a DaoSession from that map, so the master must exist before
 * any session, and a DAO added to the schema needs a line in createAllTables, dropAllTables and
 * the constructor.
 */
package me.kingnew.dian;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        SignDao.createTable(db, ifNotExists);
        LogcountsDao.createTable(db, ifNotExists);
        TubiaoChoseDao.createTable(db, ifNotExists);
        WheelCityDao.createTable(db, ifNotExists);
        BtSwithDao.createTable(db, ifNotExists);
        GoodsItemBeanDao.createTable(db, ifNotExists);
        LocalPublicGoodsDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        SignDao.dropTable(db, ifExists);
        LogcountsDao.dropTable(db, ifExists);
        TubiaoChoseDao.dropTable(db, ifExists);
        WheelCityDao.dropTable(db, ifExists);
        BtSwithDao.dropTable(db, ifExists);
        GoodsItemBeanDao.dropTable(db, ifExists);
        LocalPublicGoodsDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because it leaves onUpgrade to subclasses; the SCHEMA_VERSION passed to
     * SQLiteOpenHelper decides when onUpgrade runs for an older database file.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false since onCreate runs only on a fresh database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped and rebuilt, so all stored rows are lost on any version
            // change; IF EXISTS lets the drop pass for tables an older schema never had.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(SignDao.class);
        registerDaoClass(LogcountsDao.class);
        registerDaoClass(TubiaoChoseDao.class);
        registerDaoClass(WheelCityDao.class);
        registerDaoClass(BtSwithDao.class);
        registerDaoClass(GoodsItemBeanDao.class);
        registerDaoClass(LocalPublicGoodsDao.class);
    }

    /**
     * The no-argument form uses session identity scope, where a row with the same key read twice
     * in one session comes back as the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
