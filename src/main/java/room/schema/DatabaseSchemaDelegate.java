/*
 * Connects Room's open helper to schema version 1 of the database in the AppDataBase_Impl it
 * holds. On a fresh database, createAllTables builds both entity tables and Room's master table.
 * dropAllTables removes the entity tables and reports a destructive migration, and
 * onValidateSchema compares the live tables column by column with the expected layout. onCreate,
 * onOpen and dropAllTables forward their event to every registered callback.
 */
package room.schema;

import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

import ykf.cc.agent.lib.room.AppDataBase_Impl;

// Creates, drops and validates the SearchHistory and FileExtInfo tables for the Room open helper
public final class DatabaseSchemaDelegate extends Delegate {
  /**
   * State is shared with the database object: the delegate reads its callback list and sets its
   * open database and invalidation tracking.
   */
  public final AppDataBase_Impl database;
  public DatabaseSchemaDelegate(AppDataBase_Impl database) {
    // Room compares this version with the stored database version to decide whether a migration is
    // needed.
    super(1);
    this.database = database;
  }

  @SuppressWarnings("unused")
  @Override
  public final void createAllTables(SupportSQLiteDatabase _db) {
    // The composite primary key makes each function_type and search_text pair unique, which the
    // SearchHistory adapters rely on for OR REPLACE and their WHERE clauses.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`function_type` INTEGER NOT NULL, `search_text` TEXT NOT NULL, `search_time` INTEGER, PRIMARY KEY(`function_type`, `search_text`))");
    // Only messageId is NOT NULL; every other column accepts NULL, matching the adapters' null
    // branches.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `FileExtInfo` (`messageId` INTEGER NOT NULL, `filePath` TEXT, `fileName` TEXT, `localPath` TEXT, `fileSize` INTEGER, `thumbnail` TEXT, `thumbnailPath` TEXT, `coverWidth` INTEGER, `coverHeight` INTEGER, `length` INTEGER, `videoType` TEXT, PRIMARY KEY(`messageId`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // OR REPLACE keeps a single row under the same id, so running this again overwrites the stored
    // hash instead of adding a row.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d308d54999b101dc2326d2564247f0e')");
  }

  @SuppressWarnings("unused")
  @Override
  public final void dropAllTables(SupportSQLiteDatabase _db) {
    _db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
    _db.execSQL("DROP TABLE IF EXISTS `FileExtInfo`");
    // Callbacks hear of the destructive migration only after both tables are gone; a null callback
    // list skips notification.
    if (database.mCallbacks != null) {
      final int _size = database.mCallbacks.size();
      for (int _i = 0; _i < _size; _i++) {
        database.mCallbacks.get(_i).onDestructiveMigration(_db);
      }
    }
  }

  @SuppressWarnings("unused")
  @Override
  public final void onCreate(SupportSQLiteDatabase _db) {
    if (database.mCallbacks != null) {
      final int _size = database.mCallbacks.size();
      for (int _i = 0; _i < _size; _i++) {
        database.mCallbacks.get(_i).onCreate(_db);
      }
    }
  }

  @SuppressWarnings("unused")
  @Override
  public final void onOpen(SupportSQLiteDatabase _db) {
    // The database is stored and invalidation tracking is started before any callback's onOpen
    // runs, so a callback that queries through the database finds it ready.
    database.mDatabase = _db;
    database.internalInitInvalidationTracker(_db);
    if (database.mCallbacks != null) {
      final int _size = database.mCallbacks.size();
      for (int _i = 0; _i < _size; _i++) {
        database.mCallbacks.get(_i).onOpen(_db);
      }
    }
  }

  @SuppressWarnings("unused")
  @Override
  public final void onPreMigrate(SupportSQLiteDatabase _db) {
    DBUtil.dropFtsSyncTriggers(_db);
  }

  @SuppressWarnings("unused")
  @Override
  public final void onPostMigrate(SupportSQLiteDatabase _db) {
  }

  @SuppressWarnings("unused")
  @Override
  public final ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
    final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(3);
    // The third Column argument is NOT NULL and the fourth is the position in the primary key:
    // function_type is 1 and search_text is 2, matching the PRIMARY KEY order, while 0 marks a
    // column outside the key.
    _columnsSearchHistory.put("function_type", new TableInfo.Column("function_type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSearchHistory.put("search_text", new TableInfo.Column("search_text", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSearchHistory.put("search_time", new TableInfo.Column("search_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoSearchHistory = new TableInfo("SearchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
    // TableInfo.read loads the live columns, foreign keys and indices, and equals compares them
    // with the expected layout, so a changed type, nullability or key position fails validation.
    final TableInfo _existingSearchHistory = TableInfo.read(_db, "SearchHistory");
    // Validation stops at the first mismatch, so when SearchHistory differs, FileExtInfo is never
    // examined.
    if (!_infoSearchHistory.equals(_existingSearchHistory)) {
      return new ValidationResult(false, "SearchHistory(ykf.cc.agent.lib.room.entity.SearchHistory).\n"
              + " Expected:\n" + _infoSearchHistory + "\n"
              + " Found:\n" + _existingSearchHistory);
    }
    final HashMap<String, TableInfo.Column> _columnsFileExtInfo = new HashMap<String, TableInfo.Column>(11);
    // messageId alone forms the key at position 1; the other ten columns are nullable with
    // position 0, as in the CREATE TABLE statement.
    _columnsFileExtInfo.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFileExtInfo.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFileExtInfo.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFileExtInfo.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFileExtInfo.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFileExtInfo.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFileExtInfo.put("thumbnailPath", new TableInfo.Column("thumbnailPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFileExtInfo.put("coverWidth", new TableInfo.Column("coverWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFileExtInfo.put("coverHeight", new TableInfo.Column("coverHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFileExtInfo.put("length", new TableInfo.Column("length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFileExtInfo.put("videoType", new TableInfo.Column("videoType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysFileExtInfo = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesFileExtInfo = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoFileExtInfo = new TableInfo("FileExtInfo", _columnsFileExtInfo, _foreignKeysFileExtInfo, _indicesFileExtInfo);
    final TableInfo _existingFileExtInfo = TableInfo.read(_db, "FileExtInfo");
    if (!_infoFileExtInfo.equals(_existingFileExtInfo)) {
      return new ValidationResult(false, "FileExtInfo(ykf.cc.agent.lib.room.entity.FileExtInfo).\n"
              + " Expected:\n" + _infoFileExtInfo + "\n"
              + " Found:\n" + _existingFileExtInfo);
    }
    return new ValidationResult(true, null);
  }
}
