/*
 * Runs a prepared, already-bound Room query on the owning DAO's database and maps each returned
 * row to a new FileExtInfo. FileInfoDaoImpl.findFileInfo builds the query and wraps this callable
 * in Maybe.fromCallable. As a result the query runs each time the Maybe is subscribed, not when it
 * is created. The query object is held until the callable is garbage-collected, and finalize then
 * returns it to Room's pool.
 */
package db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ykf.cc.agent.lib.room.entity.FileExtInfo;

// 根据messageId查询
public final class FileExtInfoQueryCallable implements Callable<List<FileExtInfo>> {
  /**
   * Its argument is bound by the caller, and it must stay unreleased for as long as call may run,
   * possibly once per subscription.
   */
  public final RoomSQLiteQuery query;
  public final FileInfoDaoImpl daoImpl;
  public FileExtInfoQueryCallable(FileInfoDaoImpl daoImpl, RoomSQLiteQuery query) {
    this.daoImpl = daoImpl;
    this.query = query;
  }

  @Override
  public void finalize() {
    query.release();
  }

  @Override
  public List<FileExtInfo> call() {
    // Passing false means the cursor is read directly rather than copied into memory, and the null
    // signal means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(daoImpl.database, query, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws, so a
      // table that lacks any of the eleven columns fails here instead of producing partly filled
      // items.
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
      final int _cursorIndexOfCoverWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "coverWidth");
      final int _cursorIndexOfCoverHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "coverHeight");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
      // The list is sized to the row count. With no matching row the loop never runs and an empty
      // list is returned, which Maybe still emits as a success value.
      final List<FileExtInfo> _result = new ArrayList<FileExtInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileExtInfo _item;
        _item = new FileExtInfo();
        final int _tmpMessageId;
        _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        _item.messageId = _tmpMessageId;
        // Each nullable column is checked with isNull first, because getLong or getInt on a NULL
        // cell would yield 0 and turn a missing value into a real zero.
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _item.localPath = null;
        } else {
          _item.localPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _item.fileSize = null;
        } else {
          _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _item.thumbnail = null;
        } else {
          _item.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
          _item.thumbnailPath = null;
        } else {
          _item.thumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        }
        if (_cursor.isNull(_cursorIndexOfCoverWidth)) {
          _item.coverWidth = null;
        } else {
          _item.coverWidth = _cursor.getInt(_cursorIndexOfCoverWidth);
        }
        if (_cursor.isNull(_cursorIndexOfCoverHeight)) {
          _item.coverHeight = null;
        } else {
          _item.coverHeight = _cursor.getInt(_cursorIndexOfCoverHeight);
        }
        if (_cursor.isNull(_cursorIndexOfLength)) {
          _item.length = null;
        } else {
          _item.length = _cursor.getLong(_cursorIndexOfLength);
        }
        if (_cursor.isNull(_cursorIndexOfVideoType)) {
          _item.videoType = null;
        } else {
          _item.videoType = _cursor.getString(_cursorIndexOfVideoType);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a column lookup throws.
      _cursor.close();
    }
  }
}
