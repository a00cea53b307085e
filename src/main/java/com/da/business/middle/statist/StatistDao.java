/*
 * Room access interface for the statist table. It reads all rows, inserts one row (skipped on a
 * primary-key conflict), deletes every row, or deletes the row for one key.
 */
package com.da.business.middle.statist;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface StatistDao {

    @Query("SELECT * FROM statist")
    List<StatistEntity> queryAll();

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(StatistEntity entity);

    @Query("DELETE FROM statist")
    void deleteAll();

    @Query("DELETE FROM statist where `key` = :id ")
    int deleteByKey(String id);

}
