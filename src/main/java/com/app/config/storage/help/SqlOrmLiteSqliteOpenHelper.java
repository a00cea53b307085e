/*
 * Opens an SQLite database through OrmLite, creates the AddressInfo table when the database is
 * first built, and lazily caches one AddressInfo DAO. The DAO sits in a static field shared by all
 * helper instances; close clears it so the next getAddressInfoDao call fetches a new one.
 */
package com.app.config.storage.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.app.config.storage.model.AddressInfo;

import java.sql.SQLException;

public class SqlOrmLiteSqliteOpenHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "com_ldsct_ctds1ds73ru9sa_storage.db";
    private static final String DB_PASSWORD = "";
    private static final int DB_VERSION = 1;

    private static Dao<AddressInfo, Integer> mAddressInfoDao;

    public SqlOrmLiteSqliteOpenHelper(Context context) {
        // Raising DB_VERSION makes the framework call onUpgrade on existing lower-version
        // databases.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void close() {
        super.close();
        if (mAddressInfoDao != null) {
            mAddressInfoDao = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase mpSqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // Leaves an existing table untouched; a failure is printed, not rethrown.
            TableUtils.createTableIfNotExists(connectionSource, AddressInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase mpSqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

    /**
     * Returns null when getDao throws, and the field stays null so the next call retries.
     */
    public Dao<AddressInfo, Integer> getAddressInfoDao() {
        if (mAddressInfoDao == null) {
            try {
                mAddressInfoDao = getDao(AddressInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mAddressInfoDao;
    }

}
