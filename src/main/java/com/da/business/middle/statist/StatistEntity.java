/*
 * Room row for the statist table. key is the primary key, so there is one row per event key, and
 * value holds the event content in the encoded form StatistRecorder writes.
 */
package com.da.business.middle.statist;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "statist")
public class StatistEntity {
    /**
     * 这里的key作为event_sign即可
     */
    @PrimaryKey
    @ColumnInfo(name = "key")
    @NonNull
    public String key;

    /**
     * 事件内容
     */
    @ColumnInfo(name = "value")
    @NonNull
    public String value;

    public StatistEntity(@NonNull String key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }
}
