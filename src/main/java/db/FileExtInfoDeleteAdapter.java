/*
 * Deletes FileExtInfo rows for Room's delete path, matching each entity on its messageId primary
 * key alone.
 */
package db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ykf.cc.agent.lib.room.entity.FileExtInfo;

public final class FileExtInfoDeleteAdapter extends EntityDeletionOrUpdateAdapter<FileExtInfo> {
  public FileExtInfoDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `FileExtInfo` WHERE `messageId` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, FileExtInfo entity) {
    // Only messageId is bound, so the entity's other fields are ignored and need not match the
    // stored row.
    statement.bindLong(1, entity.messageId);
  }
}
