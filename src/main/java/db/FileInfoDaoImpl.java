/*
 * Implements the file-info DAO over a Room database with one adapter or shared statement per kind
 * of write, all built in the constructor on the same database. Each write method asserts it is
 * outside a suspending transaction, opens a transaction, runs its adapter and marks success before
 * ending it, so a batch commits whole or rolls back if any row throws. findFileInfo does no work
 * itself; it binds a query and defers it to FileExtInfoQueryCallable inside a Maybe.
 */
package db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

import ykf.cc.agent.lib.room.dao.ImFileInfoDao;
import ykf.cc.agent.lib.room.entity.FileExtInfo;

public final class FileInfoDaoImpl implements ImFileInfoDao {
  /**
   * FileExtInfoQueryCallable reads this field directly to run its cursor query.
   */
  public final RoomDatabase database;
  public final FileExtInfoInsertAdapter insertAdapter;
  public final FileExtInfoDeleteAdapter deleteAdapter;
  public final FileExtInfoUpdateAdapter updateAdapter;
  public final FileExtInfoDeleteQuery deleteQuery;

  public FileInfoDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new FileExtInfoInsertAdapter(database);
    this.deleteAdapter = new FileExtInfoDeleteAdapter(database);
    this.updateAdapter = new FileExtInfoUpdateAdapter(database);
    this.deleteQuery = new FileExtInfoDeleteQuery(database);
  }

  @Override
  public void insert(FileExtInfo[] fileExtInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each entity is written with INSERT OR REPLACE, so an existing messageId is replaced
      // instead of raising a conflict.
      insertAdapter.insert(fileExtInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<FileExtInfo> fileExtInfoList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(fileExtInfoList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(FileExtInfo[] fileExtInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple returns the affected-row count, which is discarded here; an entity whose
      // messageId has no row is skipped without error.
      deleteAdapter.handleMultiple(fileExtInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(List<FileExtInfo> fileExtInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handleMultiple(fileExtInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(FileExtInfo[] fileExtInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(fileExtInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(List<FileExtInfo> fileExtInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(fileExtInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteFileByMsgId(String msgId) {
    database.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and is handed back by release in
    // the finally block, even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteQuery.acquire();
    int _argIndex = 1;
    // A null msgId binds NULL, and messageId = NULL is never true, so nothing is deleted.
    if (msgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // The text is compared with an INTEGER column, and SQLite applies the column's numeric
      // affinity, so "42" matches row 42 while non-numeric text matches nothing.
      _stmt.bindString(_argIndex, msgId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteQuery.release(_stmt);
    }
  }

  @Override
  public Maybe<List<FileExtInfo>> findFileInfo(String msgId) {
    // LIMIT 1 means the returned list holds zero or one entries.
    final String _sql = "SELECT * FROM fileextinfo WHERE  messageId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    // No database work happens here; the query runs when the Maybe is subscribed, on whatever
    // thread the subscriber uses.
    return Maybe.fromCallable(new FileExtInfoQueryCallable(this, _statement));
  }
}
