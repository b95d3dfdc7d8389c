/*
 * Writes SearchHistory entities as rows. With OR REPLACE, saving the same function type and search
 * text again replaces the earlier row and refreshes its time instead of adding a duplicate.
 */
package db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;

import ykf.cc.agent.lib.room.entity.SearchHistory;

public final class SearchHistoryInsertAdapter extends EntityInsertionAdapter<SearchHistory> {
  public SearchHistoryInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `SearchHistory` (`function_type`,`search_text`,`search_time`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, SearchHistory entity) {
    statement.bindLong(1, entity.functionType);
    // The schema declares search_text NOT NULL and gives it no default, so binding NULL here makes
    // the insert fail.
    if (entity.searchText == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.searchText);
    }
    final Long _tmp;
    // The Date is stored as epoch milliseconds, so one second past the epoch becomes 1000; a null
    // Date becomes NULL.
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
  }
}
