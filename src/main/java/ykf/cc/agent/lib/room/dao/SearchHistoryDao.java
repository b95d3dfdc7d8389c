/*
 * Room queries over saved searches, each scoped by function type. Re-inserting the same type and
 * text through the inherited REPLACE insert overwrites that row, including its time.
 */
package ykf.cc.agent.lib.room.dao;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Query;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

import ykf.cc.agent.lib.room.entity.SearchHistory;

@Dao
public interface SearchHistoryDao extends BaseDao<SearchHistory> {

    /**
     * Newest first, so an entry re-inserted with a later time moves to the top.
     */
    @Query("SELECT * FROM searchhistory WHERE function_type = :functionType ORDER BY search_time DESC")
    Maybe<List<SearchHistory>> getAll(int functionType);//全部搜索历史记录

    @Query("DELETE FROM searchhistory WHERE function_type = :functionType")
    void clearAll(int functionType);//清空搜索历史记录

    /**
     * Both primary key columns are matched, so at most one row is deleted.
     */
    @Query("DELETE FROM searchhistory WHERE function_type = :functionType AND search_text =:searchText")
    void deleteSearch(int functionType, @NonNull String searchText);//删除历史搜索记录
}
