/*
 * Updates stored FileExtInfo rows from entities for Room's update path. bind fills the eleven SET
 * placeholders in column order, then binds messageId again as placeholder 12 for the WHERE clause.
 * Each entity therefore changes only the row that already has its messageId, and an entity without
 * such a row changes nothing.
 */
package db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ykf.cc.agent.lib.room.entity.FileExtInfo;

public final class FileExtInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter<FileExtInfo> {
  public FileExtInfoUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // SET also rewrites messageId, but with the same value the WHERE clause matches on, so the
    // row's key never changes here.
    return "UPDATE OR REPLACE `FileExtInfo` SET `messageId` = ?,`filePath` = ?,`fileName` = ?,`localPath` = ?,`fileSize` = ?,`thumbnail` = ?,`thumbnailPath` = ?,`coverWidth` = ?,`coverHeight` = ?,`length` = ?,`videoType` = ? WHERE `messageId` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, FileExtInfo entity) {
    statement.bindLong(1, entity.messageId);
    if (entity.filePath == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.filePath);
    }
    if (entity.fileName == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.fileName);
    }
    if (entity.localPath == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.localPath);
    }
    if (entity.fileSize == null) {
      statement.bindNull(5);
    } else {
      // Null wrappers are bound as SQL NULL, so an update clears stored values for every field the
      // entity leaves null.
      statement.bindLong(5, entity.fileSize);
    }
    if (entity.thumbnail == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.thumbnail);
    }
    if (entity.thumbnailPath == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.thumbnailPath);
    }
    if (entity.coverWidth == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, entity.coverWidth);
    }
    if (entity.coverHeight == null) {
      statement.bindNull(9);
    } else {
      statement.bindLong(9, entity.coverHeight);
    }
    if (entity.length == null) {
      statement.bindNull(10);
    } else {
      statement.bindLong(10, entity.length);
    }
    if (entity.videoType == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.videoType);
    }
    // Placeholder 12 is the WHERE key. Left unbound it would be NULL, which matches no row.
    statement.bindLong(12, entity.messageId);
  }
}
