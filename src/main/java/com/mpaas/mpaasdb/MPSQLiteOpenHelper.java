/*
 * Declares an open-helper contract over MPSQLiteDatabase: create, configure, upgrade, downgrade
 * and open callbacks, and readable and writable access. It adds ORMLite variants that also receive
 * a ConnectionSource, a DAO lookup per entity class, a password setter, and getReal, which returns
 * an untyped Object.
 */
package com.mpaas.mpaasdb;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

public interface MPSQLiteOpenHelper {

    void onCreate(MPSQLiteDatabase db);

    void onConfigure(MPSQLiteDatabase db);

    void setWriteAheadLoggingEnabled(boolean enabled);

    void onUpgrade(MPSQLiteDatabase db, int oldVersion, int newVersion);

    void onDowngrade(MPSQLiteDatabase db, int oldVersion, int newVersion);

    void onOpen(MPSQLiteDatabase db);

    MPSQLiteDatabase getReadableDatabase();

    MPSQLiteDatabase getWritableDatabase();

    void close();

    String getDatabaseName();

    void onCreate(MPSQLiteDatabase db, ConnectionSource connectionSource);

    void onUpgrade(MPSQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion);

    ConnectionSource getConnectionSource();

    <D extends Dao<T, ?>, T> D getDao(Class<T> clazz);

    void setPassword(String password);

    Object getReal();
}
