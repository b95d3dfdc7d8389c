package ykf.cc.agent.lib.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;

import db.FileInfoDaoImpl;
import db.SearchHistoryDaoImpl;
import room.schema.DatabaseSchemaDelegate;
import ykf.cc.agent.lib.room.dao.ImFileInfoDao;
import ykf.cc.agent.lib.room.dao.SearchHistoryDao;

/**
 * Hand-written counterpart of the class Room's compiler would generate for {@link AppDataBase};
 * Room finds it by name and calls the no-arg constructor.
 */
public final class AppDataBase_Impl extends AppDataBase {
    /** Must equal the hash DatabaseSchemaDelegate writes into room_master_table. */
    private static final String IDENTITY_HASH = "1d308d54999b101dc2326d2564247f0e";

    /**
     * Public mirror of RoomDatabase's protected callback list, read by DatabaseSchemaDelegate
     * (another package); filled in {@link #init}.
     */
    public List<RoomDatabase.Callback> mCallbacks;
    /** Public mirror of RoomDatabase's protected open database, set by DatabaseSchemaDelegate. */
    public volatile SupportSQLiteDatabase mDatabase;

    private volatile SearchHistoryDao searchHistoryDao;
    private volatile ImFileInfoDao fileInfoDao;

    public AppDataBase_Impl() {
    }

    @Override
    public void init(DatabaseConfiguration configuration) {
        super.init(configuration);
        mCallbacks = configuration.callbacks;
    }

    /**
     * Widened to public for DatabaseSchemaDelegate; also stores the database in RoomDatabase's own
     * field, which isOpen() reads.
     */
    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.mDatabase = db;
        super.internalInitInvalidationTracker(db);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config,
                new DatabaseSchemaDelegate(this), IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "SearchHistory", "FileExtInfo");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `SearchHistory`");
            db.execSQL("DELETE FROM `FileExtInfo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SearchHistoryDao searchHistoryDao() {
        if (searchHistoryDao != null) {
            return searchHistoryDao;
        }
        synchronized (this) {
            if (searchHistoryDao == null) {
                searchHistoryDao = new SearchHistoryDaoImpl(this);
            }
            return searchHistoryDao;
        }
    }

    @Override
    public ImFileInfoDao fileInfoDao() {
        if (fileInfoDao != null) {
            return fileInfoDao;
        }
        synchronized (this) {
            if (fileInfoDao == null) {
                fileInfoDao = new FileInfoDaoImpl(this);
            }
            return fileInfoDao;
        }
    }
}
