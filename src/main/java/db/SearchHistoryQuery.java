package db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import ykf.cc.agent.lib.room.entity.SearchHistory;

/**
 * Runs the bound searchhistory SELECT and maps each row to a SearchHistory. It serves as the body
 * of a Maybe, so it runs once per subscription.
 */
public final class SearchHistoryQuery implements Callable {
    public final RoomSQLiteQuery sqliteQuery;
    public final SearchHistoryDaoImpl dao;

    public SearchHistoryQuery(SearchHistoryDaoImpl searchHistoryDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = searchHistoryDaoImpl;
        this.sqliteQuery = roomSQLiteQuery;
    }

    @Override // java.lang.Object
    public final void finalize() {
        this.sqliteQuery.release();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor query = DBUtil.query(this.dao.__db, this.sqliteQuery, false, null);
        try {
            // Columns are looked up by name once, and a missing column throws before any row is
            // read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "function_type");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "search_text");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "search_time");
            // The list is sized to the row count. An empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Date date = null;
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.functionType = query.getInt(columnIndexOrThrow);
                if (query.isNull(columnIndexOrThrow2)) {
                    searchHistory.searchText = null;
                } else {
                    searchHistory.searchText = query.getString(columnIndexOrThrow2);
                }
                // A NULL search_time leaves searchTime null instead of becoming epoch 0. Stored
                // values are milliseconds, e.g. 0 maps to the epoch instant.
                Long valueOf2 = query.isNull(columnIndexOrThrow3) ? null : Long.valueOf(query.getLong(columnIndexOrThrow3));
                if (valueOf2 != null) {
                    date = new Date(valueOf2.longValue());
                }
                searchHistory.searchTime = date;
                arrayList.add(searchHistory);
            }
            query.close();
            return arrayList;
        } catch (Throwable th) {
            query.close();
            throw th;
        }
    }
}
