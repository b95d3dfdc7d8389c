/*
 * Implements the search-history DAO on a Room database. Each write goes through a prebuilt helper
 * held in a field: entity adapters for insert, update and delete, and shared statements for
 * clearing and for targeted deletion. Every write method runs on the calling thread inside its own
 * transaction. getAll only prepares a query and leaves the read to a Maybe.
 */
package db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

import ykf.cc.agent.lib.room.dao.SearchHistoryDao;
import ykf.cc.agent.lib.room.entity.SearchHistory;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    public final SearchHistoryDeleteAdapter __deletionAdapterOfSearchHistory;
    public final SearchHistoryInsertAdapter __insertionAdapterOfSearchHistory;
    public final SearchHistoryUpdateAdapter __updateAdapterOfSearchHistory;
    public final SearchHistoryDeleteQuery clearAllStatement;
    public final DeleteSearchHistoryStatement deleteSearchStatement;
    public final RoomDatabase __db;

    /**
     * All five helpers are bound to the database passed in here, so their statements run inside
     * the transactions this class opens on __db.
     */
    public SearchHistoryDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSearchHistory = new SearchHistoryInsertAdapter(roomDatabase);
        this.__deletionAdapterOfSearchHistory = new SearchHistoryDeleteAdapter(roomDatabase);
        this.__updateAdapterOfSearchHistory = new SearchHistoryUpdateAdapter(roomDatabase);
        this.clearAllStatement = new SearchHistoryDeleteQuery(roomDatabase);
        this.deleteSearchStatement = new DeleteSearchHistoryStatement(roomDatabase);
    }

    @Override // ykf.cc.agent.lib.room.dao.SearchHistoryDao
    public final void clearAll(int functionType) {
        // Room's check that this blocking call is not made from inside a suspending transaction;
        // it runs before the pooled statement is taken.
        this.__db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. The release in the finally block below
        // returns it so the next clearAll can reuse it, even if the delete throws.
        SupportSQLiteStatement _stmt = this.clearAllStatement.acquire();
        _stmt.bindLong(1, functionType);
        this.__db.beginTransaction();
        try {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so
            // endTransaction rolls the change back instead of committing it.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.clearAllStatement.release(_stmt);
        }
    }

    @Override // ykf.cc.agent.lib.room.dao.SearchHistoryDao
    public final void deleteSearch(int functionType, String searchText) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteSearchStatement.acquire();
        _stmt.bindLong(1, functionType);
        // A null text is bound as SQL NULL. Since search_text = NULL is never true in SQL,
        // deleteSearch(1, null) removes no rows.
        if (searchText == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, searchText);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.deleteSearchStatement.release(_stmt);
        }
    }

    @Override // ykf.cc.agent.lib.room.dao.SearchHistoryDao
    public final void delete(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter deletes each entity in the list, and the surrounding transaction makes
            // the batch commit or roll back as a whole.
            this.__deletionAdapterOfSearchHistory.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // ykf.cc.agent.lib.room.dao.SearchHistoryDao
    public final Maybe getAll(int functionType) {
        // Results come back newest first; the 1 is the number of bind arguments the query takes.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM searchhistory WHERE function_type = ? ORDER BY search_time DESC", 1);
        _statement.bindLong(1, functionType);
        // Nothing is read yet: the query runs each time the Maybe is subscribed. The query object
        // passes to SearchHistoryQuery, which later releases it.
        return Maybe.fromCallable(new SearchHistoryQuery(this, _statement));
    }

    @Override // ykf.cc.agent.lib.room.dao.SearchHistoryDao
    public final void insertAll(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Inserting the whole list in one transaction commits every row together, or none if
            // an insert fails.
            this.__insertionAdapterOfSearchHistory.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // ykf.cc.agent.lib.room.dao.SearchHistoryDao
    public final void update(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Uses the same single-transaction pattern as delete, applying the update adapter to
            // the whole list.
            this.__updateAdapterOfSearchHistory.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // ykf.cc.agent.lib.room.dao.SearchHistoryDao
    public final void update(SearchHistory[] searchHistoryArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfSearchHistory.handleMultiple(searchHistoryArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // ykf.cc.agent.lib.room.dao.SearchHistoryDao
    public final void delete(SearchHistory[] searchHistoryArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfSearchHistory.handleMultiple(searchHistoryArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // ykf.cc.agent.lib.room.dao.SearchHistoryDao
    public final void insert(SearchHistory[] searchHistoryArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSearchHistory.insert(searchHistoryArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
