/*
 * Supplies Room with a reusable DELETE that removes the search-history rows matching one function
 * type and one search text, bound as parameters 1 and 2.
 */
package db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteSearchHistoryStatement extends SharedSQLiteStatement {
    public DeleteSearchHistoryStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM searchhistory WHERE function_type = ? AND search_text =?";
    }
}
