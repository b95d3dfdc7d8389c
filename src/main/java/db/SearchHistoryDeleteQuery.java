/*
 * Shared statement that removes every SearchHistory row of one function type, bound as its only
 * parameter, and leaves other types untouched.
 */
package db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SearchHistoryDeleteQuery extends SharedSQLiteStatement {
  public SearchHistoryDeleteQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM searchhistory WHERE function_type = ?";
    return _query;
  }
}
