/*
 * Shared, reusable statement that deletes FileExtInfo rows whose messageId equals its single
 * parameter; FileInfoDaoImpl.deleteFileByMsgId acquires it, binds it and releases it.
 */
package db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FileExtInfoDeleteQuery extends SharedSQLiteStatement {
  public FileExtInfoDeleteQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM fileextinfo WHERE  messageId = ?";
    return _query;
  }
}
