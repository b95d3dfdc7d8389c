package ykf.cc.agent.lib.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ykf.cc.agent.lib.room.dao.ImFileInfoDao;
import ykf.cc.agent.lib.room.dao.SearchHistoryDao;
import ykf.cc.agent.lib.room.entity.FileExtInfo;
import ykf.cc.agent.lib.room.entity.SearchHistory;

/**
 * The library's local store. Open it with
 * {@code Room.databaseBuilder(context, AppDataBase.class, name).build()}; Room then loads the
 * hand-written {@link AppDataBase_Impl} (no annotation processor is used, so the annotation below
 * only documents the schema).
 */
@Database(entities = {SearchHistory.class, FileExtInfo.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {
    public abstract SearchHistoryDao searchHistoryDao();

    public abstract ImFileInfoDao fileInfoDao();
}
