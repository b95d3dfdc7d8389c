/*
 * Writes FileExtInfo entities as rows for Room's insert path. The query names eleven columns, and
 * bind fills placeholders 1 to 11 in the same order, so a column added to one must be added to the
 * other at the same position.
 */
package db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ykf.cc.agent.lib.room.entity.FileExtInfo;

public final class FileExtInfoInsertAdapter extends EntityInsertionAdapter<FileExtInfo> {
  public FileExtInfoInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR REPLACE means that a row whose messageId already exists is replaced as a whole, so fields
    // left null in the new entity overwrite the stored values instead of keeping them.
    return "INSERT OR REPLACE INTO `FileExtInfo` (`messageId`,`filePath`,`fileName`,`localPath`,`fileSize`,`thumbnail`,`thumbnailPath`,`coverWidth`,`coverHeight`,`length`,`videoType`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, FileExtInfo entity) {
    // Unlike the other fields, messageId has no null branch, because it is the NOT NULL primary
    // key.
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
    // Nullable numeric fields go through bindLong, which widens coverWidth and coverHeight to 64
    // bits; a null wrapper becomes SQL NULL, not zero.
    if (entity.fileSize == null) {
      statement.bindNull(5);
    } else {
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
  }
}
