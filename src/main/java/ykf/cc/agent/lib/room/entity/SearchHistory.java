/*
 * Room entity for one saved search, keyed by function type and text together.
 */
package ykf.cc.agent.lib.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 搜索历史
 */
@Entity(primaryKeys = {"function_type", "search_text"})
public class SearchHistory implements Serializable {
    @ColumnInfo(name = "function_type")
    public int functionType;
    // Room needs primary key columns to be non-null; the int key is primitive and cannot be null.
    @NonNull
    @ColumnInfo(name = "search_text")
    public String searchText;
    @ColumnInfo(name = "search_time")
    public Date searchTime;
}
