/*
 * Reads the search-history rows for one prepared query and maps each cursor row to a
 * SearchHistory, turning the stored search_time milliseconds into a Date. It is the Callable that
 * SearchHistoryDaoImpl wraps in a Maybe, and it reads that DAO's database through the dao field.
 */
package db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import ykf.cc.agent.lib.room.entity.SearchHistory;

public final class SearchHistoryQuery implements Callable {
    public final RoomSQLiteQuery sqliteQuery;
    public final SearchHistoryDaoImpl dao;

    public SearchHistoryQuery(SearchHistoryDaoImpl searchHistoryDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = searchHistoryDaoImpl;
        this.sqliteQuery = roomSQLiteQuery;
    }

    @Override // java.lang.Object
    public final void finalize() {
        // The shared query goes back to Room's pool only when this object is garbage collected, so
        // it stays usable for repeated calls until then.
        this.sqliteQuery.release();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor _cursor = DBUtil.query(this.dao.__db, this.sqliteQuery, false, null);
        try {
            // Column positions are looked up once, before the loop, which keeps per-row reads
            // cheap; a missing column throws here.
            int _cursorIndexOfFunctionType = CursorUtil.getColumnIndexOrThrow(_cursor, "function_type");
            int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "search_text");
            int _cursorIndexOfSearchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "search_time");
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Date date = null;
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.functionType = _cursor.getInt(_cursorIndexOfFunctionType);
                if (_cursor.isNull(_cursorIndexOfSearchText)) {
                    searchHistory.searchText = null;
                } else {
                    searchHistory.searchText = _cursor.getString(_cursorIndexOfSearchText);
                }
                // A NULL search_time leaves searchTime null rather than a Date. A stored 1000
                // becomes a Date one second after the epoch.
                Long _tmp = _cursor.isNull(_cursorIndexOfSearchTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSearchTime));
                if (_tmp != null) {
                    date = new Date(_tmp.longValue());
                }
                searchHistory.searchTime = date;
                arrayList.add(searchHistory);
            }
            _cursor.close();
            return arrayList;
        } catch (Throwable th) {
            _cursor.close();
            throw th;
        }
    }
}
