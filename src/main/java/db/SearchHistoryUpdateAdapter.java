/*
 * Updates SearchHistory rows in place. The first three placeholders set every column, and the last
 * two repeat the function type and search text as the WHERE key, so only an existing row with that
 * same key changes.
 */
package db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;

import ykf.cc.agent.lib.room.entity.SearchHistory;

public final class SearchHistoryUpdateAdapter extends EntityDeletionOrUpdateAdapter<SearchHistory> {
  public SearchHistoryUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR REPLACE `SearchHistory` SET `function_type` = ?,`search_text` = ?,`search_time` = ? WHERE `function_type` = ? AND `search_text` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, SearchHistory entity) {
    statement.bindLong(1, entity.functionType);
    if (entity.searchText == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.searchText);
    }
    // The time is converted as on insert, to epoch milliseconds or NULL, so an update with no time
    // clears the stored one.
    final Long _tmp;
    final Date _searchTime = entity.searchTime;
    if (_searchTime == null) {
      _tmp = null;
    } else {
      _tmp = _searchTime.getTime();
    }
    if (_tmp == null) {
      statement.bindNull(3);
    } else {
      statement.bindLong(3, _tmp);
    }
    statement.bindLong(4, entity.functionType);
    // As in SET, a null searchText binds NULL here, and the WHERE clause then matches no row.
    if (entity.searchText == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.searchText);
    }
  }
}
