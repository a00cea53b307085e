/*
 * Declares the Room database that stores StatistEntity rows in the file ds_statist.db and exposes
 * its DAO. getInstance uses a holder class, so the database is built once, on first access, under
 * the JVM's class-initialization guarantee. AppBootstrap.getContext must already return a usable
 * context at that moment.
 */
package com.da.business.middle.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.da.business.middle.statist.StatistEntity;
import com.da.business.middle.statist.StatistDao;
import com.da.business.middle.util.AppBootstrap;

/**
 * Changing StatistEntity's columns requires raising version, because no migrations are declared
 * here.
 */
@Database(entities = {StatistEntity.class}, version = 1, exportSchema = false)
public abstract class StatistDB extends RoomDatabase {

    public static StatistDB getInstance() {
        return InstanceHolder.instance;
    }

    public static final class InstanceHolder {
        /**
         * No migrations or fallback are configured on this builder, so opening depends on the
         * stored schema matching version 1.
         */
        public static final StatistDB instance = Room.databaseBuilder(
                AppBootstrap.getContext(),
                StatistDB.class,
                "ds_statist.db"
        ).build();
    }

    public abstract StatistDao statistDao();
}
