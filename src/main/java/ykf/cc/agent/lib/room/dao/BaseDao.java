/*
 * Generic Room write operations shared by the entity DAOs. Inserts and updates replace any row
 * whose primary key conflicts, and deletes match rows by the entity's primary key.
 */
package ykf.cc.agent.lib.room.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(T... t);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<T> list);

    @Delete
    void delete(T... t);

    @Delete
    void delete(List<T> list);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(T... t);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(List<T> list);
}
