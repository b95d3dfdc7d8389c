/*
 * Deletes SearchHistory rows for Room's delete path by their composite key: function type plus
 * search text.
 */
package db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ykf.cc.agent.lib.room.entity.SearchHistory;

public final class SearchHistoryDeleteAdapter extends EntityDeletionOrUpdateAdapter<SearchHistory> {
  public SearchHistoryDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `SearchHistory` WHERE `function_type` = ? AND `search_text` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, SearchHistory entity) {
    statement.bindLong(1, entity.functionType);
    // A null searchText binds NULL, which search_text = ? never matches, so such an entity deletes
    // nothing.
    if (entity.searchText == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.searchText);
    }
  }
}
